/*
 * Shows a vertically paged, snap-to-one video feed with a comment sheet, and drives one
 * CachingPlayer that is rebound to whichever item is snapped into view after each scroll. Loading
 * starts with a user-info request; its response in showContentView triggers the video list and the
 * anchor requests. Every request goes through presenter.postData, and showContentView handles the
 * responses, choosing a branch by url. showCurrentVideo binds the player's surface, listeners and
 * buttons to the snapped holder, and like, collect, follow, share and comment responses then edit
 * currentVideo and currentHolder in place. Lifecycle and visibility callbacks start or pause the
 * player and use needRefresh, needRefreshOnResume and hasLoaded to decide whether to reload.
 */
package com.example.chaoyun.videoplayer.activity;

import widget.style.auto.layout.util.AutoUtils;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseStateFragment;
import app.cache.download.UiUtils;
import app.network.endpoints.AppBridge;
import app.network.endpoints.AppConfig;
import app.util2.RequestParams;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.video.download.CachingPlayer;
import app.video.download.MultiClickListener;
import app.video.download.MiscUtils;
import app.video.download.VideoUtils;
import app.video.details.adapter.VideoDetailsAdapter2;
import app.ui.keyboard.KeyboardHeightWatcher;
import app.login.realname.RealNameLoginHandler;
import app.common.PermissionRequester;
import app.net.request.ApiResult;
import app.common.base.event.model.FlagHolder;
import app.common.base.event.model.AnchorActivatedEvent;
import app.common.base.event.anchor.AnchorRefreshEvent;
import app.common.base.event.model.IndexedTextHolder;

import org.greenrobot.eventbus.EventBus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.czp.library.ArcProgress;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.VpRewardVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.me.ui.AnchorContentActivity;
import com.example.chaoyun.module.me.ui.AnchorHomeActivity;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.videoplayer.adapter.CommentsSyAdapter;
import com.example.chaoyun.videoplayer.dialog.SYShareDialog;
import com.example.chaoyun.videoplayer.event.UserEvent;
import com.example.chaoyun.videoplayer.view.VideoTouchView;
import com.example.chaoyun.videoplayer.vo.AnchorInfoVo;
import com.example.chaoyun.videoplayer.vo.AnchorOnOffVo;
import com.example.chaoyun.videoplayer.vo.CommentSyVo;
import com.example.chaoyun.videoplayer.vo.LikeStatusVo;
import com.example.chaoyun.videoplayer.vo.SYUserInfoVo;
import com.example.chaoyun.videoplayer.vo.SyVideoVo;
import com.qq.e.ads.cfg.VideoOption;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.util.ArrayList;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

