/*
 * Lists friend requests by merging rows from the local chat database with pending friend
 * applications fetched from the IM SDK, and shows them in NewFriendAdapter. A tap opens a chat for
 * rows already added, opens the verification screen for incoming applications, or shows a waiting
 * toast otherwise. clickedPosition links a tap to the later onActivityResult or ImEvent that marks
 * that row as a friend. The add-from-contacts row starts a READ_CONTACTS request that runs through
 * applyPermission, havePermission and onRequestPermissionsResult. When the app_verify config is
 * non-zero, two MMKV keys record the last denial and hold back repeat prompts for
 * AppConfig.twoDaysMillis.
 */
package com.example.chaoyun.module.im.ui;

import app.cache.download.UiUtils;
import app.common.PermissionRequester;
import app.data.db.ChatDbManager;
import app.network.endpoints.AppConfig;
import app.util2.PermissionHelper;
import app.util2.TimeFormatUtils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.greendaos.entity.NewFriendVo;
import com.example.chaoyun.module.im.adapter.NewFriendAdapter;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 新朋友
 */

public class NewFriendActivity extends WrapperMvpActivity<CommonPresenter> implements PermissionHelper.PermissionCallback {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    /**
     * The rows the adapter shows; loadFriendApplications hands this list to the adapter, and
     * onImEvent edits it in place before a refresh.
     */
    public List<NewFriendVo> newFriends = new ArrayList<>();
    public NewFriendAdapter adapter;
    public MMKV storage;
    /**
     * Index of the last tapped row, starting at 0; onActivityResult and onImEvent both apply their
     * changes to this index.
     */
    public int clickedPosition;
    /**
     * Static, so all instances share it. It is created on the first denial and reused for later
     * ones until the screen is destroyed.
     */
    public static AlertDialog bookPermissionDialog;
    /**
     * Stays null until a successful fetch or setApplications assigns it; findApplicationByPosition
     * needs it assigned.
     */
    public List<V2TIMFriendApplication> applications;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, NewFriendActivity.class);
        return intent;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_news_friend;
    }

    /**
     * Builds the dialog on the first call only and shows it on each call. Both buttons cancel it
     * first, and the positive one then opens this app's details page in system settings.
     */
    private void showBookPermissionDialog() {
        if (bookPermissionDialog == null) {
            bookPermissionDialog = (new AlertDialog.Builder(mActivity))
                    .setMessage(getString(R.string.s_disabled_address_book))
                    .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bookPermissionDialog.cancel();
                            // The "package:" URI names this app to the
                            // APPLICATION_DETAILS_SETTINGS screen.
                            Uri uri = Uri.parse("package:" + getActivityForPackage(NewFriendActivity.this).getPackageName());
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
                            getActivityForSettings(NewFriendActivity.this).startActivity(intent);
                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bookPermissionDialog.cancel();
                        }
                    }).create();
        }
        bookPermissionDialog.show();
    }

    @Override
    public void onDestroy() {
        // Dismissing and nulling the static dialog means the next instance builds a fresh one, so
        // the shared field no longer refers to a dialog tied to this destroyed activity.
        if (bookPermissionDialog != null) {
            bookPermissionDialog.dismiss();
            bookPermissionDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // storage must be set here, before applyPermission or onRequestPermissionsResult read it.
        storage = WrapperApplication.getDefaultMmkv();
        titleView.setTitle(getString(R.string.s_new_friend));
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setImageDrawable(UiUtils.getDrawable(R.mipmap.searchbar_icon_tianjia));
        adapter = new NewFriendAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.tv_through_verification);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull final View view, int position) {
                // Saved for onActivityResult and onImEvent, which later update the row at this
                // index.
                clickedPosition = position;
                NewFriendVo newFriendVo = getAdapter(NewFriendActivity.this).getItem(position);
                // A row already added opens a one-to-one (C2C) chat with that user, using the
                // row's nickname as the title.
                if (newFriendVo.isAdd == 1) {
                    ChatInfo info = new ChatInfo();
                    info.setType(V2TIMConversation.V2TIM_C2C);
                    info.setChatName(newFriendVo.nickName);
                    info.setId(newFriendVo.user_id);
                    startActivity(ChatActivity.createTypedIntent(getActivityForChat(NewFriendActivity.this), info, V2TIMConversation.V2TIM_C2C));
                } else if (newFriendVo.type == 1) {
                    // 对方发来的好友申请，进入验证页面
                    startActivityForResult(AddFriendActivity.newApplicationIntent(getActivityForAddFriend(NewFriendActivity.this), 1, getAdapter(NewFriendActivity.this).getItem(position).user_id, findApplicationByPosition(position)), 7);
                } else {
                    // Any row that is neither added nor of type 1 only shows the
                    // waiting-for-verification toast.
                    showActivityToast(NewFriendActivity.this, getString(R.string.s_waiting_verification));
                }
            }
        });
        // Seeded from the local store. The adapter gets the list when loadFriendApplications
        // answers; a success rebuilds it from scratch, a failure shows it as it is.
        newFriends.addAll(ChatDbManager.getNewFriends());
        loadFriendApplications();
    }

    /**
     * Linear search for the first application whose user ID equals that of the adapter row at
     * position; for applications [u1, u2] and a row for u2 it returns the second one, and it
     * returns null when none matches.
     */
    private V2TIMFriendApplication findApplicationByPosition(int position) {
        for (int j = 0; j < applications.size(); j++) {
            if (applications.get(j).getUserID().equals(getAdapter(NewFriendActivity.this).getItem(position).user_id)) {
                return applications.get(j);
            }
        }
        return null;
    }

    /**
     * Asynchronous fetch. Both callbacks end by giving newFriends to the adapter, so the list
     * appears only once an answer arrives.
     */
    private void loadFriendApplications() {
        WrapperApplication.getImManager();
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(final V2TIMFriendApplicationResult v2TIMFriendApplicationResult) {
                // Rebuilt from the database on every success, so local rows come first and one row
                // per application follows, e.g. two stored rows and three applications give five
                // rows.
                getNewFriends(NewFriendActivity.this).clear();
                getNewFriends(NewFriendActivity.this).addAll(ChatDbManager.getNewFriends());
                // Kept so findApplicationByPosition can pass the matching SDK object to
                // AddFriendActivity.
                applications = v2TIMFriendApplicationResult.getFriendApplicationList();
                for (int j = 0; j < applications.size(); j++) {
                    V2TIMFriendApplication v2TIMFriendApplication = applications.get(j);
                    NewFriendVo newFriendVo = new NewFriendVo();
                    newFriendVo.user_id = v2TIMFriendApplication.getUserID();
                    newFriendVo.addTime = v2TIMFriendApplication.getAddTime();
                    newFriendVo.faceUrl = v2TIMFriendApplication.getFaceUrl();
                    newFriendVo.nickName = v2TIMFriendApplication.getNickname();
                    newFriendVo.addWording = v2TIMFriendApplication.getAddWording();
                    newFriendVo.type = v2TIMFriendApplication.getType();
                    getNewFriends(NewFriendActivity.this).add(newFriendVo);
                }
                // Every row, local and fetched, gets isWithinThreeDays from classifyInterval,
                // given the current time in seconds and the row's addTime.
                for (int i = 0; i < getNewFriends(NewFriendActivity.this).size(); i++) {
                    ((NewFriendVo) getNewFriends(NewFriendActivity.this).get(i)).isWithinThreeDays = TimeFormatUtils.classifyInterval(System.currentTimeMillis()/1000, ((NewFriendVo) getNewFriends(NewFriendActivity.this).get(i)).addTime);
                }
                getAdapter(NewFriendActivity.this).setNewInstance(getNewFriends(NewFriendActivity.this));
                getAdapter(NewFriendActivity.this).notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
                String failStr = "getFriendshipManager onerror" + code + "esg" + desc;
                // The rows kept so far are shown as they are.
                getAdapter(NewFriendActivity.this).setNewInstance(getNewFriends(NewFriendActivity.this));
                getAdapter(NewFriendActivity.this).notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is tested, not request code 7. When it is 7, the row at
        // clickedPosition is marked friend and added, the list is refreshed, and 7 is passed back
        // to the caller of this screen.
        if (resultCode == 7) {
            if (newFriends != null && newFriends.size() > clickedPosition) {
                NewFriendVo newFriendVo = newFriends.get(clickedPosition);
                newFriendVo.isFriend = 1;
                newFriendVo.isAdd = 1;
                adapter.notifyDataSetChanged();
                setResult(7);
            }
        }
    }

    @Override
    public void showContentView(String key, BaseVo dataStore) {

    }

    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        // With app_verify 0 the request is always made. Otherwise, after a recorded denial, it is
        // made again only once more than twoDaysMillis has passed since the stored time; earlier
        // calls just show a toast.
        if (WrapperApplication.getConfigs().app_verify == 0) {
            new PermissionRequester();
            PermissionRequester.requestPermissions(mActivity, permissions, requestCode);
        } else {
            boolean is_book_permissions = storage.decodeBool("BOOK_PERMISSIONS_STR", false);
            long last_time = storage.decodeLong("BOOK_PERMISSIONS_STR_TIME", 0);
            if (is_book_permissions) {
                if (System.currentTimeMillis() - last_time > AppConfig.twoDaysMillis) {
                    new PermissionRequester();
                    PermissionRequester.requestPermissions(mActivity, permissions, requestCode);
                } else {
                    showToast(getString(R.string.s_address_book_permissions));
                }
            } else {
                new PermissionRequester();
                PermissionRequester.requestPermissions(mActivity, permissions, requestCode);
            }
        }
    }

    @Override
    public void havePermission(int requestCode) {
        // The is_upload_book flag picks the screen: BookFriendActivity when set,
        // BookAddFriendActivity when absent or false.
        if (WrapperApplication.getDefaultMmkv().decodeBool("is_upload_book", false)) {
            startActivity(BookFriendActivity.newIntent(mActivity));
        } else {
            startActivity(BookAddFriendActivity.newIntent(mActivity));
        }
    }

    /**
     * 处理回调结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Treated as granted unless some result is -1, which is PackageManager.PERMISSION_DENIED;
        // an empty results array counts as granted.
        boolean isGranted = true;
        for (int grantResult : grantResults) {
            if (grantResult == -1) {
                isGranted = false;
                break;
            }
        }
        if (isGranted) {
            if (storage.decodeBool("is_upload_book", false)) {
                startActivity(BookFriendActivity.newIntent(mActivity));
            } else {
                startActivity(BookAddFriendActivity.newIntent(mActivity));
            }
        } else {
            if (WrapperApplication.getConfigs().app_verify == 0) {
                showBookPermissionDialog();
            } else {
                // The time defaults to 0, so the first denial always shows the dialog; a denial
                // within twoDaysMillis of the last one shows a toast instead.
                long last_time = storage.decodeLong("BOOK_PERMISSIONS_STR_TIME", 0);
                if (System.currentTimeMillis() - last_time > AppConfig.twoDaysMillis) {
                    showBookPermissionDialog();
                } else {
                    showToast(getString(R.string.s_address_book_permissions));
                }
                // Recorded on every denial, so the waiting interval restarts each time;
                // applyPermission reads these two keys.
                storage.encode("BOOK_PERMISSIONS_STR", true);
                storage.encode("BOOK_PERMISSIONS_STR_TIME", System.currentTimeMillis());
            }
        }
    }

    @OnClick({R.id.iv_title_right, R.id.ll_search_new_friend, R.id.ll_add_mobile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_right:
            case R.id.ll_search_new_friend:
                startActivity(SearchFriendActivity.newIntent(mActivity, 0));
                break;
            case R.id.ll_add_mobile:
                // Request code 17 for contacts; this activity is passed as the PermissionCallback,
                // whose applyPermission and havePermission appear above.
                PermissionHelper.requestPermissions(getPackageManager(), 17, this, Manifest.permission.READ_CONTACTS);
                break;
        }
    }

    /**
     * 监听事件回调
     */
    @Subscribe
    public void onImEvent(ImEvent imEvent) {
        int im_State = imEvent.im_State;
        // State 28 marks the tapped row as friend and added, saves it, then reloads; the reload
        // rebuilds the list from the database, so the saved flags survive it.
        if (im_State == 28) {
            if (newFriends.size() > clickedPosition) {
                NewFriendVo newFriendBeanEntity = newFriends.get(clickedPosition);
                newFriendBeanEntity.isFriend = 1;
                newFriendBeanEntity.isAdd = 1;
                ChatDbManager.saveNewFriend(newFriendBeanEntity);
            }
            loadFriendApplications();
        } else if (im_State == 7) {
            String groupId = imEvent.groupId;
            if (!TextUtils.isEmpty(groupId)) {
                for (int i = 0; i < newFriends.size(); i++) {
                    if (newFriends.get(i).user_id.equals(groupId)) {
                        newFriends.remove(i);
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Static accessors over instance state that the anonymous listeners above use; this one
     * returns the value it stores.
     */
    public static int setClickedPosition(NewFriendActivity mActivity, int clickedPosition) {
        mActivity.clickedPosition = clickedPosition;
        return clickedPosition;
    }

    public static NewFriendAdapter getAdapter(NewFriendActivity mActivity) {
        return mActivity.adapter;
    }

    public static Activity getActivityForSettings(NewFriendActivity mActivity) {
        return mActivity.mActivity;
    }

    public static Activity getActivityForChat(NewFriendActivity mActivity) {
        return mActivity.mActivity;
    }

    public static Activity getActivityForAddFriend(NewFriendActivity mActivity) {
        return mActivity.mActivity;
    }

    public static void showActivityToast(NewFriendActivity mActivity, String message) {
        mActivity.showToast(message);
    }

    public static V2TIMFriendApplication getApplicationAt(NewFriendActivity mActivity, int position) {
        return mActivity.findApplicationByPosition(position);
    }

    /**
     * Returns a raw List, which is why the onSuccess loop casts each element to NewFriendVo.
     */
    public static List getNewFriends(NewFriendActivity mActivity) {
        return mActivity.newFriends;
    }

    public static List getApplications(NewFriendActivity mActivity) {
        return mActivity.applications;
    }

    /**
     * Null before the first denial and after onDestroy.
     */
    public static AlertDialog getBookPermissionDialog() {
        return bookPermissionDialog;
    }

    public static Activity getActivityForPackage(NewFriendActivity mActivity) {
        return mActivity.mActivity;
    }

    public static List setApplications(NewFriendActivity mActivity, List applications) {
        mActivity.applications = applications;
        return applications;
    }
}
