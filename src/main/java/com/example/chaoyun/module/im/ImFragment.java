/*
 * Shows the user's IM contact list as a letter-indexed RecyclerView under a header of shortcut
 * rows, and filters it with server-side settings for each friend. Lifecycle hooks and IM events
 * call loadEnhanceConfig. Its response stores the config and, unless a fetch is running, starts
 * loadFriendList. That fetch reads friends from the Tencent IM SDK, caches them in the local
 * database and the static friendList, then asks the server for per-friend settings. The settings
 * response marks each friend, drops flagged ones when the config allows, saves the dropped ids to
 * MMKV and refreshes the adapter.
 */
package com.example.chaoyun.module.im;

import app.network.endpoints.AppConfig;
import app.data.db.ChatDbManager;
import app.cytetra.HeadLetterUtils;
import app.util2.BaseParams;
import app.util2.IconShapeHelper;
import app.util2.PermissionHelper;
import app.util2.RequestParams;
import app.common.PermissionRequester;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseStateFragment;
import app.ui.listener.ViewHolderCallback;
import app.statusbar.core.StatusBarHelper;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.EnhanceConfigVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.greendaos.entity.FriendBean;
import com.example.chaoyun.module.im.adapter.BookAdapter;
import com.example.chaoyun.module.im.ui.AddFriendActivity;
import com.example.chaoyun.module.im.ui.BlackListActivity;
import com.example.chaoyun.module.im.ui.BookAddFriendActivity;
import com.example.chaoyun.module.im.ui.BookFriendActivity;
import com.example.chaoyun.module.im.ui.GroupChatActivity;
import com.example.chaoyun.module.im.ui.NearFriendActivity;
import com.example.chaoyun.module.im.ui.NewFriendActivity;
import com.example.chaoyun.module.im.ui.SearchFriendActivity;
import com.example.chaoyun.module.im.vo.ImFriendAsMyConfigVo;
import com.example.chaoyun.widget.HintSideBar;
import com.example.chaoyun.widget.SideBar;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * Takes side-bar letter touches to scroll the list, and receives PermissionHelper callbacks for
 * the contacts-permission flow started from the header.
 */