public class VideoDetailsFragmentSY extends BaseStateFragment<RealNameLoginHandler>
        implements OnLoadMoreListener, NestedRefreshLayout.OnRefreshListener, PermissionHelper.PermissionCallback,
        SYShareDialog.ShareCallback {
    /**
     * Row inside the comment dialog, found in showCommentInput's help; the keyboard-closed
     * callback hides it, so closing the keyboard also ends comment entry.
     */
    LinearLayout inputCommentLayout;
    /**
     * Null until showCommentInput builds the dialog; submitComment reads its text and
     * initSearchInput attaches the editor action, so both depend on that dialog having been built.
     */
    EditText commentInput;
    String commentText;
    /**
     * Id of the comment being answered: set from the tapped row for a reply, and set to "" when
     * the bottom input bar opens a top-level comment; the submit_comment response checks it for
     * emptiness to choose addReply or addComment.
     */
    String replyCommentId;
    BaseBottomDialog helpDialog;
    /**
     * Adapter position of the last child click in the comment list; onReplyListLoaded and the
     * reply branch of the submit_comment response both write into this row.
     */
    int commentPosition;
    /**
     * Top-level comments and replies share the comment_list endpoint, so this flag (0 for
     * comments, 1 for replies), set just before each request, is what showContentView uses to
     * route the response; the most recent request decides it.
     */
    int commentMode;
    /**
     * Backing list handed to VideoDetailsAdapter2; showCurrentVideo indexes it by currentPosition
     * and reads neighbours for prefetching.
     */
    ArrayList<SyVideoVo.ListDTO> videos = new ArrayList<>();
    /**
     * Obtained from CachingPlayer.getInstance() on the first video-list response and null until
     * then, which is why lifecycle and visibility callbacks check it before use.
     */
    CachingPlayer playerController;
    int currentPosition;
    /**
     * Set by onRefresh and onMemberEvent; onVideoListLoaded passes it to setVideos, stops the
     * player and rebinds after a short delay when it is true, then clears it.
     */
    private boolean needRefresh;
    /**
     * onResume shows the reward dialog once when this is set and show_tip is 1, then drops it so
     * the dialog does not reappear.
     */
    private VpRewardVo rewardVo;
    public @BindView(R.id.rl_reward_pro)
    RelativeLayout rlRewardPro;
    /**
     * Key-value store read by applyPermission for the stored permission-prompt flag and timestamp.
     */
    MMKV kvStore;
    /**
     * Mirrors the enabled flag of the last FlagHolder event; onResume calls onRefresh when it is
     * set and then clears it.
     */
    private boolean needRefreshOnResume;
    public @BindView(R.id.ll_input_comments)
    LinearLayout llInputComments;
    public @BindView(R.id.vp_ll_no_login)
    LinearLayout vpLLnoLogin;
    public @BindView(R.id.vp_rv_pingnun)
    RecyclerView vpRvPingNun;
    public @BindView(R.id.ll_empty)
    LinearLayout llempty;
    public @BindView(R.id.ll_l_c_in_c)
    LinearLayout llLookComments;
    public @BindView(R.id.tv_comments_number)
    TextView tvCommentsNummber;
    public @BindView(R.id.iv_cheng_wei_zhu_bo)
    ImageView iv_cheng_wei_zhu_bo;
    @BindView(R.id.myProgress)
    public ArcProgress arcProgress;
    public @BindView(R.id.rv_video_detail_frag)
    RecyclerView rv_video_detail;
    public @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    private String videoId;
    private String userId;
    private String keyword;
    private boolean isVisibleToUser;
    /**
     * Direction of the last significant scroll: true for downward (dy > 0). showCurrentVideo uses
     * it to choose whether to prefetch the next or the previous video.
     */
    private boolean isAutoPlayNext = true;
    /**
     * Copied from setUserVisibleHint; gates auto-play in onPrepared, onCompletion, the first bind
     * and onResume.
     */
    private boolean isUserVisible = true;
    /**
     * Set true together with pause() in the tap handler and onPrepared, and false together with
     * start(); the tap handler and onPrepared show pauseIcon from it.
     */
    private boolean isPlaying;
    private PagerSnapHelper snapHelper;
    private LinearLayoutManager layoutManager;
    /**
     * One-based page of the video list; onRefresh resets it to 1 and showCurrentVideo advances it
     * when the user nears the end.
     */
    private int page = 1;
    /**
     * Page of top-level comments: opening the comment sheet sets it to 1 and onLoadMore increments
     * it.
     */
    private int commentPage;
    private int videoType;
    /**
     * Total pages reported by the last video-list response; showCurrentVideo requests more only
     * while page is below it.
     */
    private int totalPage;
    private int commentTotalPage;
    /**
     * When true, the next user-info response does not request the video list unless the list is
     * still empty. onResume and onActivityResult set it, and the user-info branch of
     * showContentView clears it after each response.
     */
    private boolean hasLoaded = false;
    /**
     * Prevents repeated next-page requests while the user keeps scrolling near the end;
     * onVideoListLoaded clears it.
     */
    private boolean isLoadingMoreVideos;
    public @BindView(R.id.rl_fvd)
    RelativeLayout rlFvd;
    /**
     * Size of the bound video taken from its list item; adjustVideoLayout falls back to the
     * player's reported size only when these are zero.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    /**
     * Snapped view the player is bound to; the idle-scroll listener rebinds only when the snapped
     * view differs, and onReset clears it so the next idle state rebinds even on the same item.
     */
    private View currentItemView;
    private VideoDetailsAdapter2 videoAdapter;
    private VideoDetailsAdapter2.VideoViewHolder currentHolder;
    private CommentsSyAdapter commentsAdapter;
    private SyVideoVo.ListDTO currentVideo;
    /**
     * Feed types chosen by the host: requestVideoList maps TYPE_ATTENTION, TYPE_CREATOR, TYPE_ALL,
     * TYPE_LIKE and TYPE_SHARE to filter parameters, while the remaining types add no filter
     * there.
     */
    public static final int TYPE_ALL = 3;
    public static final int TYPE_ATTENTION = 0;
    public static final int TYPE_HOT = 1;
    public static final int TYPE_SHARE = 2;
    public final static int TYPE_OTHER = 5;
    public final static int TYPE_CREATOR = 4;
    public final static int TYPE_LIKE = 6;
    public final static int TYPE_COLLECT = 7;
    /**
     * Static so one dialog instance is shared; showPermissionDialog cancels any previous one
     * before creating another.
     */
    private static AlertDialog promptDialog;
    private String condition;
    /**
     * Set by the anchor_info response and null before it; updateAnchorIcon, the share click and
     * the anchor icon click read it.
     */
    private AnchorInfoVo anchorInfo;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The newInstance variant taking only visibility and type leaves video_id, user_id,
        // condition and keyword out of the bundle, so Bundle.getString returns null for them here.
        videoType = getArguments().getInt("type");
        videoId = getArguments().getString("video_id");
        userId = getArguments().getString("user_id");
        condition = getArguments().getString("condition");
        keyword = getArguments().getString("keyword");
        isVisibleToUser = getArguments().getBoolean("isVisibleToUser");
        kvStore = WrapperApplication.getDefaultMmkv();
        // Pull-to-refresh calls onRefresh, which resets to page 1.
        mNestedRefreshLayout.setOnRefreshListener(this);
        commentsAdapter = new CommentsSyAdapter();

        // Load-more on the comment list calls onLoadMore, which pages top-level comments only.
        commentsAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Only these child views of a comment row deliver onItemChildClick: reply, expand or
        // collapse replies, and load more replies.
        commentsAdapter.addChildClickViewIds(R.id.tv_csy_hf, R.id.tv_open_hf, R.id.ll_open_hf_gd);
        vpRvPingNun.setLayoutManager(new LinearLayoutManager(supportActivity));
        vpRvPingNun.setAdapter(commentsAdapter);

        commentsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

            }
        });
        commentsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter,
                                         @NonNull View view, int position) {
                // Recorded before branching so the reply dialog and any reply-page response know
                // which row they belong to.
                commentPosition = position;
                int id2 = view.getId();
                if (id2 == R.id.tv_csy_hf) {
                    replyCommentId = commentsAdapter.getItem(position).comment_id;
                    showCommentInput();
                } else if (id2 == R.id.tv_open_hf) {
                    // toggleReplies reports whether the row is now expanded; the expand branch
                    // requests the first reply page and the other branch collapses.
                    boolean expand = commentsAdapter.toggleReplies(position);

                    if (expand) {
                        // 首次展开，拉取 Page 1
                        commentsAdapter.getItem(position).commentSyVo = null;
                        loadReplies(true, commentsAdapter.getItem(position).comment_id, 1);
                    } else {
                        showToast("收起");
                        commentsAdapter.collapseReplies(position);
                    }

                } else if (id2 == R.id.ll_open_hf_gd) {
                    // 加载下一页回复
                    loadReplies(true, commentsAdapter.getItem(position).comment_id,
                            commentsAdapter.getItem(position).commentSyVo.thisPage + 1);
                }
            }
        });

        rlFvd.setBackgroundColor(UiUtils.getColor(R.color.textSuper));
        // Watches keyboard height on the root layout; closing the keyboard dismisses the comment
        // dialog and hides its input row.
        new KeyboardHeightWatcher(rlFvd).addListener(new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                if (helpDialog != null) {
                    helpDialog.dismiss();
                }
                if (inputCommentLayout != null) {
                    inputCommentLayout.setVisibility(View.GONE);
                }
            }
        });
        rv_video_detail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Starts at 0 and is only changed through setThreshold, so with it unchanged any
            // non-zero dy sets the direction: dy = +12 sets isAutoPlayNext true, dy = -5 sets it
            // false.
            private int threshold; // 阈值

            public void setThreshold(int threshold) {
                this.threshold = threshold;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                boolean isSignificantDelta = Math.abs(dy) > threshold;
                if (isSignificantDelta) {
                    if (dy > 0) {
                        isAutoPlayNext = true;

                    } else {
                        isAutoPlayNext = false;

                    }
                }
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // Data loading starts from the user info; its response in showContentView requests the
        // video list and anchor data.
        requestUserInfo();
    }

    /**
     * Pauses and releases the shared player for callers outside this fragment; does nothing before
     * the first video list has created it.
     */
    public void stopPlayer() {
        if (playerController != null) {
            playerController.pause();
            playerController.releaseResources();
        }

    }

    /**
     * Builds a new bottom dialog on every call; help() looks up the input views and reassigns the
     * shared fields, so they always point at the latest dialog.
     */
    private void showCommentInput() {

        helpDialog = new BaseBottomDialog(supportActivity) {
            @Override
            public void help(ViewHolder holder) {

                inputCommentLayout = holder.findView(R.id.ll_input_comments_et);
                commentInput = holder.findView(R.id.et_input_comments);
                // Focus is re-enabled here because submitComment turns focusability off after
                // sending.
                commentInput.setFocusable(true);
                commentInput.setFocusableInTouchMode(true);

                commentInput.requestFocus();
                // The keyboard is requested 200 ms after the dialog is built and the input row is
                // shown 100 ms after that; initSearchInput re-attaches the editor listener to this
                // dialog's field.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                inputCommentLayout.setVisibility(View.VISIBLE);
                            }
                        }, 100);
                        InputMethodManager imm = (InputMethodManager) supportActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(commentInput, 0);
                        initSearchInput();
                    }
                }, 200);
                // The send button submits the same way as the keyboard's action key.
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.tv_send_s) {
                            submitComment();
                        }

                    }
                }, R.id.tv_send_s);


            }

            @Override
            public void setDialogParams(android.app.Dialog dialog) {
                // Outside taps do not close the dialog; it closes through the keyboard-closed
                // callback instead.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
                // Width -1 is MATCH_PARENT, so the input sheet spans the screen and sits at the
                // bottom.
                setDialogParams(dialog, -1, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.vp_edit_input;
            }
        };
        helpDialog.show();

    }

    /**
     * Sets commentMode to 1 before posting so showContentView routes the comment_list response to
     * onReplyListLoaded; needs currentVideo, so a video must have been bound.
     */
    private void loadReplies(boolean showDialog, String commentId, int page) {
        commentMode = 1;
        presenter.setNeedDialog(showDialog);
        BaseParams baseParams = new BaseParams();
        baseParams.putUserInfo();
        baseParams.put("page", page);
        baseParams.put("video_id", currentVideo.video_id);
        baseParams.put("comment_id", commentId);
        presenter.postData(true,
                "siyu_video/api/index.php?m=video&a=comment_list",
                null,
                baseParams.getParams(),
                CommentSyVo.class);
    }

    /**
     * Its response decides in showContentView whether the anchor icon is shown.
     */
    private void requestAnchorStatus() {
        presenter.setNeedDialog(false);
        BaseParams baseParams = new BaseParams();
        baseParams.putUserInfo();
        presenter.postData(true,
                "siyu_video/api/index.php?m=anchor&a=anchor_onoff",
                null,
                baseParams.getParams(),
                AnchorOnOffVo.class);
    }

    private void requestCollect() {
        presenter.setNeedDialog(false);
        BaseParams baseParams = new BaseParams();
        baseParams.putUserInfo();
        baseParams.put("video_id", currentVideo.video_id);
        // Requests the opposite of the current flag: "1" sends "0" and any other value sends "1";
        // the status in the response is then stored on currentVideo.
        baseParams.put("status", currentVideo.is_collect.equals("1") ? "0" : "1");
        presenter.postData(true,
                "siyu_video/api/index.php?m=video&a=collect",
                null,
                baseParams.getParams(),
                LikeStatusVo.class);
    }

    /**
     * Sets commentMode to 0 so the shared comment_list response goes to onCommentListLoaded;
     * commentPage must already be set by the caller.
     */
    private void requestCommentList(boolean needDialog) {
        commentMode = 0;
        presenter.setNeedDialog(needDialog);
        BaseParams baseParams = new BaseParams();
        baseParams.putUserInfo();
        baseParams.put("page", commentPage);
        baseParams.put("video_id", currentVideo.video_id);
        presenter.postData(true,
                "siyu_video/api/index.php?m=video&a=comment_list",
                null,
                baseParams.getParams(),
                CommentSyVo.class);
    }

    /**
     * Builds filters from videoType: attention feed, a creator's videos, collected, liked (with
     * creator) or shared; keyword and a non-empty condition narrow the list further.
     */
    private void requestVideoList(boolean needDialog) {
        BaseParams baseParams = new BaseParams();
        baseParams.putUserInfo();
        baseParams.put("page", page);
        baseParams.putIfPresent("video_id", videoId);
        if (videoType == TYPE_ATTENTION) {
            baseParams.put("is_attention", "1");
        } else if (videoType == TYPE_CREATOR) {
            baseParams.putIfPresent("creator_id", userId);
        } else if (videoType == TYPE_ALL) {
            baseParams.put("is_collect", "1");
        } else if (videoType == TYPE_LIKE) {
            baseParams.put("is_like", "1");
            baseParams.putIfPresent("creator_id", userId);
        } else if (videoType == TYPE_SHARE) {
            baseParams.put("is_share", "1");
        }

        baseParams.putIfPresent("video_title", keyword);

        if (!TextUtils.isEmpty(condition)) {

            baseParams.put("condition", condition);
        }
        // The request is skipped silently when no presenter is attached.
        if (presenter != null) {
            presenter.setNeedDialog(needDialog);
            presenter.postData(true,
                    "siyu_video/api/index.php?m=video&a=video_list",
                    null,
                    baseParams.getParams(),
                    SyVideoVo.class);
        }
    }

    private void requestLike() {
        presenter.setNeedDialog(false);
        BaseParams baseParams = new BaseParams();
        baseParams.putUserInfo();
        baseParams.put("video_id", currentVideo.video_id);
        // Same toggle as requestCollect; a non-empty condition also marks the action as a task, as
        // requestPlayVideo, requestShare and requestAttention do.
        baseParams.put("status", currentVideo.is_like.equals("1") ? "0" : "1");
        if (!TextUtils.isEmpty(condition)) {
            baseParams.put("is_task", "1");
            baseParams.put("condition", condition);

        }
        presenter.postData(true,
                "siyu_video/api/index.php?m=video&a=like",
                null,
                baseParams.getParams(),
                LikeStatusVo.class);
    }

    /**
     * Called once, on the first video-list response, to set up the paging list.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(supportActivity);
        rv_video_detail.setLayoutManager(layoutManager);

        // The snap helper is created and attached only once, because showCurrentVideo and the idle
        // listener both ask it for the snapped view.
        if (snapHelper == null) {
            snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(rv_video_detail);
        }

        // 创建适配器
        videoAdapter = new VideoDetailsAdapter2(supportActivity, videos, MiscUtils.getScreenWidth());
        rv_video_detail.setAdapter(videoAdapter);

        // When a scroll settles, the snapped view is compared with the bound one; only a new item
        // calls showCurrentVideo(false), which stops the player and loads the new url.
        rv_video_detail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager != null && snapHelper != null) {
                        View centerView = snapHelper.findSnapView(layoutManager);
                        if (centerView != currentItemView) {
                            showCurrentVideo(false);
                        }
                    }
                }
            }
        });
        rv_video_detail.smoothScrollToPosition(0);
    }

    private void initSearchInput() {
        // Labels the keyboard action key; the listener below submits on any editor action,
        // whatever the action id.
        commentInput.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        commentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 这个回调会在键盘上点击任何按钮的时候触发
                submitComment();
                return true;
            }
        });
    }

    /**
     * Packs the feed arguments that initViews reads back; type picks the filter in
     * requestVideoList.
     */
    public static VideoDetailsFragmentSY newInstance(String videoId, String userId, String condition, String keyword, int type) {
        VideoDetailsFragmentSY fragment = new VideoDetailsFragmentSY();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("video_id", videoId);
        bundle.putString("user_id", userId);
        bundle.putString("condition", condition);
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * isUpdate true keeps the player's current media and only moves its surface, listeners and
     * layout onto the snapped holder; false stops, releases and loads the snapped item's url.
     * Callers pass playerController.isPlaying() for true.
     */
    private void showCurrentVideo(boolean isUpdate) {
        View centerView = snapHelper.findSnapView(layoutManager);
        if (centerView == null) return;
        // Puts the cover back on the previous holder before switching to the new one.
        if (currentPosition < videoAdapter.getItemCount()) {
            if (currentHolder != null) currentHolder.coverImage.setVisibility(View.VISIBLE);
        }
        currentPosition = layoutManager.getPosition(centerView);

        // Prefetches the next page near the end of a list of at least 10: with 10 videos,
        // positions 8 and 9 pass the check (greater than 7), so page 1 becomes 2 if totalPage is
        // above 1.
        if (videos.size() >= 10 && currentPosition > videos.size() - 3 && !isLoadingMoreVideos) {
            if (totalPage > page) {
                isLoadingMoreVideos = true;
                page++;
                requestVideoList(false);
            }
        }


        if (currentPosition < 0 || videoAdapter.getListSize() <= 0) {
            return;
        }
        currentItemView = centerView;
        // Views found by the snap helper belong to this list, so their holder is a
        // VideoViewHolder.
        currentHolder = (VideoDetailsAdapter2.VideoViewHolder) rv_video_detail.getChildViewHolder(centerView);
        currentHolder.adMediaView.removeAllViews();
        currentVideo = videos.get(currentPosition);

        //显示是否下架
        if (currentVideo.isout.equals("0")) {
            currentHolder.offShelfLayout.setVisibility(View.VISIBLE);
        } else {
            currentHolder.offShelfLayout.setVisibility(View.GONE);
        }
        if (!isUpdate) {
            playerController.stop();
            playerController.releaseResources();
        }
        currentHolder.likeAnimation.setVisibility(View.VISIBLE);
        currentHolder.adContainer.setVisibility(View.GONE);
        // The follow button is hidden when the adapter reports the creator as already followed
        // ("1").
        currentHolder.followLayout.setVisibility(videoAdapter.getIsAttention(currentPosition).equals("1") ? View.GONE : View.VISIBLE);
        videoWidth = videos.get(currentPosition).video_width;
        videoHeight = videos.get(currentPosition).video_height;
        // Rebinding keeps the live frame, so the cover is hidden and the view takes the player's
        // rotation and size straight away instead of waiting for onPrepared.
        if (isUpdate) {
            currentHolder.coverImage.setVisibility(View.GONE);
            currentHolder.playView.setRotation(playerController.getRotation());
            currentHolder.playView.setVideoSize(playerController.getVideoWidth(), playerController.getVideoHeight());
            adjustVideoLayout(currentHolder, playerController.getVideoWidth(), playerController.getVideoHeight());

            currentHolder.loadingLayout.setVisibility(View.GONE);
        } else {
            currentHolder.coverImage.setVisibility(View.VISIBLE);
            currentHolder.loadingLayout.setVisibility(View.VISIBLE);

            // A fresh bind shows cover and loading state until onPrepared, then loads the new url
            // through the caching data source.
            playerController.initPlayer();
            playerController.setDataSourceAndCache(videos.get(currentPosition).video_url);

        }
        // Prefetches one neighbour by scroll direction: at position 4 of 10, scrolling down caches
        // item 5 and scrolling up caches item 3, with bounds and empty urls skipped.
        if (isAutoPlayNext) {
            if (currentPosition + 1 <= videos.size() - 1 && !TextUtils.isEmpty(videos.get(currentPosition + 1).video_url))
                playerController.startCacheDownload(videos.get(currentPosition + 1).video_url);
        } else {
            if (currentPosition - 1 >= 0 && !TextUtils.isEmpty(videos.get(currentPosition - 1).video_url))
                playerController.startCacheDownload(videos.get(currentPosition - 1).video_url);
        }
        // 设置点击暂停/播放功能
        currentHolder.touchView.setOnTouchSlideListener(new VideoTouchView.OnTouchSlideListener() {
            @Override
            public void onSlide(float v) {

            }

            @Override
            public void onClick() {
                if (!isPlaying) {
                    playerController.pause();
                    isPlaying = true;
                } else {
                    playerController.start();
                    isPlaying = false;
                }
                currentHolder.pauseIcon.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onSlideEnd() {

            }
        });
        playerController.setVolume(1.0f);

        // 设置播放监听器
        playerController.setListener(new CachingPlayer.PlaybackListener() {
            @Override
            public void onBuffering(int percent) {
                currentHolder.playProgress.setSecondaryProgress(percent); // 更新缓冲进度
            }

            @Override
            public void onReset() {
                currentHolder.coverImage.setVisibility(View.VISIBLE);
                currentHolder.playProgress.setSecondaryProgress(0); // 重置缓冲进度条
                currentHolder.playProgress.setProgress(0); // 重置播放进度条
                currentHolder.progressText.setText(""); // 清空显示播放进度的文本

                currentItemView = null; // 清除当前item视图引用
            }

            @Override
            public void onRotationChanged(int rotation) {
                currentHolder.playView.setRotation(rotation);
            }

            @Override
            public void onPrepared() {
                if (currentVideo.isout.equals("0")) {
                    isPlaying = true;
                    playerController.pause();
                }
                if (!isUserVisible) {
                    isPlaying = true;
                    playerController.pause();
                }
                currentHolder.pauseIcon.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
                currentHolder.loadingLayout.setVisibility(View.GONE); // 隐藏加载动画
                // The cover stays 200 ms after preparation before it is hidden.
                currentHolder.coverImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentHolder.coverImage.setVisibility(View.GONE); // 延迟后隐藏覆盖图像
                    }
                }, 200);

                // 设置播放视图
                currentHolder.playView.setVideoSize(playerController.getVideoWidth(), playerController.getVideoHeight());
                // 根据视频尺寸调整布局
                adjustVideoLayout(currentHolder, playerController.getVideoWidth(), playerController.getVideoHeight());
                currentHolder.pauseIcon.setVisibility(View.GONE);

                // Each successful preparation reports a play for currentVideo.
                requestPlayVideo();
            }

            @Override
            public void onCompletion() {
                String ee = "HomeFragmentV4SY" + "isVisibleToUser  " + isVisibleToUser + "isVisibleToUser  " + isUserVisible;
                if (playerController != null && isVisibleToUser && isUserVisible) {
                    showCurrentVideo(playerController.isPlaying());
                }
            }

            @Override
            public void onProgress(long progressMs) {
                // 计算进度百分比并更新进度条和时间文本
                int progress = (int) (progressMs * 1.0f / playerController.getDuration() * 100);
                currentHolder.playProgress.setProgress(progress);
                String currentTime = MiscUtils.formatDuration(progressMs);
                String totalTime = MiscUtils.formatDuration(playerController.getDuration());
                currentHolder.progressText.setText(currentTime + "/" + totalTime);
            }
        });


        // A rebind moves the player's existing SurfaceTexture into the new view and redraws; a
        // fresh bind gives the view a new texture, hands it to the player and prepares.
        if (isUpdate) {
            currentHolder.playView.replaceSurfaceTexture(playerController.getSurfaceTexture());
            playerController.setTextureView(currentHolder.playView);
            currentHolder.playView.postInvalidate(); // 触发重绘
        } else {
            currentHolder.playView.resetSurfaceTexture();
            playerController.setTextureView(currentHolder.playView);
            playerController.setSurfaceTexture(currentHolder.playView.getSurfaceTexture());
            playerController.prepare();
        }
        // All action buttons of the bound holder go through onClick, which enforces login.
        currentHolder.likeLayout.setOnClickListener(this::onClick);
        currentHolder.shareLayout.setOnClickListener(this::onClick);
        currentHolder.commentLayout.setOnClickListener(this::onClick);
        currentHolder.authorAvatar.setOnClickListener(this::onClick);
        currentHolder.followLayout.setOnClickListener(this::onClick);
        currentHolder.collectLayout.setOnClickListener(this::onClick);
        currentHolder.detailLayout.setOnClickListener(this::onClick);
        // Double-tapping this text likes the video, or opens login when not logged in.
        currentHolder.sssText.setOnTouchListener(new MultiClickListener(new MultiClickListener.ClickCallback() {
            @Override
            public void onSingleClick() {

            }

            @Override
            public void onDoubleClick() {
                if (!AppBridge.isLogin()) {

                    AppBridge.openLogin(supportActivity);
                } else {
                    requestLike();
                }
            }
        }));
    }

    /**
     * Reported from onPrepared; a non-empty condition marks the play as a task.
     */
    private void requestPlayVideo() {
        BaseParams baseParams = new BaseParams();
        baseParams.putUserInfo();
        baseParams.put("video_id", currentVideo.video_id);
        if (!TextUtils.isEmpty(condition)) {
            baseParams.put("is_task", "1");
            baseParams.put("condition", condition);
        }
        if (presenter != null) {
            presenter.setNeedDialog(false);
            presenter.postData(true,
                    "siyu_video/api/index.php?m=video&a=play_video",
                    null,
                    baseParams.getParams(),
                    BaseVo.class);
        }
    }


    /**
     * Blank text only shows a toast; otherwise focus and keyboard are dropped before posting, and
     * comment_id carries replyCommentId, which is empty for top-level comments.
     */
    private void submitComment() {
        commentText = commentInput.getText().toString();
        if (TextUtils.isEmpty(commentText)) {
            showToast("评论内容不能为空");
            return;
        }
        commentInput.setFocusable(false);
        commentInput.setFocusableInTouchMode(false);
        commentInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) supportActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
        presenter.setNeedDialog(true);
        BaseParams baseParams = new BaseParams();
        baseParams.put("video_id", currentVideo.video_id);
        baseParams.put("comment", commentText);
        baseParams.putIfPresent("comment_id", replyCommentId);
        baseParams.putUserInfo();
        presenter.postData(true,
                "siyu_video/api/index.php?m=video&a=submit_comment",
                null,
                baseParams.getParams(),
                CommentSyVo.ListDTO.class);
    }

    /**
     * is_achor "1" picks the anchor-centre icon and anything else the become-anchor icon; status
     * "2" then forces the become-anchor icon, matching where onViewClicked sends the tap.
     */
    private void updateAnchorIcon() {
        iv_cheng_wei_zhu_bo.setVisibility(View.VISIBLE);
        if (anchorInfo.is_achor.equals("1")) {
            iv_cheng_wei_zhu_bo.setImageResource(R.mipmap.icon_zbzx_zhubozhongxin);
        } else {
            iv_cheng_wei_zhu_bo.setImageResource(R.mipmap.icon_zbzx_chengweizhubo);
        }
        if (anchorInfo.status.equals("2")) {
            iv_cheng_wei_zhu_bo.setImageResource(R.mipmap.icon_zbzx_chengweizhubo);
        }
    }


    /**
     * The first response creates the list and the player, then waits two posted frames (scroll to
     * 0, then bind) so the layout exists before showCurrentVideo looks for the snapped view.
     */
    private void onVideoListLoaded(SyVideoVo data) {

        mNestedRefreshLayout.refreshComplete();
        onLoading();
        if (playerController == null) {
            initRecyclerView();
            playerController = CachingPlayer.getInstance();

            rv_video_detail.post(new Runnable() {
                @Override
                public void run() {
                    // The page's views are unbound once it has been replaced.
                    if (rv_video_detail == null) {
                        return;
                    }
                    rv_video_detail.scrollToPosition(0);
                    rv_video_detail.post(new Runnable() {
                        @Override
                        public void run() {
                            if (rv_video_detail == null) {
                                return;
                            }

                            // If the fragment is hidden when the list first appears, the player is
                            // released instead of bound.
                            String s = "ssss7 isVisibleToUser=" + isUserVisible;
                            if (isUserVisible) {

                                showCurrentVideo(playerController.isPlaying());


                            } else {
                                playerController.releaseResources();
                            }
                        }
                    });
                }
            });
        }
        llempty.setVisibility(View.GONE);
        // The empty state is only shown for an empty first page; later empty pages leave the list
        // as it is.
        if (page == 1 && data.list.size() == 0) {
            llempty.setVisibility(View.VISIBLE);
            if (playerController != null) {
                playerController.releaseResources();
            }
        }

        totalPage = data.total_page;
        // needRefresh tells the adapter whether this response starts a new list or adds a page.
        videoAdapter.setVideos(data.list, needRefresh);
        isLoadingMoreVideos = false;
        // After a refresh the player is stopped and, 6 ms later, the snapped item is rebound if
        // the list is non-empty and the fragment visible.
        if (needRefresh) {
            mNestedRefreshLayout.refreshComplete();
            playerController.stop();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (videoAdapter.getListSize() != 0 && isVisibleToUser) {
                        if (isUserVisible) {
                            showCurrentVideo(playerController.isPlaying());
                        }
                    }

                    onStopLoading();

                }
            }, 6);
        }

        needRefresh = false;

        // When a refresh came from onResume, the list returns to the previously bound position.
        if (needRefreshOnResume) {
            rv_video_detail.scrollToPosition(currentPosition);
        }
    }

    /**
     * Page 1 replaces the comment list or shows the empty view; later pages are appended and end
     * the load-more state.
     */
    private void onCommentListLoaded(CommentSyVo data) {
        commentTotalPage = data.total_page;
        // The sheet opens whenever a top-level comment page arrives, with the total count
        // formatted by VideoUtils.
        llLookComments.setVisibility(View.VISIBLE);
        tvCommentsNummber.setText(String.format(getString(R.string.s_comments), VideoUtils.formatCount(String.valueOf(data.comment_total))));
        if (commentPage == 1) {
            if (data != null && data.list != null && data.list.size() != 0) {
                commentsAdapter.setNewInstance(data.list);
                commentsAdapter.getLoadMoreModule().setEnableLoadMore(true);
            } else {
                commentsAdapter.setNewInstance(null);
                commentsAdapter.setEmptyView(getEmptyView(vpRvPingNun, R.mipmap.default_page, "暂无数据"));
            }
        } else {
            commentsAdapter.addData(data.list);
            commentsAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * The page is merged into the row recorded as commentPosition when the reply click happened.
     */
    private void onReplyListLoaded(CommentSyVo data) {


        commentsAdapter.appendReplyPage(commentPosition, data);
    }

    /**
     * 根据视频尺寸调整播放器布局
     */
    private void adjustVideoLayout(VideoDetailsAdapter2.VideoViewHolder holder, int videoWidth, int videoHeight) {

        // The item's stored size wins and the player's size is used only when the item gave 0.
        if (this.videoWidth == 0) {
            this.videoWidth = videoWidth;
        }
        if (this.videoHeight == 0) {
            this.videoHeight = videoHeight;
        }
        float screenWidth = MiscUtils.getScreenWidth();
        float screenHeight = MiscUtils.getScreenHeight();
        ViewGroup.LayoutParams layoutParams = holder.touchView.getLayoutParams();

        // Landscape fills the width and scales height: a 1920x1080 video on a 1080-wide screen
        // gets 1080 * 1080 / 1920 = 607 px.
        if (this.videoWidth > this.videoHeight) {
            // 横向视频
            layoutParams.width = -1;
            layoutParams.height = (int) (this.videoHeight * (screenWidth / this.videoWidth));

        } else if (this.videoWidth < this.videoHeight) {
            // 纵向视频
            layoutParams.width = (int) screenWidth;
            // Portrait: full width, height scaled by screenWidth / videoWidth. On a 1080x2340
            // screen, a 720x1280 video gives 1280 * 1.5 = 1920, which is below 2340 and so is kept.
            // Anything at or above the screen height becomes MATCH_PARENT (-1).
            int addHeight = (int) (this.videoHeight * (screenWidth / this.videoWidth));
            if (addHeight < screenHeight) {
                layoutParams.height = addHeight;
            } else {
                layoutParams.height = -1;
            }

        } else {

            // Equal sides reach this branch; if both are 0 the view fills the screen, otherwise a
            // 720x720 video on a 1080-wide screen gets 1080 px height.
            if (this.videoHeight == 0 || this.videoWidth == 0) {
                // 如果宽或高为0，设置为全屏
                layoutParams.width = -1;
                layoutParams.height = -1;
            } else {
                // 正方形视频
                layoutParams.width = -1;
                layoutParams.height = (int) (this.videoHeight * (screenWidth / this.videoWidth));
            }
        }

        // The cover uses the same size as the video area so it lines up exactly with the playing
        // frame.
        holder.touchView.setLayoutParams(layoutParams);
        holder.coverImage.setLayoutParams(layoutParams);

    }

    private void requestShare(int type) {
        BaseParams baseParams = new BaseParams();

        baseParams.putUserInfo();
        baseParams.put("video_id", currentVideo.video_id);
        // Channel types 1 and 3 send share_type "1" and any other type sends "2"; for example
        // channelType 2 sends "2".
        if (type == 1 || type == 3) {

            baseParams.put("share_type", "1");
        } else {
            baseParams.put("share_type", "2");

        }

        if (!TextUtils.isEmpty(condition)) {
            baseParams.put("is_task", "1");
            baseParams.put("condition", condition);

        }
        presenter.postData(true,
                "siyu_video/api/index.php?m=video&a=share",
                null,
                baseParams.getParams(),
                BaseVo.class);
    }

    /**
     * The dialog reports the chosen channel back through onItemShared, which posts the share.
     */
    private void showShareDialog() {
        SYShareDialog shareDialog = SYShareDialog.newInstance(currentVideo);
        shareDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        shareDialog.show(getChildFragmentManager(), "ShareDialog");
        shareDialog.setShareListener(this);
    }

    /**
     * Shown instead of sharing when the user is not an anchor; its confirm button opens
     * BecomingAnchorActivity with the loaded anchorInfo.
     */
    private void showBecomeAnchorDialog() {
        new BaseBottomDialog(supportActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_prompt_title, getString(R.string.s_zffsb));
                holder.setText(R.id.tv_prompt_content, getString(R.string.s_scgzbckzf));

                holder.setText(R.id.tv_determine, getString(R.string.s_cfzb));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.tv_cancel) {
                            dismiss();
                        } else if (id == R.id.tv_determine) {
                            showToast("成为主播");
                            startActivity(BecomingAnchorActivity.newIntent(supportActivity, anchorInfo));
                            dismiss();
                        }
                    }
                }, R.id.tv_cancel, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {


                dialog.setCanceledOnTouchOutside(false);
                // Centred dialog whose width comes from AutoUtils for a 620 design size.
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v5;
            }
        }.show();
    }

    @Override
    public void onItemShared(int channelType) {
        logMessage("分享回调" + channelType);
        requestShare(channelType);
    }

    private void logMessage(String msg) {
        String cop = "msg==" + msg + "当前包名" + getContext().getPackageName();

    }

    /**
     * Opens the in-app web page with the given title and url.
     */
    private void openWebPage(String title, String url) {
        WebParameterVo webParameterVo = new WebParameterVo();
        webParameterVo.title = title;
        webParameterVo.loadUrl = url;
        startActivity(WebViewActivity.createIntent(supportActivity, webParameterVo, 3));
    }

    @Override
    public void applyPermission(String[] permissions, int requestCode_READ_EXTERNAL_STORAGE) {
        if (WrapperApplication.getConfigs().app_verify == 0) {
            new PermissionRequester().requestPermissions(supportActivity, permissions, requestCode_READ_EXTERNAL_STORAGE);
        } else {
            boolean WRITE_EXTERNAL_STORAGE_SHOW = kvStore.decodeBool("WRITE_EXTERNAL_STORAGE_STR", false);
            long WRITE_EXTERNAL_STORAGE_STR_TIME = kvStore.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
            if (WRITE_EXTERNAL_STORAGE_SHOW) {
                if (System.currentTimeMillis() - WRITE_EXTERNAL_STORAGE_STR_TIME > AppConfig.twoDaysMillis) {
                    new PermissionRequester().requestPermissions(supportActivity, permissions, requestCode_READ_EXTERNAL_STORAGE);
                } else {

                    showToast(getString(R.string.s_store_permissions));

                }

            } else {
                new PermissionRequester().requestPermissions(supportActivity, permissions, requestCode_READ_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    public void havePermission(int requestCode_READ_EXTERNAL_STORAGE) {
        PackageManager packageManager = supportActivity.getPackageManager();
        boolean isPermit = ((packageManager.checkPermission("android.permission.READ_EXTERNAL_STORAGE", "com.ydmm.healthyar")) == PackageManager.PERMISSION_GRANTED) && (packageManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", "com.ydmm.healthyar") == 0);

        if (isPermit) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    String s = "请授权所有文件的管理权限,否则无法观看视频!";
                    showPermissionDialog(s);
                } else {
                    requestVideoList(false);
                }

            } else {
                requestVideoList(false);
            }
        }

    }

    /**
     * The positive button opens the all-files access settings for this app; both buttons cancel
     * the shared dialog.
     */
    private void showPermissionDialog(String title) {
        if (promptDialog != null) {
            promptDialog.cancel();
        }
        promptDialog = new AlertDialog.Builder(supportActivity).setMessage(title).setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent2;
                intent2 = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent2.setData(Uri.parse("package:" + supportActivity.getPackageName()));

                startActivity(intent2);

                promptDialog.cancel();
            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                promptDialog.cancel();
            }
        }).create();
        promptDialog.show();
    }

    /**
     * Null intent or a true none_option returns null; otherwise every option is read from intent
     * extras with the defaults given here.
     */
    public VideoOption getVideoOption(Intent intent) {
        VideoOption videoOption = null;
        if (intent == null) {
            return null;
        }
        if (!intent.getBooleanExtra("none_option", false)) {
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(intent.getIntExtra("network", 1));
            builder.setAutoPlayMuted(intent.getBooleanExtra("mute", true));
            builder.setDetailPageMuted(intent.getBooleanExtra("detail_page_muted", false));
            builder.setNeedCoverImage(intent.getBooleanExtra("need_cover", true));
            builder.setNeedProgressBar(intent.getBooleanExtra("need_progress", true));
            builder.setEnableDetailPage(intent.getBooleanExtra("enable_detail_page", true));
            builder.setEnableUserControl(intent.getBooleanExtra("enable_user_control", false));
            videoOption = builder.build();
        }
        return videoOption;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        if (playerController != null) {
            if (isVisibleToUser) {
                playerController.start();
                if (currentHolder != null) {
                    currentHolder.pauseIcon.setVisibility(View.GONE);
                }
            } else {
                playerController.pause();
            }
        }

        String ee = "isVisibleToUser=" + isVisibleToUser;

        if (isVisibleToUser) {
            String sss = "isVisibleToUser=" + isVisibleToUser;
        }

    }

    @Override
    public void showContentView(String url, BaseVo data) {
        super.showContentView(url, data);
        // The user-info response starts a chain: store the user globally, load videos unless
        // hasLoaded and some are shown, then anchor_info, whose response requests anchor_onoff.
        if ((url.contains("api/siyu/get_siyu_user_info.html"))) {
            WrapperApplication.setSyUserInfo((SYUserInfoVo) data);
            if (!hasLoaded || videos.isEmpty()) {
                requestVideoList(true);
            }
            requestAnchorInfo();
            hasLoaded = false;
        } else if (url.contains("siyu_video/api/index.php?m=anchor&a=anchor_info")) {
            // The anchor_info response is stored and followed by the anchor_onoff request.
            anchorInfo = (AnchorInfoVo) data;
            requestAnchorStatus();
        } else if ("siyu_video/api/index.php?m=video&a=video_list".contains(url)) {
            // Video-list responses are handed to onVideoListLoaded for paging and player setup.
            SyVideoVo data1 = (SyVideoVo) data;

            onVideoListLoaded(data1);
        } else if (url.contains("siyu_video/api/index.php?m=anchor&a=anchor_onoff")) {
            AnchorOnOffVo anchorOnOffVo = (AnchorOnOffVo) data;
            // isopen "1" shows the anchor icon chosen by updateAnchorIcon; any other value hides
            // it.
            if (anchorOnOffVo.isopen.equals("1")) {
                iv_cheng_wei_zhu_bo.setVisibility(View.VISIBLE);
                updateAnchorIcon();
            } else {
                iv_cheng_wei_zhu_bo.setVisibility(View.GONE);
            }

        } else if (url.contains("siyu_video/api/index.php?m=video&a=like")) {
            LikeStatusVo likeStatusVo = (LikeStatusVo) data;
            // The server's status replaces the local flag, and the count is stepped up or down
            // locally rather than reloaded.
            currentVideo.is_like = likeStatusVo.status;
            if (currentVideo.is_like.equals("1")) {
                showToast("点赞成功");
                currentHolder.likeIcon.setSelected(true);
                currentVideo.dianzan_num = VideoUtils.formatCountIncrement(currentVideo.dianzan_num);
            } else {
                showToast("取消点赞");
                currentHolder.likeIcon.setSelected(false);
                currentVideo.dianzan_num = VideoUtils.formatCountDecrement(currentVideo.dianzan_num);
            }
            currentHolder.likeCount.setText(VideoUtils.formatCount(currentVideo.dianzan_num));
            // The same FlagHolder type is handled by onSYVideoOperateEvent, which sets
            // needRefreshOnResume from it.
            EventBus.getDefault().post(new FlagHolder(true));
        } else if (url.contains("siyu_video/api/index.php?m=video&a=attention")) {
            LikeStatusVo likeStatusVo = (LikeStatusVo) data;
            currentVideo.is_attention = likeStatusVo.status;
            if (currentVideo.is_attention.equals("1")) {
                showToast(getString(R.string.s_focus_success));
            } else {
                showToast(getString(R.string.s_cancel_attention));
            }
            currentHolder.followLayout.setVisibility(currentVideo.is_attention.equals("1") ? View.GONE : View.VISIBLE);
            // Every loaded item by the same creator takes the new follow state, not just the bound
            // one.
            videoAdapter.updateAttentionByCreator(currentVideo.creator_id, currentVideo.is_attention);

            EventBus.getDefault().post(new FlagHolder(true));
        } else if (url.contains("siyu_video/api/index.php?m=video&a=collect")) {
            LikeStatusVo likeStatusVo = (LikeStatusVo) data;
            currentVideo.is_collect = likeStatusVo.status;
            if (currentVideo.is_collect.equals("1")) {
                showToast("收藏成功");
                currentHolder.collectIcon.setSelected(true);
                currentVideo.collect_num = VideoUtils.formatCountIncrement(currentVideo.collect_num);
                currentHolder.collectCount.setText("已收藏");
            } else {
                showToast("取消收藏");
                currentHolder.collectIcon.setSelected(false);
                currentVideo.collect_num = VideoUtils.formatCountDecrement(currentVideo.collect_num);
                currentHolder.collectCount.setText(VideoUtils.formatCount(currentVideo.collect_num));
            }

            EventBus.getDefault().post(new FlagHolder(true));
        } else if (url.contains("siyu_video/api/index.php?m=video&a=comment_list")) {
            // commentMode, set by the last comment_list request, tells top-level pages from reply
            // pages.
            if (commentMode == 0) {
                onCommentListLoaded((CommentSyVo) data);
            } else if (commentMode == 1) {
                onReplyListLoaded((CommentSyVo) data);
            }
        } else if (url.contains("siyu_video/api/index.php?m=video&a=submit_comment")) {
            showToast(getString(R.string.s_comment_success));
            CommentSyVo.ListDTO addCommentVo = (CommentSyVo.ListDTO) data;
            // The comment count on the video is stepped up locally and shown both in the sheet
            // header and on the holder.
            currentVideo.commit_num = VideoUtils.formatCountIncrement(currentVideo.commit_num);
            if (!TextUtils.isEmpty(replyCommentId)) {

                commentsAdapter.addReply(addCommentVo, commentPosition);

            } else {
                commentsAdapter.addComment(addCommentVo);
            }

            tvCommentsNummber.setText(String.format(getString(R.string.s_comments), VideoUtils.formatCount(currentVideo.commit_num)));
            currentHolder.commentCount.setText(currentVideo.commit_num);
        } else if (url.contains("siyu_video/api/index.php?m=video&a=share")) {
            currentVideo.share_num = VideoUtils.formatCountIncrement(currentVideo.share_num);
            currentHolder.shareCount.setText(currentVideo.share_num);
        }

    }

    /**
     * Skipped when no presenter is attached; its response triggers the anchor_onoff request.
     */
    private void requestAnchorInfo() {
        BaseParams baseParams = new BaseParams();
        baseParams.putUserInfo();
        if (presenter != null) {
            presenter.setNeedDialog(false);
            presenter.postData(true,
                    "siyu_video/api/index.php?m=anchor&a=anchor_info",
                    null,
                    baseParams.getParams(),
                    AnchorInfoVo.class);
        }
    }

    /**
     * Toggles following the bound video's creator; the response updates every item by that
     * creator.
     */
    private void requestAttention() {
        presenter.setNeedDialog(false);
        BaseParams baseParams = new BaseParams();
        baseParams.putUserInfo();
        baseParams.put("attention_user", currentVideo.creator_id);
        baseParams.put("status", currentVideo.is_attention.equals("1") ? "0" : "1");
        if (!TextUtils.isEmpty(condition)) {
            baseParams.put("is_task", "1");
            baseParams.put("condition", condition);

        }
        presenter.postData(true,
                "siyu_video/api/index.php?m=video&a=attention",
                null,
                baseParams.getParams(),
                LikeStatusVo.class);
    }

    /**
     * Uses the RequestParams overload without putUserInfo; its response stores the user globally
     * and continues the load chain.
     */
    private void requestUserInfo() {
        presenter.setNeedDialog(false);
        RequestParams params = new RequestParams();
        presenter.postData(
                "api/siyu/get_siyu_user_info.html",
                params.getParams(),
                null,
                SYUserInfoVo.class);
    }

    @Override
    public void onError(ApiResult apiResult) {
        super.onError(apiResult);
        mNestedRefreshLayout.refreshComplete();
        String message = apiResult != null ? apiResult.getMessage() : "";
        if (!TextUtils.isEmpty(message)) {

        }
        if (apiResult.getCode() == 7003) {
            if (playerController != null) {
                if (currentVideo != null) {
                    currentVideo.isout = "0";

                    showCurrentVideo(playerController.isPlaying());
                    llLookComments.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_details_v1;
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Only visibility and feed type are stored, so requestVideoList receives null ids, keyword and
     * condition for fragments made this way.
     */
    public static VideoDetailsFragmentSY newInstance(boolean isVisibleToUser2, int type2) {
        VideoDetailsFragmentSY fragment = new VideoDetailsFragmentSY();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isVisibleToUser", isVisibleToUser2);
        bundle.putInt("type", type2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            if (data != null) {
                isVisibleToUser = data.getBooleanExtra("isVisibleToUser", false);

                PackageManager packageManager = supportActivity.getPackageManager();
                boolean isPermit = ((packageManager.checkPermission("android.permission.READ_EXTERNAL_STORAGE", "com.ydmm.healthyar")) == PackageManager.PERMISSION_GRANTED) && (packageManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", "com.ydmm.healthyar") == 0);

                if (!isPermit && isVisibleToUser) {

                    PermissionHelper.requestPermissions(supportActivity.getPackageManager(), 33, this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

                } else {
                    if (playerController != null) {
                        if (isVisibleToUser) {
                            isPlaying = false;
                            playerController.start();
                            if (currentHolder != null) {
                                currentHolder.pauseIcon.setVisibility(View.GONE);
                            }

                        } else {
                            isPlaying = true;
                            playerController.pause();
                            if (currentHolder != null) {
                                currentHolder.pauseIcon.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                }

                if (isVisibleToUser) {
                    // Set before the user-info request so its response only reloads videos when
                    // the list is empty.
                    hasLoaded = true;
                    requestUserInfo();
                }

            }
        } else if (resultCode == 2) {
            requestVideoList(true);

        } else if (resultCode == 22) {


        } else if (resultCode == 33) {
            requestVideoList(true);

        }
    }


    @Subscribe
    public void onAgreementAnchorEvent(AnchorActivatedEvent event) {
        anchorInfo.is_achor = "1";
        updateAnchorIcon();
    }

    @Subscribe
    public void onAnchorRefreshEvent(AnchorRefreshEvent event) {
        requestAnchorInfo();

    }


    @Override
    public void onResume() {

        isPlaying = true;
        if (isVisibleToUser && isUserVisible && playerController != null && !playerController.isPlaying()) {
            // 仅当视频未在播放时恢复播放
            String sgg = "ssss3 isUpdate=" + needRefresh;
            if (needRefresh) {
                onRefresh();
            } else if (needRefreshOnResume) {
                onRefresh();
            } else {
                playerController.start(); // 恢复播放
                if (currentHolder != null) {
                    // The pause icon is hidden 200 ms after playback restarts.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            currentHolder.pauseIcon.setVisibility(View.GONE);
                        }
                    }, 200);
                }

            }
        } else {
            if (playerController != null) {
                playerController.pause();
            }
            if (currentHolder != null) {
                currentHolder.pauseIcon.setVisibility(View.VISIBLE);
            }

        }


        if (rewardVo != null) {
            if (rewardVo.show_tip == 1) {
                AppBridge.showRewardDialog(getChildFragmentManager(), rewardVo);
                rewardVo = null;
            }
        }

        // After this, a user-info response triggered later leaves a non-empty list untouched.
        hasLoaded = true;
        needRefreshOnResume = false;
        super.onResume();
    }

    @Override
    public void onRefresh() {
        page = 1;
        if (WrapperApplication.getSyUserInfo() == null || TextUtils.isEmpty(WrapperApplication.getSyUserInfo().user_token)) {
            requestUserInfo();
        } else {
            requestAnchorInfo();
            requestVideoList(true);
        }
        needRefresh = true;
    }

    @Override
    public void onLoadMore() {
        if (commentTotalPage > commentPage) {
            commentPage++;
            requestCommentList(false);
        } else {
            commentsAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPlaying = false;
        // 暂停播放
        if (playerController != null) {
            playerController.pause();
            if (currentHolder != null) {
                currentHolder.pauseIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void onMemberEvent(UserEvent event) {

        if (isUserVisible && isPlaying) {
            int user_status = event.user_status;

        } else {
            needRefresh = true;
        }
    }

    @Subscribe
    public void onFocusEvent(IndexedTextHolder textHolder) {

        String attention;
        if (textHolder.index == 1) {
            attention = "1";
        } else {
            attention = "0";
        }
        currentVideo.is_attention = attention;
        currentHolder.followLayout.setVisibility(currentVideo.is_attention.equals("1") ? View.GONE : View.VISIBLE);
        videoAdapter.updateAttentionByCreator(textHolder.label, attention);
    }

    @Subscribe
    public void onImEvent(ImEvent imEvent) {
        if (imEvent.im_State == 26) {
            requestUserInfo();
        }
    }

    @Subscribe
    public void onSYVideoOperateEvent(FlagHolder flagHolder) {
        needRefreshOnResume = flagHolder.enabled;
    }

    @OnClick({2131300060, 2131300014, 2131298108, 2131296966, 2131298130, 2131299939, 2131298702, 2131298940, 2131296961})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.vp_tv_login) {
            AppBridge.openLogin(supportActivity);

        } else if (view.getId() == R.id.vp_ll_no_login) {

        } else if (view.getId() == R.id.ll_input_comments) {
            // The bottom input bar always starts a top-level comment, so the reply target is
            // cleared first.
            replyCommentId = "";
            showCommentInput();

        } else if (view.getId() == R.id.iv_close_look_comments || view.getId() == R.id.view_clos_comments) {
            llLookComments.setVisibility(View.GONE);
        } else if (view.getId() == R.id.ll_l_c_in_c) {

        } else if (view.getId() == R.id.tsdfsdfdfsdf) {

            startActivity(TaskCenterActivity.newIntent(supportActivity, 0));
        } else if (view.getId() == R.id.iv_cheng_wei_zhu_bo) {
            // Tapping the anchor icon needs a login; an anchor with status "2" goes to
            // BecomingAnchorActivity, other anchors to AnchorContentActivity, non-anchors to
            // BecomingAnchorActivity, and missing anchor data shows a toast.
            if (!AppBridge.isLogin()) {
                AppBridge.openLogin(supportActivity);
                return;
            }
            if (anchorInfo != null) {

                if (anchorInfo.is_achor.equals("1")) {
                    if (anchorInfo.status.equals("2")) {
                        startActivity(BecomingAnchorActivity.newIntent(supportActivity, anchorInfo));
                    } else {
                        startActivity(AnchorContentActivity.createIntent(supportActivity, anchorInfo));
                    }
                } else {
                    startActivity(BecomingAnchorActivity.newIntent(supportActivity, anchorInfo));
                }
            } else {
                showToast("当前主播数据有误");
            }
        }

    }

    public void onClick(View view) {

        int id = view.getId();
        if (R.id.tv_sss == id) {
            return;
        }
        if (!(AppBridge.isLogin())) {

            AppBridge.openLogin(supportActivity);
            return;
        }

        if (R.id.vp_ll_give_like == view.getId()) {

            requestLike();
        } else if (R.id.vp_ll_share == id) {
            if (anchorInfo.is_achor.equals("1")) {
                showShareDialog();
            } else {

                showBecomeAnchorDialog();
            }
        } else if (R.id.vp_ll_comments == id) {
            // Opening comments always starts again from the first page.
            commentPage = 1;
            requestCommentList(true);
        } else if (R.id.vp_iv_sv_head == id) {
            startActivity(AnchorHomeActivity.getIntent(supportActivity, currentVideo.creator_id));
        } else if (R.id.vp_rl_sv_focus == id) {
            requestAttention();
        } else if (R.id.vp_ll_collect == id) {
            requestCollect();
        } else if (R.id.ll_video_sy_detail == id) {


            // Opens the bound video's pro_url in the in-app web page.
            openWebPage("商品详情", currentVideo.pro_url);
        }
    }


}
