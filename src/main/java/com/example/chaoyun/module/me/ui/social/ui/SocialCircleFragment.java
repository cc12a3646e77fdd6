/*
 * Shows the social-circle feed in a refreshable, paged list and handles what a user can do on a
 * post. A user can like it, comment or reply, delete it, copy its text, open the author's profile,
 * view its images, and play or save media. Each request goes through the presenter, and each
 * response arrives in showContentView, which dispatches on the endpoint path. Dialogs and listener
 * classes in this package reach back into its package-visible fields and methods. Shared state
 * such as selectedPosition, commentEditText and pendingDownloadUrl must therefore be set before
 * the dialog or permission flow that reads it starts.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import app.cache.download.BitmapUtils;
import app.cache.download.DownloadCache;
import app.cache.download.UiUtils;
import app.common.PermissionRequester;
import app.data.db.ChatDbManager;
import app.valrabex.core.adapter.ViewHolder;
import app.me.favorite.ReplyView;
import app.network.endpoints.AppConfig;
import app.common.lib.event.model.RangeItem;
import app.photo.pager.PhotoPagerAdapter;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseStateFragment;
import app.ui.dialog.input.InputDialogCallback;
import app.ui.keyboard.KeyboardHeightWatcher;
import app.ui.popup.CopyPopupWindow;
import app.ui.popup.MenuPopupWindow;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.util2.RequestParams;
import app.util2.RsaUtils;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.greendaos.entity.FriendBean;
import com.example.chaoyun.module.im.ui.AddFriendActivity;
import com.example.chaoyun.module.me.ui.social.adapter.SocialCircleAdapterV3Ad;
import com.example.chaoyun.module.me.vo.AgreeScVo;
import com.example.chaoyun.module.me.vo.DisableVo;
import com.example.chaoyun.module.me.vo.GlobalListVo;
import com.example.chaoyun.module.me.vo.ReplyScVo;
import com.example.chaoyun.videoplayer.activity.VideoViewActivityV2;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendshipManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.TUIKit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.Subscribe;

import widget.style.auto.layout.util.AutoUtils;

/**
 * Feed of social-circle posts from one of three sources: global, friends, or a single user. Pages
 * are keyed by the scid of the last post loaded. Like and comment results are written back into
 * the item at selectedPosition, and detail results into the item at noticePosition.
 */