public class ImFragment extends BaseStateFragment<CommonPresenter> implements SideBar.OnTouchingLetterChangedListener,
        PermissionHelper.PermissionCallback {
    /**
     * Letter index beside the list; each touched letter reaches onLetterChanged.
     */
    @BindView(R.id.hintSideBar)
    HintSideBar hintSideBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    /**
     * Created in initViews; it holds a copy of friendList below the header view, so edits to
     * friendList show only after setNewInstance.
     */
    private BookAdapter bookAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Default MMKV store, assigned in initViews; the permission throttle, the upload flag and the
     * "is_simi" id list are kept here.
     */
    private MMKV kv;
    /**
     * Stays null until the header is inflated; refreshNewFriendNumber does nothing while it is
     * null.
     */
    private TextView newFriendNumberView;
    /**
     * Rebuilt on every showAuthorityDialog call and dismissed in onRequestPermissionsResult.
     */
    private BaseBottomDialog authorityDialog;
    /**
     * Static, so it outlives any single fragment; built lazily in showPermissionSettingsDialog and
     * cleared in onDestroy.
     */
    private static AlertDialog permissionDialog;
    private boolean permissionPending = true;
    /**
     * Null until the first get_enhance_config response arrives; the row click handler and the
     * friend-settings response read its flags.
     */
    private EnhanceConfigVo enhanceConfig;


    public static ImFragment newInstance() {
        ImFragment bookFragment = new ImFragment();
        return bookFragment;
    }


    /**
     * Builds a full-screen explanation dialog that explains why contacts and phone access are
     * asked for, then schedules it so it appears only while the system prompt is still unanswered.
     */
    private void showAuthorityDialog() {
        authorityDialog = new BaseBottomDialog(activity) {
            @Override
            public void help(ViewHolder holder) {
                // 在这里可以设置对话框的初始化操作
                holder.setText(R.id.tv_authority_title, ImFragment.this.getString(R.string.app_name) + "申请获取通讯录和电话权限");

                holder.setText(R.id.tv_authority_src, "在下方弹窗中选择允许后，你可以使用通讯录找到您的好友或您的通讯录好友通过电话加你为好友。");

            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // 设置对话框的参数，例如宽度、高度等
                dialog.setCanceledOnTouchOutside(false);
                // Fills the whole screen, anchored to the top, and the line above stops outside
                // taps from closing it, so it stays up until the permission result dismisses it.
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
            }

            @Override
            public int getLayoutRes() {
                // 返回自定义布局的资源 ID
                return R.layout.dialog_authoritys;
            }
        };
        // Shows the explanation dialog 480 ms later, and only if no permission result has arrived
        // by then. permissionPending is set here and cleared in onRequestPermissionsResult.
        permissionPending = true;
        // new Handler() binds to the calling thread's Looper, so the Runnable runs on that same
        // thread once the delay has passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (permissionPending) {
                    if (authorityDialog != null) {
                        authorityDialog.show();
                    }
                }
            }
        }, 480);
    }

    /**
     * 加载增强配置
     */
    private void loadEnhanceConfig(boolean dialog) {
        if (presenter != null) {
            presenter.setNeedDialog(dialog);
            presenter.postData("api/im/get_enhance_config.html", new RequestParams().getParams(), null, EnhanceConfigVo.class);
        }
    }

    @NonNull
    private View createHeaderView() {
        return inflateView(mRecyclerView, R.layout.view_head_book, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder holder) {
                SelectableRoundedImageView ivNewFriend = (SelectableRoundedImageView) holder.findView(R.id.iv_new_friend);
                IconShapeHelper.applyIconShapeWithRadius(ivNewFriend, 4);
                SelectableRoundedImageView ivBookFriend = (SelectableRoundedImageView) holder.findView(R.id.iv_book_friend);
                IconShapeHelper.applyIconShapeWithRadius(ivBookFriend, 4);
                SelectableRoundedImageView ivNeighborhood = (SelectableRoundedImageView) holder.findView(R.id.iv_neighborhood);
                IconShapeHelper.applyIconShapeWithRadius(ivNeighborhood, 4);
                SelectableRoundedImageView ivGroupChat = (SelectableRoundedImageView) holder.findView(R.id.iv_group_chat);
                IconShapeHelper.applyIconShapeWithRadius(ivGroupChat, 4);
                SelectableRoundedImageView ivBlacklist = (SelectableRoundedImageView) holder.findView(R.id.iv_blacklist);
                IconShapeHelper.applyIconShapeWithRadius(ivBlacklist, 4);
                newFriendNumberView = (TextView) holder.findView(R.id.tv_new_friend_number);
                refreshNewFriendNumber();
                holder.setOnClickListeners(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each shortcut is blocked, with an error toast, until the
                                // application holds an IM user signature.
                                if (!WrapperApplication.hasImUserSig()) {
                                    showToast(getString(R.string.s_long_error));
                                    return;
                                }
                                switch (view.getId()) {
                                    case R.id.ll_new_friend: // 新的朋友
                                        //跳转到新朋友
                                        startActivityForResult(NewFriendActivity.newIntent(getNewFriendHostActivity(ImFragment.this)), 7);
                                        break;
                                    case R.id.ll_book_friend: //通迅录好友
                                        // Request code 17 asks for contacts and phone numbers
                                        // together; havePermission and onRequestPermissionsResult
                                        // both route to the contacts screens for it.
                                        PermissionHelper.requestPermissions(getContextActivity(ImFragment.this).getPackageManager()
                                                , 17, ImFragment.this, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_NUMBERS);
                                        break;
                                    case R.id.ll_neighborhood: //附近的人
                                        startActivity(NearFriendActivity.getStartIntent(getNearHostActivity(ImFragment.this)));
                                        break;
                                    case R.id.ll_group_chat: //群聊
                                        startActivity(GroupChatActivity.createIntent(getGroupHostActivity(ImFragment.this)));
                                        break;
                                    case R.id.ll_blacklist: //黑名单
                                        startActivity(BlackListActivity.newIntent(getBlacklistHostActivity(ImFragment.this)));
                                        break;
                                }
                            }
                        }, R.id.ll_new_friend, R.id.ll_book_friend, R.id.ll_neighborhood, R.id.ll_group_chat, R.id.ll_blacklist);
            }
        });
    }

    /**
     * 刷新新朋友数量
     */
    private void refreshNewFriendNumber() {
        if (null != newFriendNumberView) {
            int billNumberTemp = WrapperApplication.getDefaultMmkv().decodeInt("new_friend_number", 0);
            if (billNumberTemp != 0) {
                this.newFriendNumberView.setText(String.valueOf(billNumberTemp));
                this.newFriendNumberView.setVisibility(View.VISIBLE);
            } else {
                this.newFriendNumberView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        try {
            StatusBarHelper.with(this)
                    .setStatusBarView(statusBarView)
                    .setDarkFont(false)
                    .apply();
        } catch (Exception e) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadEnhanceConfig(false);
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        kv = WrapperApplication.getDefaultMmkv();
        friendList.clear();

        hintSideBar.setOnChooseLetterChangedListener(this);
        bookAdapter = new BookAdapter();
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(bookAdapter);
        bookAdapter.addHeaderView(createHeaderView());
        bookAdapter.addChildClickViewIds(R.id.ll_item_book);
        bookAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                if (view.getId() == R.id.ll_item_book) {
                    int isYinsi = 0;
                    // Rows only reach the adapter after a config response has set enhanceConfig,
                    // so it is non-null here. The hidden flag is sent only when the config turns
                    // that feature on, otherwise 0.
                    if (enhanceConfig.im_yinshen_open == 1) {
                        isYinsi = getBookAdapter(ImFragment.this).getItem(i).isYinsi;
                    }
                    startActivity(AddFriendActivity.newPrivacyIntent(getAddFriendHostActivity(ImFragment.this), 2, getBookAdapter(ImFragment.this).getItem(i).identifier, isYinsi));
                }
            }
        });
    }


    /**
     * Clears both the static list and the local friend table before the async fetch.
     * friendListLoading stays true until either callback runs, so config responses that arrive
     * meanwhile don't start a second fetch.
     */
    public void loadFriendList() {
        friendList.clear();
        friendListLoading = true;
        ChatDbManager.clearFriends();
        List<FriendVo> friends = new ArrayList<>();
        List<FriendBean> friendBeans = new ArrayList<>();
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                friendListLoading = false;
                for (V2TIMFriendInfo info : v2TIMFriendInfos) {
                    V2TIMUserFullInfo v2TIMUserFullInfo = info.getUserProfile();
                    FriendVo friendVo = new FriendVo();
                    friendVo.identifier = info.getUserID();
                    // The display name prefers the remark. For example, with an empty remark and
                    // nickname "Lee", nickName becomes "Lee" and noteName stays empty.
                    friendVo.nickName = !TextUtils.isEmpty(info.getFriendRemark()) ? info.getFriendRemark() : v2TIMUserFullInfo.getNickName();
                    friendVo.noteName = info.getFriendRemark();
                    friendVo.faceUrl = v2TIMUserFullInfo.getFaceUrl();
                    friendVo.gender = v2TIMUserFullInfo.getGender();
                    friendVo.selfSignature = v2TIMUserFullInfo.getSelfSignature();
                    Map<String, byte[]> customInfoMap = v2TIMUserFullInfo.getCustomInfo();
                    // Custom profile fields come as bytes and are decoded with the platform
                    // default charset; a missing key gives "".
                    friendVo.appNo = customInfoMap.get("appNo") != null ? new String(customInfoMap.get("appNo")) : "";
                    friendVo.Location = customInfoMap.get("Location") != null ? new String(customInfoMap.get("Location")) : "";
                    // The profile level is stored as the friend's hidden flag, which the row click
                    // handler passes on.
                    friendVo.isYinsi = v2TIMUserFullInfo.getLevel();
                    // The head letter drives sorting and the side-bar section lookup; the database
                    // bean keeps only its string form.
                    friendVo.headLetter = HeadLetterUtils.getHeadLetter(friendVo.nickName);
                    friendVo.headLetterStr = String.valueOf(friendVo.headLetter);
                    friends.add(friendVo);

                    FriendBean friendBean1 = new FriendBean();
                    friendBean1.identifier = friendVo.identifier;
                    friendBean1.nickName = friendVo.nickName;
                    friendBean1.noteName = friendVo.noteName;
                    friendBean1.faceUrl = friendVo.faceUrl;
                    friendBean1.gender = friendVo.gender;
                    friendBean1.selfSignature = friendVo.selfSignature;
                    friendBean1.appNo = friendVo.appNo;
                    friendBean1.Location = friendVo.Location;
                    friendBean1.isYinsi = friendVo.isYinsi;
                    friendBean1.headLetter = friendVo.headLetterStr;
                    friendBean1.headLetterStr = friendVo.headLetterStr;

                    friendBeans.add(friendBean1);

                }

                // Ordering comes from FriendVo's own compareTo, which the side-bar position lookup
                // relies on.
                Collections.sort(friends);
                // Saved once after the loop, so the local table holds the unfiltered list,
                // including friends the settings response may drop later.
                ChatDbManager.saveFriends(friendBeans);
                friendList.addAll(friends);
                // friendList is filled, but the adapter is not touched yet; the settings response
                // filters the list and then updates the adapter.
                requestAsFriendsConfig(ImFragment.this,false);
            }

            @Override
            public void onError(int code, String desc) {
                // Clears the flag so a later config response can retry, while the list stays empty
                // and the adapter keeps its previous rows.
                friendListLoading = false;
                String errorLog = "getFriendList setSelfInfo err code = " + code + ", desc = " + desc;
                showToast(desc);

            }
        });
    }


    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        if (WrapperApplication.getConfigs().app_verify == 0) {
            // 权限请求逻辑
            new PermissionRequester();
            PermissionRequester.request(getActivity(), permissions, requestCode);
            showAuthorityDialog();
        } else {
            boolean isPermissions = kv.decodeBool("BOOK_PERMISSIONS_STR", false);
            long isPermissionsTime = kv.decodeLong("BOOK_PERMISSIONS_STR_TIME", 0L);
            if (isPermissions) {
                if ((System.currentTimeMillis() - isPermissionsTime) > AppConfig.twoDaysMillis) {
                    new PermissionRequester();
                    PermissionRequester.request(getActivity(), permissions, requestCode);
                    showAuthorityDialog();
                } else {
                    showToast(getString(R.string.s_address_book_permissions));
                }
            } else {
                new PermissionRequester();
                PermissionRequester.request(getActivity(), permissions, requestCode);
                showAuthorityDialog();
            }

        }
    }

    @Override
    public void havePermission(int requestCode) {
        if (17 == requestCode) {
            boolean is_upload_book = kv.decodeBool("is_upload_book", false);
            if (is_upload_book) {
                startActivity(BookFriendActivity.newIntent(activity));
            } else {
                startActivity(BookAddFriendActivity.newIntent(activity));
            }
        }
    }


    @Override
    public void onLetterChanged(String letter) {
        int position = bookAdapter.getPositionForSection(letter.charAt(0));
        if (position == -1) {
            return;
        }
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onTouchUp() {

    }


    @Subscribe
    public void onImEvent(ImEvent imEvent) {
        switch (imEvent.im_State) {
            case 6://新朋友
                refreshNewFriendNumber();
                break;
            case 7:
            case 9:
            case 10:
                loadEnhanceConfig(false);
                break;
            case 14:
                loadEnhanceConfig(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        if (url.contains("api/im/get_im_my_as_friends_config_list.html")) {
            List<String> simiDeletes = new ArrayList<>();
            ImFriendAsMyConfigVo imFriendAsMyConfigVo = (ImFriendAsMyConfigVo) baseVo;
            // Walks backwards so remove(i) never shifts the friends still to be visited.
            for (int i = friendList.size() - 1; i >= 0; i--) {
                int isSimiTemp = 0;
                FriendVo friendVo = friendList.get(i);
                for (int k = 0; k < imFriendAsMyConfigVo.data.size(); k++) {
                    ImFriendAsMyConfigVo.DataDTO dataDTO = imFriendAsMyConfigVo.data.get(k);
                    // The first entry with a matching user_id wins. A friend with no entry keeps
                    // its earlier mode fields and is treated as not flagged.
                    if (friendVo.identifier.equals(dataDTO.user_id)) {
                        isSimiTemp = dataDTO.is_simi;
                        friendVo.is_simi = isSimiTemp;
                        friendVo.xiaohui_mode = dataDTO.xiaohui_mode;
                        friendVo.jiami_mode = dataDTO.jiami_mode;
                        break;
                    }
                }
                if (isSimiTemp == 1) {
                    // A friend is dropped only when its entry says is_simi 1 and the config's
                    // im_simi_open is 1.
                    if (enhanceConfig.im_simi_open == 1) {
                        friendList.remove(i);
                        simiDeletes.add(friendVo.identifier);
                    }
                }
            }
            // Runs before the adapter update; with no removals the stored "is_simi" value is
            // removed.
            saveSimilarIds(simiDeletes);
            // The adapter gets a copy, so a later friendList.clear in loadFriendList leaves the
            // rows on screen unchanged until the next response.
            bookAdapter.setNewInstance(new ArrayList<>(friendList));
            bookAdapter.notifyDataSetChanged();
        } else if (url.contains("api/im/get_enhance_config.html")) {
            // Stored on the fragment and published app-wide; the adapter's privacy mode follows
            // im_yinshen_open.
            enhanceConfig = (EnhanceConfigVo) baseVo;
            bookAdapter.setPrivacyMode(enhanceConfig.im_yinshen_open);
            WrapperApplication.setEnhanceConfig(enhanceConfig);
            // Several triggers, such as onResume plus a visibility change, fold into one fetch
            // while one is still running.
            if (!friendListLoading) { // 加载列表
                loadFriendList();
            }

        }
    }

    /**
     * 请求好友配置列表
     */
    private static void requestAsFriendsConfig(ImFragment imFragment,boolean dialog) {
        StringBuffer sb = null;
        for (int i = 0; i < friendList.size(); i++) {
            if (sb == null) {
                sb = new StringBuffer();
                sb.append(friendList.get(i).identifier);
            } else {
                sb.append(",");
                sb.append(friendList.get(i).identifier);
            }
        }
        imFragment.presenter.setNeedDialog(dialog);
        imFragment.presenter.postData("api/im/get_im_my_as_friends_config_list.html", new RequestParams().getParams(), new BaseParams()
                .put("to_user_id", sb == null ? "" : sb.toString()).getParams(), ImFriendAsMyConfigVo.class);
    }


    /**
     * Joins ids with commas, for example ["a","b"] becomes "a,b". An empty list removes the stored
     * value from kv.
     */
    private void saveSimilarIds(List<String> simis) {
        StringBuffer sb = null;
        for (int i = 0; i < simis.size(); i++) {
            if (sb == null) {
                sb = new StringBuffer();
                sb.append(simis.get(i));
            } else {
                sb.append(",");
                sb.append(simis.get(i));
            }
        }
        if (sb != null) {
            kv.encode("is_simi", sb.toString());
        } else {
            kv.removeValueForKey("is_simi");
        }
    }


    /**
     * Butter Knife binds these views to this handler. Only the back, add-friend and search cases
     * act, and other bound views fall through; the mode value 0 or 1 tells SearchFriendActivity
     * which entry point was used.
     */
    @OnClick({2131297253, 2131296916, 2131298271, 2131298947, 2131298952, 2131298953})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_lefts://返回按钮
                getActivity().finish();
                break;

            case R.id.iv_add_friend:
                startActivity(SearchFriendActivity.newIntent(activity, 0));
                break;
            case R.id.ll_search_book:
                startActivity(SearchFriendActivity.newIntent(activity, 1));
                break;
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadEnhanceConfig(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 7) {
            loadEnhanceConfig(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        loadEnhanceConfig(false);
    }

    @Override
    public void onDestroy() {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionPending = false;
        if (authorityDialog != null) {
            authorityDialog.dismiss();
        }
        // 权限请求的回调方法
        boolean isAllGranted = true;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                isAllGranted = false;
                break;
            }
        }

        if (isAllGranted) {
            // 用户已允许所有权限，可以执行下一步操作
            boolean is_upload_book = kv.decodeBool("is_upload_book", false);
            if (is_upload_book) {
                startActivity(BookFriendActivity.newIntent(activity));
            } else {
                startActivity(BookAddFriendActivity.newIntent(activity));
            }
        } else {
            if (WrapperApplication.getConfigs().app_verify == 0) {
                showPermissionSettingsDialog(activity);
            } else {
                // On a first denial the stored time defaults to 0, so the elapsed time exceeds
                // twoDaysMillis and the settings dialog appears. A second denial soon after only
                // shows a toast. The new timestamp is written after this check.
                long isPermissionsTime = kv.decodeLong("BOOK_PERMISSIONS_STR_TIME", 0L);
                if ((System.currentTimeMillis() - isPermissionsTime) > AppConfig.twoDaysMillis) {
                    showPermissionSettingsDialog(activity);
                } else {
                    showToast(getString(R.string.s_address_book_permissions));
                }
                kv.encode("BOOK_PERMISSIONS_STR", true);
                kv.encode("BOOK_PERMISSIONS_STR_TIME", System.currentTimeMillis());
            }

        }
    }

    /**
     * Offers a shortcut to this app's system details page, built from a "package:" URI, so the
     * user can grant contacts and phone access by hand.
     */
    private void showPermissionSettingsDialog(Context context) {
        String message = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + "-" + "权限中开启通讯录和电话权限,你可以使用通讯录找到您的好友或您的通讯录好友通过电话加你为好友";

        // Static and built once, with the current context and message, until released in
        // onDestroy; later calls show that same instance. The button handlers reach it through
        // getPermissionDialog.
        if (permissionDialog == null) {
            permissionDialog = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The static getter is used because the dialog field is assigned only
                            // after the builder chain completes.
                            getPermissionDialog().cancel();
                            Uri packageUri = Uri.parse("package:" + context.getPackageName());
                            Intent permissionIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                            context.startActivity(permissionIntent);
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 用户选择取消，可以继续显示其他内容或执行其他操作
                            getPermissionDialog().cancel();
                        }
                    })
                    .create();
        }
        permissionDialog.show();

    }

    /**
     * Static accessors reach instance state from anonymous classes and other callers through an
     * explicit fragment argument.
     */
    public static EnhanceConfigVo getEnhanceConfig(ImFragment imFragment) {
        return imFragment.enhanceConfig;
    }

    public static BookAdapter getBookAdapter(ImFragment imFragment) {
        return imFragment.bookAdapter;
    }

    public static AlertDialog getPermissionDialog() {
        return permissionDialog;
    }

    public static List<FriendVo> getFriendList2() {
        return friendList;
    }

    /**
     * True from the start of loadFriendList until either SDK callback runs.
     */
    private boolean friendListLoading;
    /**
     * Static, so it is shared by every instance and exposed through getFriendList2; it is cleared
     * in initViews and at each friend fetch.
     */
    private static List<FriendVo> friendList = new ArrayList<>();

    /**
     * This and the host getters below each return the same activity field.
     */
    public static SupportActivity getContextActivity(ImFragment imFragment) {
        return imFragment.activity;
    }

    public static SupportActivity getNewFriendHostActivity(ImFragment imFragment) {
        return imFragment.activity;
    }

    public static SupportActivity getNearHostActivity(ImFragment imFragment) {
        return imFragment.activity;
    }

    public static SupportActivity getGroupHostActivity(ImFragment imFragment) {
        return imFragment.activity;
    }

    public static SupportActivity getBlacklistHostActivity(ImFragment imFragment) {
        return imFragment.activity;
    }

    public static SupportActivity getAddFriendHostActivity(ImFragment imFragment) {
        return imFragment.activity;
    }


}