public class SocialCircleFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener,
        ReplyView, PermissionHelper.PermissionCallback, InputDialogCallback {
    /**
     * Picks the list endpoint in loadCircleList; onNoticeEvent does nothing when this is
     * TYPE_USER.
     */
    public int type;
    public static final int TYPE_GLOBAL = 1;
    public static final int TYPE_FRIENDS = 2;
    public static final int TYPE_USER = 3;
    /**
     * Used only by the TYPE_USER feed: it is checked against the IM friend list and sent
     * RSA-encrypted as user_id. newInstanceForType leaves it null.
     */
    public String userId;
    /**
     * Read from the "isYinSi" argument; Bundle.getInt yields 0 when newInstanceForType built the
     * fragment.
     */
    public int privacyState;
    public SocialCircleAdapterV3Ad adapter;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    /**
     * sendComment adds reply_user_id and rid from replyTarget only when this is 2. onReplyClick
     * sets 2, and the comment button sets 1.
     */
    public int replyMode;//1评论 2回复
    /**
     * Like, comment and delete requests share this field. Handlers read it when the response
     * arrives, not when the request was sent.
     */
    public int selectedPosition;
    /**
     * Position of the post refetched by onNoticeEvent; read when the detail response arrives.
     */
    private int noticePosition;
    /**
     * Image URL or base64 string to save once storage permission for request code 33 is held;
     * SaveImageClickListener writes it.
     */
    public String pendingDownloadUrl;

    /**
     * Created on first use in showMorePopup and reused for every later post.
     */
    public MenuPopupWindow morePopup;
    /**
     * Permission explanation dialog; applyPermission rebuilds it each time, and a permission
     * result dismisses it.
     */
    public BaseBottomDialog authorityDialog;
    public CopyPopupWindow copyPopup;
    /**
     * Image viewer built by showImageViewer and closed by dismiss().
     */
    public BaseBottomDialog imagePagerDialog;
    /*底部Input*/
    public BaseBottomDialog commentDialog;
    /**
     * EditInputDialog.help binds this each time a comment dialog is built, so it is null before
     * the first one and otherwise points at the most recent dialog's field.
     */
    public EditText commentEditText;
    public LinearLayout commentInputLayout;
    /**
     * The comment being replied to; onReplyClick sets it, and sendComment reads it only in reply
     * mode 2.
     */
    public ReplyScVo.ReplyListDTO replyTarget;
    /**
     * loadDisableState sets this from its response. A value of 1 blocks commenting and liking with
     * the disable dialog, and the value stays 0 until that response arrives.
     */
    public int disableState;
    public String socialCircleName;
    /**
     * Also tells handleListResult and finishListLoadOnError whether a response or failure belongs
     * to a refresh (0) or to a load-more.
     */
    public int nextScid = 0;//分页最后一个列表数据id 0为第一页
    public int friendFilter = -1;// -1 未设置 0 非好友 1 好友
    /**
     * Copied from each list response; onLoadMore asks for another page only when it is 1, and
     * onRefresh resets it to 0.
     */
    public int hasMoreData = 0;

    /**
     * 申请权限时为true，收到权限结果后为false；仅为true时才显示权限说明弹框
     */
    public boolean awaitingPermission = true;

    /**
     * Puts the bundle keys that initViews reads; the privacy value goes under "isYinSi".
     */
    public static SocialCircleFragment newInstance(String userId, int privacySetting, String socialCircleName,int type) {
        SocialCircleFragment fragment = new SocialCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putInt("isYinSi", privacySetting);
        bundle.putInt("type", type);
        bundle.putString("social_circle_name", socialCircleName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Leaves out user_id and isYinSi, so it fits the global and friends feeds, which don't send a
     * user.
     */
    public static SocialCircleFragment newInstanceForType(String socialCircleName,int type) {
        SocialCircleFragment fragment = new SocialCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("social_circle_name", socialCircleName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Exposes the base fragment's activity to listener classes in this package, which use it for
     * system services and the UI thread.
     */
    SupportActivity getHostActivity() {
        return activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_social_circle;
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }
    /**
     * MMKV store holding the storage-permission denial flag and its time; initViews sets it, and
     * the permission handlers read it.
     */
    public MMKV kvStore;
    /**
     * Only the disable state is fetched here; onLazyInitView requests the first list page.
     */
    @Override
    public void loadData(Bundle arguments) {
        loadDisableState();
    }
    @Override
    public void initViews(Bundle arguments) {
        super.initViews(arguments);
        kvStore = WrapperApplication.getDefaultMmkv();
        userId = getArguments().getString("user_id");
        type = getArguments().getInt("type");
        privacyState = getArguments().getInt("isYinSi");
        socialCircleName = getArguments().getString("social_circle_name");
        // The friend list from the local chat database goes to the adapter once, when the views
        // are built.
        List<FriendBean> friends = ChatDbManager.getFriends();
        adapter = new SocialCircleAdapterV3Ad(getActivity(), this, friends);
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);
        // Only views registered here reach the child click listener below.
        adapter.addChildClickViewIds(R.id.tv_sc_user_name, R.id.iv_sc_head, R.id.iv_sc_video, R.id.ll_dianzan_number, R.id.ll_commentsss, R.id.iv_menu_pop);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Stored before any check, so a later like, comment, delete, more-menu or video step
            // reads this row when its response or permission result arrives.
            selectedPosition = position;
            GlobalListVo.NewsHelp item = SocialCircleFragment.this.adapter.getItem(position);
            // This handler acts only on rows whose id is 0 and whose value is a ListDTO; any other
            // row is ignored.
            if (item.id != 0) return;
            Object data = item.value;
            if (data instanceof GlobalListVo.ListDTO) {
                GlobalListVo.ListDTO globalInfo = (GlobalListVo.ListDTO) data;

                switch (view.getId()) {
                    case R.id.iv_menu_pop:
                        showMorePopup(view);
                        break;
                    case R.id.tv_sc_user_name:
                    case R.id.iv_sc_head:
                        openFriendOrAddFriend(globalInfo);
                        break;
                    case R.id.iv_sc_video:
                        // Request code 40 leads to openVideo, through havePermission or
                        // onRequestPermissionsResult, and openVideo reads the selectedPosition set
                        // above.
                        PermissionHelper.requestPermissions(activity.getPackageManager(), 40, SocialCircleFragment.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        break;
                    case R.id.ll_commentsss:
                        // With disable_state 1 the user gets the disable dialog instead of the
                        // comment input.
                        if (disableState == 1) {
                            showDisableDialog();
                            return;
                        }
                        // Mode 1 makes sendComment send only scid and contents.
                        replyMode = 1;
                        showCommentInput(getString(R.string.s_person_who), globalInfo.scid);
                        break;
                    case R.id.ll_dianzan_number:
                        if (disableState == 1) {
                            showDisableDialog();
                            return;
                        }
                        agreeSocialCircle(globalInfo.scid);
                        break;
                }
            }
        });
        // A long press on the post text highlights it and offers to copy it; the copy popup clears
        // the highlight when the user copies or dismisses.
        adapter.addChildLongClickViewIds(R.id.tv_sc_tet);
        adapter.setOnItemChildLongClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.tv_sc_tet) {
                TextView textView = (TextView) view;
                textView.setBackgroundColor(UiUtils.getColor(R.color.colorDividersv2));
                showCopyPopup(textView, ((GlobalListVo.ListDTO) adapter.getItem(position).value).detail_text, 0);
            }
            return true;
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    try {
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams();
                        // 当前屏幕上第一个子项的适配器位置
                        int firstVisibleItemPosition = lp.getViewAdapterPosition();
                    } catch (Exception e) {
                    }
                }
            }
        });
        // When the keyboard closes, the comment dialog is dismissed and the input row hidden, so
        // closing the keyboard also ends comment entry.
        new KeyboardHeightWatcher(mNestedRefreshLayout).addListener(new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            }

            @Override
            public void onSoftKeyboardClosed() {
                if (commentDialog != null) {
                    commentDialog.dismiss();
                }
                if (commentInputLayout != null) {
                    commentInputLayout.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Builds one pager indicator dot, 10 by 10 with a right margin of 12 before AutoUtils scaling.
     * Dot 0 starts highlighted and the rest grey; onPageSelected repaints them.
     */
    private ImageView createIndicatorDot(int position) {
        ImageView dot = new ImageView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);//设置下面原点的宽高
        params.rightMargin = 12;//下面原点右边距
        dot.setLayoutParams(params);
        dot.setImageResource(position == 0 ? R.drawable.circle_therr : R.drawable.shape_bedge_grey);
        AutoUtils.scaleView(dot);
        return dot;
    }

    /**
     * The first list load happens here, through onRefresh, when the fragment is first lazily
     * initialised.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Load-more stays off until handleListResult has processed the first page and turns it
        // back on, so no load-more is requested while nextScid is reset to 0.
        adapter.getLoadMoreModule().setEnableLoadMore(false);//@step6:刷新重置第一步
        nextScid = 0;//@step7:刷新重置第二步，初始化分页字段
        hasMoreData = 0;
        loadCircleList(false);
    }

    @Override
    public void onLoadMore() {
        // With hasMoreData 1 the next page is requested from the current nextScid; otherwise the
        // footer is set to its end state.
        if (hasMoreData == 1) {
            loadCircleList(false);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    //后台下载当前动态的视频，并按下载进度更新指定位置的下载状态
    private void downloadVideo(int position) {
        String positionText = "" + position;
        GlobalListVo.NewsHelp item = adapter.getItem(selectedPosition);
        if (item.id != 0) return;
        Object data = item.value;
        if (data instanceof GlobalListVo.ListDTO) {
            GlobalListVo.ListDTO dto = (GlobalListVo.ListDTO) data;
            // Only posts of type 2 are downloaded. Progress 0 marks the row as downloading, and
            // success or failure clears the mark.
            if (dto.type == 2) {
                DownloadCache.getInstance().downloadCachedFile(dto.detail_video_url, new DownloadCache.DownloadListener() {
                    @Override
                    public void onDownloadSuccess(String path) {
                        String md5Text = "mMd5=" + path;
                        adapter.updateDownloadState(position, false);
                    }

                    @Override
                    public void onDownloading(int progress) {
                        if (progress == 0) {
                            adapter.updateDownloadState(position, true);
                        }
                        String progressText = "进度=" + progress;
                    }

                    @Override
                    public void onDownloadFailed() {
                        adapter.updateDownloadState(position, false);
                    }
                });
            }
        }
    }

    /**
     * Refetches one post by scid, sending the stored last_time. The result is applied to
     * noticePosition in showContentView. Without a presenter nothing is sent.
     */
    private void loadSocialCircleDetail(boolean showDialog, int scid) {
        if (presenter == null) {
            return;
        }
        presenter.setNeedDialog(showDialog);
        // date_time is the "last_time" string in the default MMKV store, read when the request is
        // built.
        presenter.
                postData("api/social_circle/get_social_circle_one.html",
                        new RequestParams().getParams(),
                        new BaseParams().put("scid", scid).put("date_time", WrapperApplication.getDefaultMmkv().decodeString("last_time")).getParams(),
                        GlobalListVo.ListDTO.class);
    }

    /**
     * Ends whichever load was running when a lookup fails. nextScid 0 means a refresh, so the
     * spinner stops; otherwise the load-more footer shows a failure. The work is posted to the UI
     * thread because IM SDK callbacks call this.
     */
    private void finishListLoadOnError() {
        activity.runOnUiThread(() -> {
            if (nextScid == 0) {
                mNestedRefreshLayout.refreshComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    //加载sc列表,in refresh and loadMore
    private void loadCircleList(boolean showDialog) {
        if (presenter == null) {
            return;
        }
        presenter.setNeedDialog(showDialog);
        // The global feed sends only next_scid.
        if (type == TYPE_GLOBAL) {
            presenter.
                    postData("api/v182.social_circle/get_global_list.html",
                            new RequestParams().getParams(),
                            new BaseParams().put("next_scid", nextScid).getParams(),
                            GlobalListVo.class);
            return;
        }
        if (type == TYPE_FRIENDS) {//好友
            // The friends feed first fetches the friend list from the IM SDK and sends it as fids;
            // no list request goes out until that lookup returns.
            V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
                @Override
                public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfoList) {
                    StringBuffer stringBuffer = null;
                    // Builds a comma-separated ID list: friends a, b and c give "a,b,c". With no
                    // friends the buffer stays null, and an empty string is encrypted.
                    for (V2TIMFriendInfo v2TIMFriendInfo : v2TIMFriendInfoList) {
                        if (stringBuffer == null) {
                            stringBuffer = new StringBuffer();
                            stringBuffer.append(v2TIMFriendInfo.getUserID());
                        } else {
                            stringBuffer.append(",");
                            stringBuffer.append(v2TIMFriendInfo.getUserID());
                        }
                    }

                    // The ID list is RSA-encrypted with the app's public key before it is posted.
                    String encryptStr = RsaUtils.encrypt(RsaUtils.parsePublicKey(RsaUtils.publicKey), stringBuffer == null ? "" : stringBuffer.toString());
                    presenter.
                            postData("api/v182.social_circle/get_friends_list.html",
                                    new RequestParams().getParams(),
                                    new BaseParams().put("next_scid", nextScid).put("fids", encryptStr).getParams(),
                                    GlobalListVo.class);
                }

                // On error no list request is sent; the refresh or load-more state is finished.
                @Override
                public void onError(int code, String desc) {
                    String errorText = "getFriendList setSelfInfo err code = " + code + ", desc = " + desc;
                    finishListLoadOnError();
                }
            });
            return;
        }

        if (type == TYPE_USER) {//个人
            // friendFilter -1 means the friendship check hasn't run yet. Its result is kept for
            // later pages, and onRefresh does not reset it.
            if (friendFilter == -1) {
                V2TIMManager.getFriendshipManager().checkFriend(Collections.singletonList(userId), V2TIMFriendshipManager.V2TIM_FRIEND_TYPE_BOTH, new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendCheckResult> v2TIMFriendCheckResults) {
                        friendFilter = 0;
                        // The filter becomes 1 only when the first check result has type 3; a null
                        // or empty list, or any other type, leaves it at 0.
                        if (v2TIMFriendCheckResults != null && v2TIMFriendCheckResults.size() != 0 && v2TIMFriendCheckResults.get(0).getResultType() == 3) {
                            friendFilter = 1;
                        }
                        // After the check, the list request is posted to the UI thread.
                        SocialCircleFragment.this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String encryptStr = RsaUtils.encrypt(RsaUtils.parsePublicKey(RsaUtils.publicKey), userId);
                                presenter.
                                        postData("api/social_circle/get_user_single_list.html",
                                                new RequestParams().getParams(),
                                                new BaseParams().put("next_scid", nextScid).put("user_id", encryptStr).put("is_friend", friendFilter).getParams(),
                                                GlobalListVo.class);
                            }
                        });
                    }

                    @Override
                    public void onError(int i, String s) {
                        finishListLoadOnError();
                    }
                });

            } else {
                // Later pages reuse the stored friendFilter without checking again.
                String encryptStr = RsaUtils.encrypt(RsaUtils.parsePublicKey(RsaUtils.publicKey), userId);
                presenter.
                        postData("api/social_circle/get_user_single_list.html",
                                new RequestParams().getParams(),
                                new BaseParams().put("next_scid", nextScid).put("user_id", encryptStr).put("is_friend", friendFilter).getParams(),
                                GlobalListVo.class);
            }
        }
    }

    /**
     * Applies a list page. With nextScid 0 the page replaces the list, ends the refresh, shows the
     * empty view if it has no posts and turns load-more back on; otherwise it is appended and the
     * footer completes. nextScid then moves to the last post's scid, so a page ending at scid 500
     * makes the next load-more send next_scid 500. An empty page leaves nextScid unchanged.
     */
    private void handleListResult(GlobalListVo response) {
        hasMoreData = response.has_more_data;
        if (nextScid == 0) {
            mNestedRefreshLayout.refreshComplete();
            if (response.list.size() == 0)
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            adapter.setNewsList(response);
            adapter.getLoadMoreModule().setEnableLoadMore(true);//@step5:加载成功第一步
        } else {
            adapter.appendNewsList(response);
            adapter.getLoadMoreModule().loadMoreComplete();//@step6:加载成功第二步
        }
        if (response.list.size() > 0) {
            nextScid = response.list.get(response.list.size() - 1).scid;//@step8:加载成功后更新分页字段
        }

    }

    /**
     * showContentView writes the AgreeScVo response into the row at selectedPosition.
     */
    private void agreeSocialCircle(int scid) {
        presenter.
                postData("api/social_circle/post_agree_social_circle.html",
                        new RequestParams().getParams(),
                        new BaseParams().put("scid", scid).getParams(),
                        AgreeScVo.class);
    }

    /**
     * Asks for the user's disable state without a loading dialog; showContentView stores
     * disable_state.
     */
    private void loadDisableState() {
        presenter.setNeedDialog(false);
        presenter.
                postData("api/social_circle/get_disable_social_circle_state.html",
                        new RequestParams().getParams(),
                        new BaseParams().putUserId().getParams(),
                        DisableVo.class);
    }

    /**
     * ReplyView callback. Mode, position and target are set before the self-check, so replying to
     * one's own comment changes them but only shows a toast. Otherwise the hint is the reply
     * label, then the nickname, then a full-width colon.
     */
    @Override
    public void onReplyClick(int scid, int position, ReplyScVo.ReplyListDTO replyVo) {
        this.replyMode = 2;
        this.selectedPosition = position;
        this.replyTarget = replyVo;
        if (replyVo.user_id.equals(WrapperApplication.getImManager().getLoginUser())){
            showToast(getString(R.string.s_reply_yourself));
        }else {
            String replyContent = String.format("%1$s%2$s：", getString(R.string.s_reply), replyVo.nick_name);
            showCommentInput(replyContent, scid);
        }
    }

    void setupSearchEditor(int scid) {
        // The keyboard's action button gets the search label and IME_ACTION_SEARCH.
        commentEditText.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        commentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action, whatever its actionId, makes the field unfocusable, hides
                // the keyboard and sends the comment for the scid captured here.
                commentEditText.setFocusable(false);
                commentEditText.setFocusableInTouchMode(false);
                commentEditText.clearFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
                sendComment(scid);
                return true;
            }
        });
    }


    /**
     * Each call builds a new dialog that replaces commentDialog; its help rebinds commentEditText
     * and commentInputLayout to the new views.
     */
    private void showCommentInput(String hint, int scid) {
        commentDialog = new EditInputDialog(this, activity, hint, scid);
        commentDialog.show();
    }

    /**
     * Posts the text in commentEditText for scid. Empty text shows a toast and sends nothing, and
     * reply mode 2 adds the reply target's user_id and rid. The response updates the row at
     * selectedPosition.
     */
    void sendComment(int scid) {
        String contents = commentEditText.getText().toString();
        if (TextUtils.isEmpty(contents)) {
            showToast("请输入评论内容");
            return;
        }
        BaseParams baseParams = new BaseParams();
        baseParams.put("scid", scid);
        baseParams.put("contents", contents);
        if (replyMode == 2) {
            baseParams.put("reply_user_id", replyTarget.user_id);
            baseParams.put("rid", replyTarget.rid);
        }
        presenter
                .postData("api/social_circle/post_reply_social_circle.html",
                        new RequestParams().getParams(),
                        baseParams.getParams(),
                        ReplyScVo.class);
    }

    /**
     * Each presenter response arrives here and is matched on a substring of the endpoint path; the
     * three list endpoints share handleListResult.
     */
    @Override
    public void showContentView(String api, BaseVo response) {
        super.showContentView(api, response);
        if (api.contains("api/social_circle/get_disable_social_circle_state.html")) {
            DisableVo disableVo = (DisableVo) response;
            disableState = disableVo.disable_state;
        } else if (api.contains("api/v182.social_circle/get_global_list.html")) {
            handleListResult((GlobalListVo) response);
        } else if (api.contains("api/v182.social_circle/get_friends_list.html")) {
            handleListResult((GlobalListVo) response);
        } else if (api.contains("api/social_circle/get_user_single_list.html")) {
            handleListResult((GlobalListVo) response);
        } else if (api.contains("api/social_circle/post_agree_social_circle.html")) {
            AgreeScVo agreeVo = (AgreeScVo) response;
            // A row that is not an id-0 post ends the handler without changes.
            GlobalListVo.NewsHelp item = adapter.getItem(selectedPosition);
            if (item.id != 0) return;
            Object data = item.value;
            if (data instanceof GlobalListVo.ListDTO) {
                GlobalListVo.ListDTO global = (GlobalListVo.ListDTO) data;
                global.agree_count = agreeVo.agree_count;
                global.is_agreed = agreeVo.is_agreed;
                // The row's agree list is cleared and refilled in place from the response before
                // the row is redrawn.
                global.agree_list.clear();
                global.agree_list.addAll(agreeVo.agree_list);
                adapter.notifyItemChanged(selectedPosition);
            }
        } else if (api.contains("api/social_circle/post_reply_social_circle.html")) {
            ReplyScVo replyVo = (ReplyScVo) response;
            GlobalListVo.NewsHelp item = adapter.getItem(selectedPosition);
            if (item.id != 0) return;
            Object data = item.value;
            if (data instanceof GlobalListVo.ListDTO) {
                GlobalListVo.ListDTO global = (GlobalListVo.ListDTO) data;
                global.reply_count = replyVo.reply_count;
                global.reply_list.clear();
                global.reply_list.addAll(replyVo.reply_list);
                adapter.notifyItemChanged(selectedPosition);
                adapter.onReset();
            }
        } else if (api.contains("api/social_circle/del_social_circle.html")) {
            showToast(getString(R.string.s_delete_success));
            // After a successful delete the row at selectedPosition is removed; the list is not
            // fetched again.
            adapter.remove(selectedPosition);
        } else if (api.contains("api/social_circle/get_social_circle_one.html")) {
            GlobalListVo.ListDTO singleResponse = (GlobalListVo.ListDTO) response;
            // onNoticeEvent set noticePosition; the like data and the reply data are both replaced
            // from the single-post response.
            GlobalListVo.NewsHelp item = adapter.getItem(noticePosition);
            if (item.id != 0) return;
            Object data = item.value;
            if (data instanceof GlobalListVo.ListDTO) {
                GlobalListVo.ListDTO global = (GlobalListVo.ListDTO) data;
                global.agree_count = singleResponse.agree_count;
                global.is_agreed = singleResponse.is_agreed;
                global.agree_list.clear();
                global.agree_list.addAll(singleResponse.agree_list);

                global.reply_count = singleResponse.reply_count;
                global.reply_list.clear();
                global.reply_list.addAll(singleResponse.reply_list);
                adapter.notifyItemChanged(noticePosition);
            }
        }


    }

    /**
     * Closes the image viewer if one has been opened; other dialogs and popups stay as they are.
     */
    @Override
    public void dismiss() {
        if (imagePagerDialog != null) {
            imagePagerDialog.dismiss();
        }
    }


    /**
     * Requests the given permissions and schedules the explanation dialog. When app_verify is not
     * 0 and a denial was stored less than twoDaysMillis ago, only a toast is shown and nothing is
     * requested. For example, with a denial stored at time T, a retry one day later only shows the
     * toast, while a retry more than twoDaysMillis later requests again.
     */
    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        // Set first so the delayed explanation dialog may show; onRequestPermissionsResult clears
        // it.
        awaitingPermission = true;
        if (WrapperApplication.getConfigs().app_verify == 0) {
            PermissionRequester pmRequester = new PermissionRequester();
            pmRequester.request(getActivity(), permissions, requestCode);
            showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_ylook_video));
        } else {
            boolean hasDoPermission = kvStore.decodeBool("WRITE_EXTERNAL_STORAGE_STR", false);
            long permissionDoTime = kvStore.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
            if (hasDoPermission) {
                if (System.currentTimeMillis() - permissionDoTime > AppConfig.twoDaysMillis) {
                    PermissionRequester pmRequester = new PermissionRequester();
                    pmRequester.request(getActivity(), permissions, requestCode);
                    showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_ylook_video));
                } else {
                    showToast(getString(R.string.s_store_permissions));
                }
            } else {
                PermissionRequester pmRequester = new PermissionRequester();
                pmRequester.request(getActivity(), permissions, requestCode);
                showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_ylook_video));
            }
        }
    }

    @Override
    public void havePermission(int requestCode) {
        // Code 33 saves pendingDownloadUrl if it is non-empty, code 40 opens the video, and other
        // codes do nothing.
        if (requestCode != 33) {
            if (requestCode == 40) {
                openVideo();
            }
        } else if (!TextUtils.isEmpty(pendingDownloadUrl)) {
            saveMedia(pendingDownloadUrl);
        }
    }

    @Override
    public void showReplyText(TextView textView, String contents, int resId) {
        showCopyPopup(textView, contents, resId);
    }

    @Override
    public void showReplyImages(int position, List<String> images) {
        showImageViewer(position, images);
    }


    //播放视频，未缓存时先下载
    private void openVideo() {
        // On Android 11 (R) and later, playback needs all-files access; without it the settings
        // prompt is shown and nothing plays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            showAllFilesPermissionDialog("请授权所有文件的管理权限,否则无法观看视频!");
            return;
        }
        // An empty list returns here before getItem is reached.
        if (adapter.getData().size() == 0) return;
        GlobalListVo.NewsHelp item = adapter.getItem(selectedPosition);
        if (item.id != 0) return;
        Object data = item.value;
        if (data instanceof GlobalListVo.ListDTO) {
            GlobalListVo.ListDTO dto = (GlobalListVo.ListDTO) data;
            Intent intent = new Intent(activity, VideoViewActivityV2.class);
            intent.putExtra("camera_image_path", dto.detail_video_image);
            // A non-empty cached path starts the player at once. Otherwise the row is marked as
            // downloading, and VideoDownloadListener starts the player after the download.
            String cachePath = DownloadCache.getCachedPath(dto.detail_video_url);
            if (!TextUtils.isEmpty(cachePath)) {
                intent.putExtra("camera_video_path", cachePath);
                intent.putExtra("video_yuanshi", dto.detail_video_url);
                intent.putExtra("video_width",dto.detail_width);
                intent.putExtra("video_height",dto.detail_height);
                intent.putExtra("type", 1);
                // NEW_TASK is needed because the activity is started from the application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIKit.getAppContext().startActivity(intent);
            }else {
                adapter.updateDownloadState(selectedPosition, true);
                DownloadCache.getInstance().downloadCachedFile(dto.detail_video_url,new VideoDownloadListener(this,intent,dto));
            }
        }
    }


    /*删除动态*/
    void deleteSocialCircle(int scid) {
        presenter.
                postData("api/social_circle/del_social_circle.html",
                        new RequestParams().getParams(),
                        new BaseParams().put("scid", scid).getParams(),
                        BaseVo.class);
    }

    /*权限说明弹框*/
    private void showAuthorityDialog(String tip, String content) {
        // Built now but shown 480 ms later (8 × 60), and only if no permission result has arrived
        // by then; onRequestPermissionsResult clears awaitingPermission and dismisses it. It fills
        // the screen from the top and ignores outside touches.
        authorityDialog = new BaseBottomDialog(activity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }

            @Override
            public void help(ViewHolder holder) {
                // The title is the app name followed by tip; the body puts content between a fixed
                // lead-in string and a full stop.
                holder.setText(R.id.tv_authority_title, SocialCircleFragment.this.getString(R.string.app_name) + tip);
                holder.setText(R.id.tv_authority_src, SocialCircleFragment.this.getString(R.string.s_xiafanyunxu) + content + "。");
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, -1, -1, Gravity.TOP);
            }
        };
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (awaitingPermission && authorityDialog != null) {
                    authorityDialog.show();
                }
            }
        }, 8L * 60);
    }

    /**
     * Saves an image off the UI thread. A string starting with "http" (so "https" too) is
     * downloaded as a bitmap, and anything else is decoded as base64. Empty input returns before
     * the thread starts.
     */
    private void saveMedia(String mediaDataStr) {
        if (TextUtils.isEmpty(mediaDataStr)) return;
        new Thread() {
            @Override
            public void run() {
                if (mediaDataStr.startsWith("http")) {
                    Bitmap picBitmap = BitmapUtils.downloadBitmap(mediaDataStr);
                    BitmapUtils.saveBitmap(picBitmap);
                } else {
                    Bitmap base64Bitmap = BitmapUtils.decodeBase64(mediaDataStr);
                    BitmapUtils.saveBitmap(base64Bitmap);
                }
            }
        }.start();

    }

    /**
     * Checks friendship with the post's author in the IM SDK, then opens AddFriendActivity. A
     * first result of type 3 or 1 opens mode 2 from the activity, and any other type opens mode 0
     * from the application context. A null or empty result opens mode 2 from the application
     * context, and a failed check opens nothing.
     */
    private void openFriendOrAddFriend(GlobalListVo.ListDTO globalInfo) {
        List<String> userIdList = new ArrayList<>();
        userIdList.add(globalInfo.user_id);
        V2TIMManager.getFriendshipManager().checkFriend(userIdList, V2TIMFriendshipManager.V2TIM_FRIEND_TYPE_BOTH, new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendCheckResult> v2TIMFriendCheckResults) {
                if (v2TIMFriendCheckResults != null && v2TIMFriendCheckResults.size() != 0) {
                    V2TIMFriendCheckResult result = v2TIMFriendCheckResults.get(0);
                    if (result.getResultType() == 3 || result.getResultType() == 1) {
                        startActivity(AddFriendActivity.newIntent(activity, 2, globalInfo.user_id));
                    } else {
                        startActivity(AddFriendActivity.newIntent(WrapperApplication.getAppContext(), 0, globalInfo.user_id));
                    }
                } else {
                    startActivity(AddFriendActivity.newIntent(WrapperApplication.getAppContext(), 2, globalInfo.user_id));
                }
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

    /**
     * Static, so every instance shares one all-files prompt. An earlier prompt is cancelled before
     * a new one is shown, and onDestroy dismisses it and clears the reference.
     */
    public static AlertDialog dialogForAllFilesPermission;
    private void showAllFilesPermissionDialog(String permissionNeededText) {
        if (dialogForAllFilesPermission != null) {
            dialogForAllFilesPermission.cancel();
        }
        dialogForAllFilesPermission = new AlertDialog.Builder(activity)
                .setMessage(permissionNeededText)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system all-files access page for this package.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));

                        startActivity(intent);
                        dialogForAllFilesPermission.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogForAllFilesPermission.cancel();
                    }
                })
                .create();
        dialogForAllFilesPermission.show();
    }
    /**
     * Static like the all-files prompt; any previous one is cancelled before a new one is built.
     */
    public static AlertDialog dialogForStorage;
    private void showPermissionSettingsDialog(String permissionNeededText) {
        if (dialogForStorage != null) {
            dialogForStorage.cancel();
        }
        dialogForStorage = new AlertDialog.Builder(getActivity())
                .setMessage(permissionNeededText)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's system details page, where the user can grant the
                        // storage permission.
                        Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        dialogForStorage.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogForStorage.cancel();
                    }
                })
                .create();
        dialogForStorage.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter's ads follow the fragment's lifecycle: they are resumed here and destroyed
        // in onDestroy.
        adapter.resumeAd();
    }

    /**
     * Clears awaitingPermission and dismisses the explanation dialog first, so a delayed show that
     * hasn't run yet is skipped. A single denied result fails the whole request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        awaitingPermission = false;
        if (authorityDialog != null) {
            authorityDialog.dismiss();
        }
        boolean hasPermission = true;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                hasPermission = false;
                break;
            }
        }
        if (hasPermission) {
            // On success, 33 saves pendingDownloadUrl and 40 opens the video; saveMedia itself
            // ignores an empty URL.
            switch (requestCode) {
                case 33: //保存图片到相册

                    saveMedia(pendingDownloadUrl);
                    break;
                case 40: //打开视频

                    openVideo();
                    break;
                default:
                    break;
            }
        } else {
            //提示必须授权，否则无法使用该功能
            String tipPermission2 = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + getString(R.string.s_qxzbctu);
            // For codes 33 and 40, a denial shows the settings prompt when app_verify is 0.
            // Otherwise the prompt appears only if more than twoDaysMillis has passed since the
            // stored denial time, and a toast appears if not. The flag and the current time are
            // then stored, and applyPermission checks them too.
            if (requestCode == 33 || requestCode == 40) {
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    showPermissionSettingsDialog(tipPermission2);
                } else {
                    long permissionDoTime = kvStore.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
                    if (System.currentTimeMillis() - permissionDoTime > AppConfig.twoDaysMillis) {
                        showPermissionSettingsDialog(tipPermission2);
                    } else {
                        showToast(getString(R.string.s_store_permissions));
                    }
                    kvStore.encode("WRITE_EXTERNAL_STORAGE_STR", true);
                    kvStore.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Opens a full-screen pager over imageSrcList at position, with one indicator dot per image
     * from createIndicatorDot. The page listener shares bottomImages; on each page change it
     * highlights dot i and greys the rest.
     */
    private void showImageViewer(int position, List<String> imageSrcList) {
        List<ImageView> bottomImages = new ArrayList<>();
        imagePagerDialog = null;
        imagePagerDialog = new BaseBottomDialog(activity) {

            @Override
            public int getLayoutRes() {
                return R.layout.view_page;
            }

            @Override
            public void help(ViewHolder holder) {
                ViewPager viewPager = (ViewPager) holder.findView(R.id.view_pager);
                LinearLayout linearLayout = (LinearLayout) holder.findView(R.id.ll_page_bto);
                viewPager.setAdapter(new PhotoPagerAdapter(activity, imageSrcList, SocialCircleFragment.this));
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        for (int t = 0; t < bottomImages.size(); t++) {
                            if (t == i) {
                                bottomImages.get(i).setImageResource(R.drawable.circle_therr);
                            } else {
                                bottomImages.get(t).setImageResource(R.drawable.shape_bedge_grey);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                for (int i = 0; i < imageSrcList.size(); i++) {
                    ImageView ivBottom = createIndicatorDot(i);
                    bottomImages.add(ivBottom);
                    linearLayout.addView(ivBottom);
                }
                viewPager.setCurrentItem(position);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawableResource(R.color.textSuper);
            }
        };
        imagePagerDialog.show();
    }


    /*////////////////////////评论的复制////////////////*/
    private void showCopyPopup(TextView textView, String contents, int resId) {
        // Each call builds a new copy popup. Copying puts contents on the clipboard, with contents
        // also as the clip label, and shows a toast. Copying and dismissing both clear the
        // highlight by setting the background to 0 and drop the popup reference.
        copyPopup = new CopyPopupWindow(activity, 0);
        copyPopup.setListener(new CopyPopupWindow.CopyListener() {//复制
            @Override
            public void copy() {
                ClipboardManager cmb = (ClipboardManager) SocialCircleFragment.this.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(contents, contents));
                String copiedText = contents + "22";
                showToast(getString(R.string.s_ycopy));
                copyPopup.dismiss();
                copyPopup = null;
                textView.setBackgroundColor(0);
            }
        });
        copyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {//消失
            @Override
            public void onDismiss() {
                copyPopup.dismiss();
                copyPopup = null;
                textView.setBackgroundColor(0);
            }
        });
        copyPopup.showAt(textView, 0);
    }

    /**
     * Tells the user posting is disabled. Back and outside touches can't cancel it, so only the
     * tv_i_know button closes it, and socialCircleName fills both format placeholders.
     */
    private void showDisableDialog() {
        new BaseBottomDialog(activity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_app_disable;
            }

            @Override
            public void help(ViewHolder holder) {
                TextView textView = (TextView) holder.findView(R.id.tv_disable_title);
                textView.setText(String.format(SocialCircleFragment.this.getString(R.string.s_sjqjy), socialCircleName, socialCircleName));
                textView.setTextColor(SocialCircleFragment.this.getContext().getColor(R.color.textMain));
                holder.setOnClickListeners(v -> {
                    if (v.getId() == R.id.tv_i_know) {
                        dismiss();
                    }
                }, R.id.tv_i_know);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), -2, Gravity.CENTER);
            }
        }.show();
    }

    /**
     * 更多
     */
    private void showMorePopup(View view) {
        // The popup and its listeners are built once. onItemClick reads selectedPosition at click
        // time, which the child click set just before showAt.
        if (morePopup == null) {
            morePopup = new MenuPopupWindow(activity, 0);
            morePopup.setListener(new MenuPopupWindow.MenuItemListener() {
                @Override
                public void onItemClick() {
                    GlobalListVo.NewsHelp item = adapter.getItem(SocialCircleFragment.this.selectedPosition);
                    if (item.id != 0) return;
                    Object data = item.value;
                    if (data instanceof GlobalListVo.ListDTO) {
                        GlobalListVo.ListDTO socialCircle = (GlobalListVo.ListDTO) data;
                        // The delete confirmation captures this scid, but on success the row
                        // removed is the one at selectedPosition.
                        showDeleteConfirm(socialCircle.scid);
                        morePopup.dismiss();
                    }
                }
            });
            morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    morePopup.dismiss();
                }
            });
        }
        morePopup.showAt(view);
    }

    private void showDeleteConfirm(int scid) {
        new DeleteConfirmDialog(this, activity, scid).show();
    }

    private void showSaveImageDialog(String url) {
        new SaveImageDialog(this, activity, url).show();
    }

    /**
     * The confirmed string is offered for saving as an image URL or as base64 data.
     */
    @Override
    public void onInputConfirm(String siyiContent) {
        showSaveImageDialog(siyiContent);
    }

    /*收到通知事件后刷新对应动态*/
    @Subscribe
    public void onNoticeEvent(RangeItem rangeItem) {
        // TYPE_USER feeds ignore notices. Otherwise the first post whose scid equals rangeItem.end
        // is fetched again and noticePosition records its row; when nothing matches, nothing is
        // sent.
        if (type == TYPE_USER) return;
        if (adapter == null || adapter.getData() == null) return;
        for (int i = 0; i < adapter.getData().size(); i++) {
            GlobalListVo.NewsHelp item = adapter.getItem(i);
            if (item.id != 0) continue;
            Object data = item.value;
            if (data instanceof GlobalListVo.ListDTO) {
                GlobalListVo.ListDTO dto = (GlobalListVo.ListDTO) data;
                if (dto.scid == rangeItem.end) {
                    // Sets noticePosition so the detail response lands on the matching
                    // post.
                    noticePosition = i;
                    loadSocialCircleDetail(false, rangeItem.end);
                    return;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.destroyAd();
        if (dialogForAllFilesPermission != null) {
            dialogForAllFilesPermission.dismiss();
            dialogForAllFilesPermission = null;
        }
    }

    /**
     * resultCode 1 with a non-empty list inserts only its first post at the top, while missing
     * data or an empty list triggers a refresh instead. resultCode 35 refreshes, and other codes
     * are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {//回传
            if (data == null) {
                onRefresh();
                return;
            }
            List<GlobalListVo.ListDTO> result = (List<GlobalListVo.ListDTO>) data.getSerializableExtra("list");
            if (result == null || result.size() == 0) {
                onRefresh();
                return;
            }
            if (adapter != null) {
                adapter.insertNewsList(0, result.subList(0, 1));
            }
        } else if (resultCode == 35) {//发表朋友圈回传刷新
            onRefresh();
        }
    }
}
