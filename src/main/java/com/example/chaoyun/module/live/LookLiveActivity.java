/*
 * Plays live rooms one per page in a vertically snapping RecyclerView, moving a single shared
 * player view and its per-room widgets into whichever page settles. Requests go through
 * presenter.postData, and every response comes back to showContentView, which picks a handler by
 * URL substring. The play list fills the adapter, refreshCurrentLive binds the snapped page and
 * starts playback, and applyLiveDetail merges the room detail and joins the room's IM group.
 * ImMessageListener then feeds barrage text, gift broadcasts and like counts into the bound page.
 * A 20 ms timer adds watch time to an MMKV counter, which refreshRewardProgress maps onto the
 * server's list of watch-reward thresholds.
 */
package com.example.chaoyun.module.live;

import app.czp.arc.CircleAvatarPainter;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.listener.ViewHolderCallback;
import app.ui.base.BaseBottomDialog;
import app.cache.download.UiUtils;
import app.cache.download.CommonUtils;
import app.cache.download.NumberFormatUtil;
import app.network.endpoints.AppBridge;
import app.live.callback.PlayerCallback;
import app.live.barrage.BarrageAdapter2;
import app.util2.IconResources;
import app.util2.RequestParams;
import app.util2.BaseParams;
import app.util2.TimeFormatUtils;
import app.ui.keyboard.KeyboardHeightWatcher;
import app.network.endpoints.model.GiftRequestEvent;
import app.statusbar.core.StatusBarHelper;
import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.czp.library.ArcProgress;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.valrabex.wrapper.vo.VpRewardVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.dialog.RealNameAuthenticationDialog;
import com.example.chaoyun.module.im.vo.KeywordsVo;
import com.example.chaoyun.module.live.adapter.LookLiveAdapter;
import com.example.chaoyun.module.live.adapter.OnLineFriendAdapter;
import com.example.chaoyun.module.live.ui.CabinetWindowShoppingDialog;
import com.example.chaoyun.module.live.ui.GiftDialog;
import com.example.chaoyun.module.live.ui.LiveShareDialog;
import com.example.chaoyun.module.live.ui.LiveUserDetailsDialog;
import com.example.chaoyun.module.live.ui.OnLineDialog;
import com.example.chaoyun.module.live.ui.RechargeDialog;
import com.example.chaoyun.module.live.vo.BalanceGiftVo;
import com.example.chaoyun.module.live.vo.GiftVo;
import com.example.chaoyun.module.live.vo.GiveLikeVo;
import com.example.chaoyun.module.live.vo.LiveCustomMessageVo;
import com.example.chaoyun.module.live.vo.LiveDetailVo;
import com.example.chaoyun.module.live.vo.MessageVo;
import com.example.chaoyun.module.live.vo.PlayInfoListVo;
import com.example.chaoyun.module.live.vo.ReplyLiveVo;
import com.example.chaoyun.module.live.vo.ShareLiveRoomVo;
import com.example.chaoyun.module.live.vo.TempUserVo;
import com.example.chaoyun.module.me.vo.FocusUserVo;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.videoplayer.activity.TaskCenterActivity;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.example.chaoyun.videoplayer.vo.RewardVo;
import com.example.chaoyun.videoplayer.vo.SeeRewardVo;
import com.example.chaoyun.widget.ChristmasView;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.base.BarrageEvent;
import com.tencent.qcloud.tim.uikit.base.ImGroupEvent;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.winds.widget.autolayout.AutoFrameLayout;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 直播观看页，上下滑动切换直播间，所有房间共用一个播放器。
 */
public class LookLiveActivity extends WrapperMvpActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener,
        GiftDialog.GiftActionListener, PlayerCallback, LookLiveAdapter.MessageListener {
    /**
     * Result code checked in onActivityResult; when it arrives, both the recharge and gift dialogs
     * reload their gift lists if they exist.
     */
    public static final int RESULT_REFRESH = 1;

    /**
     * Sends a like for the given room without the presenter's loading dialog; showContentView
     * opens the reward tip only when the response has show_tip == 1.
     */
    private void agreeLiveRoom(String live_id) {
        presenter.setNeedDialog(false);
        presenter.postData("api/v160.live/agree_live_room.html", new RequestParams().getParams(), new BaseParams().put("live_id", live_id).put("m", "agree").getParams(), GiveLikeVo.class);
    }

    /**
     * Targets LookLiveActivityV2 rather than this class; the extra keys "live_id" and "type" match
     * the ones initView reads into liveId and liveType.
     */
    public static Intent createLiveIntent(Context context, int live_id, int type) {
        return new Intent(context, LookLiveActivityV2.class).putExtra("live_id", live_id).putExtra("type", type);
    }

    /**
     * Used by onMemberEvent to reopen the live screen after a login, with no extras, so liveId and
     * liveType fall back to 0.
     */
    public static Intent createLookLiveV2Intent(Context context) {
        return new Intent(context, LookLiveActivityV2.class);
    }

    /**
     * The "selPosition" extra becomes initialPosition, the page that handlePlayList scrolls to
     * after the first page of data arrives.
     */
    public static Intent createSelPositionIntent(Context context, int selPosition) {
        return new Intent(context, LookLiveActivityV2.class).putExtra("selPosition", selPosition);
    }


    /**
     * Root drawer; its right-hand drawer hosts MoreLiveFragment, and onBackPressedSupport closes
     * that drawer before leaving the screen.
     */
    @BindView(R.id.rl_look_live)
    public DrawerLayout rlLookLive;
    @BindView(R.id.ll_right)
    public LinearLayout llRight;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Container that showMoreLive adds MoreLiveFragment into, the first time the drawer is opened.
     */
    @BindView(R.id.fl_look_live)
    public AutoFrameLayout flLookLive;
    /**
     * Watch-reward widget; showContentView shows it only when the reward config has
     * live_see_reward_open == 1, and a tap starts the claim flow in onClick.
     */
    @BindView(R.id.rl_reward_pro_live)
    public RelativeLayout rlRewardPro;
    /**
     * Arc whose max is the current reward target in 20 ms ticks and whose centre icon reflects how
     * many targets have been reached.
     */
    @BindView(R.id.myProgress_live)
    public ArcProgress arcProgress;
    public LookLiveAdapter liveAdapter;
    /**
     * One video view for the whole screen; refreshCurrentLive detaches it from the previous page's
     * container and adds it to the newly snapped page.
     */
    public TXCloudVideoView videoView;
    /**
     * Single player reused for every room; each page switch calls startLivePlay with that room's
     * URL, and onPause or onDestroy pause or stop it.
     */
    public TXLivePlayer livePlayer;
    /**
     * Play-list page number; page 1 replaces the adapter data and re-snaps, while higher pages
     * append. refreshCurrentLive increments it before prefetching.
     */
    public int page = 1;
    public int initialPosition = 0;
    /**
     * Holder of the page that is currently bound; most view lookups for the live room read from
     * it, so they expect refreshCurrentLive to have run at least once.
     */
    public BaseRecyclerHolder currentHolder;
    /**
     * Adapter index of the bound room, -1 until the first snap; list lookups such as
     * getItem(selectedPosition) assume it has been set.
     */
    public int selectedPosition = -1;
    public LinearLayout commentInputLayout;
    public BaseBottomDialog commentDialog;
    public EditText commentEdit;
    /**
     * Paging cursor echoed back to the server with page; onRefresh resets it to "0" and every
     * play-list response overwrites it.
     */
    public String maxRid;
    /**
     * 1 while the server reports more pages; prefetching in refreshCurrentLive only happens when
     * this is 1.
     */
    public int hasMoreData = 1;
    /**
     * Last play-list response; its welcome_info becomes the first barrage line of every page that
     * refreshCurrentLive binds.
     */
    public PlayInfoListVo playInfo;
    public LinearLayout giveLikeLayout;
    public TextView likeNumberText;
    public LinearLayoutManager layoutManager;
    public LinearLayout giftShowLayout;
    public PagerSnapHelper snapHelper;
    public GiftShowFragment giftShowFragment;
    /**
     * The page view bound last; the scroll listener compares the snapped view against it so a drag
     * that settles on the same page does not rebind.
     */
    public View snapView;
    public TextView inLiveText;
    public RelativeLayout liveStatusLayout;
    public TextView liveStatusText;
    public ListView barrageList;
    public BarrageAdapter2 barrageAdapter;
    public LinearLayout liveContainer;
    public UserInfoVo userInfo;
    /**
     * Set when a next-page request goes out and cleared by the list handlers, so scrolling near
     * the end does not fire duplicate requests.
     */
    public boolean loadingMore;
    /**
     * Watch-time timer; each start cancels the previous one, and stopRewardTimer sets it to null,
     * which the UI runnable checks.
     */
    public Timer timer;
    /**
     * Tick count of the current reward target (its milliseconds divided by 20); the timer stops
     * counting once watchProgress reaches it.
     */
    public int progressMax = 200;
    /**
     * Share-reward parameters handed over by onExtraUpdated; shareLiveRoom posts them at the next
     * onResume and then clears them, so each share reports once.
     */
    public ArrayMap<String, Serializable> shareParams;
    public ImMessageListener messageListener;
    public GiftDialog giftDialog;
    public RechargeDialog rechargeDialog;
    public ChristmasView christmasView;
    public OnLineDialog onLineDialog;
    public LinearLayout inLiveLayout;
    public LiveUserDetailsDialog userDetailsDialog;
    /**
     * Default MMKV store; the key THIS_LOOK_live_TIME holds accumulated watch time in
     * milliseconds, which the timer increases and a successful claim reduces.
     */
    public MMKV kv;
    public RewardVo rewardInfo;
    public MoreLiveFragment moreLiveFragment;
    /**
     * Index of the reward sent by postSeeReward; the claim response uses it to mark that entry
     * finished and subtract its time.
     */
    public int rewardIndex = 0;
    /**
     * IM group of the current room, set before joining; incoming text messages are filtered
     * against it, and sends and quitGroup3 use it.
     */
    public String groupId;
    /**
     * Guest IM credentials from get_temp_user; onDestroy logs out of IM only for a guest whose tip
     * was empty, the same case in which checkTempUser logged in.
     */
    public TempUserVo tempUser;
    /**
     * Time of the previous item tap, used with clickTime to detect a double tap that counts as a
     * like.
     */
    public long lastClickTime;
    // 双击判定间隔（毫秒）
    private static final int MIN_CLICK_DELAY_TIME = 400;
    public long clickTime;
    /**
     * Barrage visibility toggled by tv_ssss; refreshCurrentLive applies it to each newly bound
     * page, so the choice carries across rooms.
     */
    public boolean barrageVisible = true;
    public int screenHeight;
    /**
     * Recomputed on each tap of the reward widget; stays true only when no entry in the reward
     * list has is_finished == 0.
     */
    public boolean rewardAllFinished = true;
    public boolean noPendingReward = true;//没有待观看的奖励

    /**
     * 未领取完成的图标
     */
    public Integer[] pendingIcons = IconResources.COLOR_ICONS;
    /**
     * 领取完成的图标
     */
    public Integer[] idleIcons = IconResources.WHITE_ICONS;

    /**
     * 完成了多少个奖励，用来取图标
     */
    public int finishedRewardCount = 0;
    /**
     * 上一条接收到的自定义消息
     */
    public String lastMessageText = "";

    /**
     * Runs on every PLAY_EVT_PLAY_BEGIN. A logged-in user fetches the reward config (handled in
     * showContentView); a guest gets the first idle icon, a zero max and default colors instead.
     */
    private void requestReward() {
        if (AppBridge.isLogin()) {
            presenter.postData("api/v160.video/get_reward.html", AppBridge.getStringParams(), null, RewardVo.class);
        } else {
            arcProgress.setOnCenterDraw(new CircleAvatarPainter(mActivity, idleIcons[0]));
            arcProgress.setMax(0);
            arcProgress.resetColors();
        }
    }

    /**
     * 获取过滤关键词
     */
    private void requestFilterKeywords() {
        presenter.setNeedDialog(false);
        // The response stores keywords, which sendGroupMessage passes to CommonUtils.maskKeywords
        // before each send.
        presenter.postData("api/common/get_filter_keywords.html", new RequestParams().getParams(), null, KeywordsVo.class);
    }

    /**
     * Filter words from get_filter_keywords; they stay null until that response arrives.
     */
    public List<String> keywords;

    /**
     * Finds the first unfinished reward that the stored watch time has not yet reached, sets the
     * arc to the progress inside that reward's own span, and starts the timer. Example: unfinished
     * entries of 60 s and 120 s with 90000 ms stored: the first threshold is 60000 and is passed,
     * so finishedRewardCount is 1; the second cumulative threshold is 180000, so this span's
     * progress is 90000−60000=30000 ms, giving 1500 ticks out of a max of 6000.
     */
    private void refreshRewardProgress() {
        if (rewardInfo == null) return;
        noPendingReward = true;
        // The stored total persists across sessions; a missing key counts as 0 ms.
        Long currentProgress = kv.decodeLong("THIS_LOOK_live_TIME", 0L);
        rewardPosition = -1;
        int watched = 0;
        finishedRewardCount = 0;
        //获取需要观看的位置
        for (int i = 0; i < rewardInfo.live_see_reward_list.size(); i++) {
            // Converts each entry's seconds to milliseconds in place; the onClick claim check
            // reads the same time field.
            rewardInfo.live_see_reward_list.get(i).time = (int) (rewardInfo.live_see_reward_list.get(i).total_time * 1000L);
            if (rewardInfo.live_see_reward_list.get(i).is_finished == 0) {
                watched += rewardInfo.live_see_reward_list.get(i).time;
                if (currentProgress - watched < 0) {//当前进度没有超过某个时间节点这个时间节点就是要看的目标
                    // Progress inside this entry's span: stored time minus the cumulative
                    // thresholds of the earlier unfinished entries.
                    int v = (int) (currentProgress - (watched - rewardInfo.live_see_reward_list.get(i).time));
                    watchProgress = v < 0 ? 0 : v;
                    // Converts milliseconds to ticks, because each timer tick adds 20 ms.
                    watchProgress = watchProgress < 0 ? 0 : watchProgress / 20;
                    rewardPosition = i;
                    noPendingReward = false;
                    break;
                } else {
                    // Counts unfinished entries whose threshold has already been passed, meaning
                    // reached but not yet claimed; updateArcProgress uses this count to pick the
                    // icon.
                    finishedRewardCount++;
                }
            }
        }
        // When every unfinished threshold has been passed, or none is unfinished, no target is
        // found, so the arc keeps its previous max and no timer starts.
        if (rewardPosition != -1) {
            progressMax = (int) ((long) (rewardInfo.live_see_reward_list.get(rewardPosition).time / 20));
            arcProgress.setProgress(watchProgress < 0 ? 0 : watchProgress);
            arcProgress.setMax(progressMax);
            startRewardTimer();
        }
        //找到了要看的奖励就还有未完成的奖励
        noPendingReward = rewardPosition != -1 ? false : true;
        // Applies the icon and colors for the state computed above.
        updateArcProgress();
    }

    /**
     * 领取奖励
     */
    private void postSeeReward() {
        // Sends the first entry still marked unfinished; onClick only gets here after confirming
        // that some unfinished entry exists and that one has been reached. With no unfinished
        // entry, rewardIndex keeps its previous value.
        for (int i = 0; i < rewardInfo.live_see_reward_list.size(); i++) {
            if (rewardInfo.live_see_reward_list.get(i).is_finished == 0) {//0为未完成,1已完成
                rewardIndex = i;
                break;
            }
        }
        ArrayMap<String, Serializable> params = AppBridge.getSerializableParams();
        // Reports the entry's seconds together with the live_id of the room currently bound; the
        // response handler in showContentView then updates the local state.
        params.put("seconds", rewardInfo.live_see_reward_list.get(rewardIndex).total_time);
        params.put("live_id", liveAdapter.getItem(selectedPosition).live_id);
        presenter.setNeedDialog(true);
        presenter.postData("api/v160.live/post_see_reward.html", AppBridge.getStringParams(), params, SeeRewardVo.class);
    }

    /**
     * Called from onResume, so a share made in another app is reported on return; clearing the
     * field stops a second report.
     */
    private void shareLiveRoom() {
        if (shareParams != null) {
            presenter.postData("api/v160.live/share_live_room.html", AppBridge.getStringParams(), shareParams, ShareLiveRoomVo.class);
            shareParams = null;
        }
    }

    /**
     * Guest path from loadData; the response goes to checkTempUser, which either logs in to IM or
     * goes straight to the play list.
     */
    private void requestTempUser() {
        presenter.postData("api/im/get_temp_user.html", new RequestParams().getParams(), new BaseParams().getParams(), TempUserVo.class);
    }

    /**
     * Runs once the comment dialog has set commentEdit. Any editor action, not only search, reads
     * the text, drops focus, hides the keyboard and sends the text as a group message.
     */
    void initSearchEditor() {
        commentEdit.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                pendingMessage = commentEdit.getText().toString();
                commentEdit.setFocusable(false);
                commentEdit.setFocusableInTouchMode(false);
                commentEdit.clearFocus();
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                sendGroupMessage(pendingMessage);
                return true;
            }
        });
    }

    /**
     * Fetches the bound room's detail; it runs after each page switch, after a stream end or
     * disconnect, and for IM group event 10. applyLiveDetail handles the result.
     */
    private void requestLiveDetail(String live_id) {
        presenter.setNeedDialog(false);
        presenter.postData("api/v197.live/get_live_detail_info.html", new RequestParams().getParams(), new BaseParams().put("live_id", live_id).getParams(), LiveDetailVo.class);
    }


    /**
     * Stores the group id before the asynchronous join so that sends, filtering and quitGroup3
     * target it; a successful join refreshes the audience count.
     */
    private void joinGroup2(String currentGroupId) {
        groupId = currentGroupId;
        WrapperApplication.getImManager().joinGroup(currentGroupId, getString(R.string.s_is_me), new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                String info = "加群失败" + code + desc;
            }

            @Override
            public void onSuccess() {
                loadGroupMemberCount();
            }
        });
    }


    /**
     * Both the failure and the success callback go on to requestPlayList, so the list loads
     * whether or not the guest IM login works.
     */
    private void loginIm(TempUserVo tempUser) {
        WrapperApplication.getImManager().login(tempUser.im_id, tempUser.usersig, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                String resultStr = "登录失败, errCode = " + code + ", errInfo = " + desc;
                requestPlayList();
            }

            @Override
            public void onSuccess() {
                requestPlayList();
            }
        });
    }

    /**
     * Only onDestroy calls this, for a guest who logged in through loginIm; the result is ignored.
     */
    private void logoutIm() {
        WrapperApplication.getImManager().logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                String info = "退出失败, " + code + desc;
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Opens the online-members sheet for the room with the current groupId and gift flag; the
     * tv_audience click paths call it.
     */
    private void showOnLineDialog(String live_id, int open_gift) {
        onLineDialog = OnLineDialog.newInstance(live_id, groupId, open_gift, 1);
        onLineDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        onLineDialog.show(this.getSupportFragmentManager(), "LiveActivity");
    }

    /**
     * Opens the right drawer on every call. The fragment is created only once, from the current
     * paging state and adapter data, and its callbacks come back through this activity.
     */
    private void showMoreLive() {
        rlLookLive.openDrawer(Gravity.RIGHT);
        if (moreLiveFragment == null) {
            moreLiveFragment = MoreLiveFragment.newInstance(page, hasMoreData, maxRid, liveAdapter.getData(), this);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_look_live, moreLiveFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Requests the first member-list result of the current group and writes the number of members
     * it contains into the bound page's tv_audience label.
     */
    private void loadGroupMemberCount() {
        V2TIMManager imManager = WrapperApplication.getImManager();
        imManager.getGroupManager().getGroupMemberList(groupId, 0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                List<V2TIMGroupMemberFullInfo> memberList = v2TIMGroupMemberInfoResult.getMemberInfoList();
                ((TextView) currentHolder.getView(R.id.tv_audience)).setText(String.format("%1$s", memberList.size()));
            }

            @Override
            public void onError(int code, String desc) {
                String info = "获取群成员失败" + code + desc;
            }
        });
    }


    /**
     * Text taken from the comment input at the moment of sending, through either the send button
     * or an editor action.
     */
    public String pendingMessage;

    /**
     * Requires both member info and an IM signature, otherwise it opens login. It builds the
     * bottom input dialog; closing the soft keyboard, watched in initView, dismisses it again.
     */
    void showCommentInput() {
        if (!WrapperApplication.hasMemberInfo() || !WrapperApplication.hasImUserSig()) {
            startActivity(LoginActivity.newIntent(mActivity));
            return;
        }
        commentDialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                commentInputLayout = (LinearLayout) holder.findView(R.id.ll_input_comments_et);
                commentInputLayout.setBackgroundColor(UiUtils.getColor(R.color.textSuper));
                commentEdit = (EditText) holder.findView(R.id.et_input_comments);
                commentEdit.setHint(LookLiveActivity.this.getString(R.string.s_commentators));
                commentEdit.setFocusable(true);
                commentEdit.setFocusableInTouchMode(true);
                commentEdit.requestFocus();

                // After 200 ms it shows the keyboard and wires the editor action; the input row
                // becomes visible 100 ms after that, so focus is set before the keyboard is
                // requested.
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                new android.os.Handler().postDelayed(
                                        new Runnable() {
                                            public void run() {
                                                commentInputLayout.setVisibility(View.VISIBLE);

                                            }
                                        }, 100);
                                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(commentEdit, 0);
                                initSearchEditor();
                            }
                        }, 200);
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_send_code:
                                pendingMessage = commentEdit.getText().toString();
                                commentEdit.setFocusable(false);
                                commentEdit.setFocusableInTouchMode(false);
                                commentEdit.clearFocus();
                                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                                sendGroupMessage(pendingMessage);
                                break;
                        }
                    }
                }, R.id.tv_send_code);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // A touch outside does not cancel the dialog; it closes only when the keyboard
                // closes.
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.view_input_live_comments;
            }
        };
        commentDialog.show();
    }


    /**
     * After showing the gift sheet, it raises the bottom margin of the page's gift-show area with
     * type 1 of onDialogDismissed.
     */
    private void showGiftDialog() {
        giftDialog = GiftDialog.newInstance(this);
        giftDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        giftDialog.show(this.getSupportFragmentManager(), "LookLiveActivity");
        String hidden = "" + giftDialog.isHidden();
        onDialogDismissed(1);
    }

    /**
     * is_anchor is true for the host avatar, and false for barrage authors and members of the
     * online list.
     */
    private void showUserDetails(String user_id, boolean is_anchor) {
        userDetailsDialog = LiveUserDetailsDialog.newInstance(this, user_id, is_anchor);
        userDetailsDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        userDetailsDialog.show(this.getSupportFragmentManager(), "LookLiveActivity");
    }

    /**
     * The response goes to onPageSelected with is_attention_user, which toggles the follow button.
     */
    private void attentionUser(String f_user_id) {
        presenter.postData("api/user/attention_user.html", new RequestParams().getParams(), new BaseParams().put("f_user_id", f_user_id).getParams(), FocusUserVo.class);
    }

    /**
     * Called through onBalanceUpdated. The string is passed to loadAgreementHtml as HTML content,
     * not loaded as an address; the close icon dismisses the sheet.
     */
    private void showRechargeAgreement(String url) {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                WebView webView = (WebView) holder.findView(R.id.mWebView);
                loadAgreementHtml(webView, url);
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_close:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.iv_close);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT,
                        AutoUtils.getPercentHeightSize(825), Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_recharge_agreement;
            }
        }.show();
    }

    /**
     * 加载充值协议页面
     */
    private void loadAgreementHtml(WebView webView, String content) {
        // Wide viewport plus overview mode fits the page to the width; the text zoom is 180% times
        // the screen scale ratio, for example 180 at a ratio of 1.0.
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setTextZoom((int) (AutoUtils.getScaleRatio() * 180.0F));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setFocusable(true);
        // Links followed inside the page load in the same WebView instead of opening another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.requestFocus();
        webView.setFocusableInTouchMode(true);
        // Transparent background, so the dialog's own layout shows behind the HTML.
        webView.setBackgroundColor(0);
        //WebView加载web资源
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    /**
     * Shows the recharge sheet, then sets the gift-area margin for type 2 of onDialogDismissed.
     */
    private void showRechargeDialog() {
        rechargeDialog = RechargeDialog.createInstance(this);
        rechargeDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        rechargeDialog.show(this.getSupportFragmentManager(), "LookLiveActivity");
        onDialogDismissed(2);
    }

    private void requestPlayList() {
        // Sends the cursor, page and liveId from the intent; the response reaches handlePlayList
        // through showContentView.
        presenter.postData("api/v160.live/get_play_list.html", new RequestParams().getParams(), new BaseParams().put("max_rid", maxRid).put("page", page).put("live_id", liveId).getParams(), PlayInfoListVo.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_look_live;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    /**
     * 直播id
     */
    public int liveId;

    /**
     * 直播类型
     */
    public int liveType;

    /**
     * Reads the intent extras, then wires the pager, the click handlers, touch interception, the
     * IM listener, the keyboard watcher and the player. All of this happens before loadData
     * requests the list, so the first response finds the player ready.
     */
    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent savedIntent) {
        kv = WrapperApplication.getDefaultMmkv();
        WindowManager wm = this.getWindowManager();
        // Screen height in pixels, used by the touch-zone test below.
        screenHeight = wm.getDefaultDisplay().getHeight();
        setInvalidClick(false);
        liveId = getIntent().getIntExtra("live_id", 0);
        liveType = getIntent().getIntExtra("type", 0);
        initialPosition = getIntent().getIntExtra("selPosition", initialPosition);
        christmasView = new ChristmasView(mActivity);
        llRight.setBackgroundColor(UiUtils.getColor(R.color.textSuper));
        mNestedRefreshLayout.setBackgroundColor(UiUtils.getColor(R.color.textSuper));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarHelper.with(this).
                statusBarDarkFont(false).
                navigationBarDarkIcon(false).
                init();
        // Attaches the snap helper only once, so each scroll settles on exactly one page.
        if (snapHelper == null) {
            snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(mRecyclerView);
        }
        mNestedRefreshLayout.setOnRefreshListener(this);
        liveAdapter = new LookLiveAdapter(liveType, this);
        layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(liveAdapter);
        //切换房间
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the settled state counts, and only a snapped view different from snapView
                // triggers a rebind, so a drag that returns to the same page does nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = snapHelper.findSnapView(layoutManager);
                    if (view != snapView) {
                        refreshCurrentLive();
                    }

                }
            }
        });

        // Only these child IDs reach onItemChildClick; any other view in the page does not.
        liveAdapter.addChildClickViewIds(R.id.tv_focus_on, R.id.iv_host_head, R.id.tv_comments, R.id.tv_countdown, R.id.tv_bai, R.id.ll_more_live, R.id.rl_lik_number, R.id.vp_ll_link, R.id.tv_audience, R.id.tv_share, R.id.iv_look_show_window);
        liveAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                // The outer cases are open to guests. The default branch requires login and a room
                // that has not ended before the inner switch runs.
                switch (view.getId()) {
                    //返回 & 关闭
                    case R.id.tv_bai:
                        finish();
                        break;
                    //创建者信息
                    case R.id.iv_host_head:
                        showUserDetails(liveAdapter.getItem(position).user_id, true);
                        break;
                    //更多直播
                    case R.id.ll_more_live:
                        // Type 1 rooms never open the more-live drawer.
                        if (liveType == 1) {
                            return;
                        }
                        showMoreLive();
                        break;
                    //实时人数
                    case R.id.tv_audience:
                        if (liveAdapter.getItem(position).live_end) {
                            showToast(getString(R.string.s_live_over));
                            return;
                        }
                        showOnLineDialog(liveAdapter.getItem(position).live_id, liveAdapter.getItem(position).open_gift);
                        break;
                    default:
                        if (!WrapperApplication.hasImUserSig() || !WrapperApplication.hasMemberInfo()) {
                            startActivity(LoginActivity.newIntent(mActivity));
                            return;
                        }
                        if (liveAdapter.getItem(position).live_end) {
                            showToast(getString(R.string.s_live_over));
                            return;
                        }

                        switch (view.getId()) {

                            //点赞
                            case R.id.rl_lik_number:
                                // Plays the local like animation at once; the request result only
                                // decides whether a reward tip appears.
                                christmasView.addLike();
                                agreeLiveRoom(liveAdapter.getItem(position).live_id);
                                break;
                            //关注
                            case R.id.tv_focus_on:
                                attentionUser(liveAdapter.getItem(position).user_id);
                                break;
                            //评论
                            case R.id.tv_comments:
                                showCommentInput();
                                break;
                            case R.id.tv_share:
                                shareLive(liveAdapter.getItem(position));
                                break;
                            //橱窗
                            case R.id.iv_look_show_window:
                                // Opens the room's shop-window sheet, keyed by live_id.
                                DialogFragment shopping = CabinetWindowShoppingDialog.newInstance(liveAdapter.getItem(position).live_id);
                                shopping.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
                                shopping.show(getSupportFragmentManager(), "LookLiveActivity");
                                break;
                            //礼物
                            case R.id.tv_countdown:
                                showGiftDialog();
                                break;
                            //跳转活动
                            case R.id.vp_ll_link:
                                // Opens the room's extension link in the in-app web view, using
                                // the title and URL that applyLiveDetail or an update message
                                // filled in.
                                WebParameterVo webParameterVo = new WebParameterVo();
                                webParameterVo.title = liveAdapter.getItem(position).extend_title;
                                webParameterVo.loadUrl = liveAdapter.getItem(position).extend_url;
                                WebViewActivity.startWebViewActivity(mActivity, webParameterVo);
                                break;
                            //创建者信息
                            case R.id.iv_host_head:
                                showUserDetails(liveAdapter.getItem(position).user_id, true);
                                break;
                            case R.id.ll_more_live:
                                if (liveType == 1) {
                                    return;
                                }
                                showMoreLive();
                                break;
                            //实时人数
                            case R.id.tv_audience:
                                showOnLineDialog(liveAdapter.getItem(position).live_id, liveAdapter.getItem(position).open_gift);
                                break;
                        }
                }
            }
        });


        // Treats two taps on the page within MIN_CLICK_DELAY_TIME as a like. Taps at 1000, 1300
        // and 1600 ms each come 300 ms after the previous one, so the second and third both count.
        liveAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Returns only when both the IM signature and the member info are missing.
                if (!WrapperApplication.hasImUserSig() && !WrapperApplication.hasMemberInfo()) {
                    return;
                }

                if (liveAdapter.getItem(position).live_end) {
                    showToast(getString(R.string.s_live_over));
                    return;
                }
                clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
                    christmasView.addLike();
                    agreeLiveRoom(liveAdapter.getItem(position).live_id);
                }
                // Updated on every tap, so a rapid series keeps producing likes instead of pairing
                // taps up.
                lastClickTime = clickTime;
            }

        });

        // When a touch lands in a band near the lower left (x from 20 to 570 scaled width units, y
        // between 105 and 405 scaled height units above the screen bottom), the page under the
        // finger asks its parents not to intercept. Drags there then stay with the page's inner
        // views instead of turning the page. Returning false leaves every event to normal
        // dispatch.
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent motionEvent) {
                if (motionEvent != null) {
                    View view = rv.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                    int focusX = (int) motionEvent.getX();
                    int focusY = (int) motionEvent.getY();
                    if (focusX >= AutoUtils.getPercentWidthSize(20) && focusX <= AutoUtils.getPercentWidthSize(570) && focusY < screenHeight - AutoUtils.getPercentHeightSize(105) && focusY > screenHeight - AutoUtils.getPercentHeightSize(405)) {
                        ViewGroup viewGroup = (ViewGroup) view;
                        viewGroup.requestDisallowInterceptTouchEvent(true);
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

        });

        //初始化im聊天
        try {
            // The listener is registered with the IM manager and removed in onDestroy; any
            // exception during registration is swallowed.
            messageListener = new ImMessageListener();
            if (messageListener != null) {
                WrapperApplication.getImManager().addSimpleMsgListener(messageListener);
            }
        } catch (Exception e) {
        }


        // Closing the soft keyboard dismisses the comment dialog and hides its input row, so
        // closing the keyboard ends comment entry.
        KeyboardHeightWatcher keyboardHeightWatcher = new KeyboardHeightWatcher(rlLookLive);
        keyboardHeightWatcher.addListener(new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {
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

        // The player and its view are created once here; refreshCurrentLive and applyLiveDetail
        // only change which URL plays and which page holds the view.
        videoView = new TXCloudVideoView(mActivity);
        livePlayer = new TXLivePlayer(mActivity);
        livePlayer.setPlayerView(videoView);
        livePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                String eventText = "" + event;
                //加载直播
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    // The first frame hides the page's placeholder image, clears the item's ended
                    // flag and reloads the reward config, which restarts reward tracking.
                    currentHolder.getView(R.id.iv_default_live).setVisibility(View.GONE);
                    liveAdapter.getItem(selectedPosition).live_end = false;
                    requestReward();
                } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    // On disconnect or end, the detail request lets applyLiveDetail decide whether
                    // the room is suspended, ended or still live.
                    requestLiveDetail(liveAdapter.getItem(selectedPosition).live_id);
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
        // Shows the idle reward state until a reward config arrives.
        noPendingReward = true;
        updateArcProgress();

    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent savedIntent) {
        // A guest with neither member info nor an IM signature first gets temporary IM
        // credentials, and the list request follows from checkTempUser; otherwise the list is
        // requested at once. Filter keywords are fetched in both cases.
        if (!WrapperApplication.hasMemberInfo() && !WrapperApplication.hasImUserSig()) {

            requestTempUser();
        } else {
            requestPlayList();
        }
        requestFilterKeywords();

    }

    /**
     * Empty state for an empty play list; it shows a back button that closes the screen.
     */
    public View createEmptyView(RecyclerView parent, String msg) {
        return getHelperView(parent, R.layout.view_no_live, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder holder) {
                holder.findView(R.id.vp_ll_no_login).setBackgroundColor(UiUtils.getColor(R.color.textSuper));
                holder.setVisibleOrGone(R.id.tv_back, true);
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_back:
                                finish();
                                break;
                        }
                    }
                }, R.id.tv_back);
            }
        });
    }

    //当前需要观看的奖励位置，-1 表示没有待观看的奖励
    public int rewardPosition = 0;

    /**
     * Chooses the idle icon set when nothing is pending and the colored set otherwise, indexed by
     * the reached-but-unclaimed count; with a pending target and one reached reward, for example,
     * it draws pendingIcons[1]. With nothing pending it also zeroes the max and restores the
     * default colors.
     */
    public void updateArcProgress() {
        arcProgress.setOnCenterDraw(new CircleAvatarPainter(mActivity, noPendingReward?idleIcons[finishedRewardCount]:pendingIcons[finishedRewardCount]));
        //没有待观看的奖励时设置默认值
        if (noPendingReward) {
            arcProgress.setMax(0);
            arcProgress.resetColors();
        }else {
            arcProgress.setColors("#EEB026", "#80000000");
        }
    }

    /**
     * Ticks of 20 ms completed inside the current target's span; the arc shows it against
     * progressMax.
     */
    public int watchProgress;

    /**
     * 开始记录观看时间
     */
    public void startRewardTimer() {
        // Cancels any running timer, then ticks every 20 ms on the timer thread. Each tick under
        // the max adds one tick and 20 ms to the stored total, so a 6000-tick target takes about
        // 120 s. At the max the task cancels itself, and the UI thread stops the timer and calls
        // refreshRewardProgress to move on to the next target.
        stopRewardTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    boolean reached = false;
                    if (watchProgress < progressMax) {
                        watchProgress++;
                        Long currentProgress = kv.decodeLong("THIS_LOOK_live_TIME", 0L);
                        Long newProgress = currentProgress + 20;
                        kv.encode("THIS_LOOK_live_TIME", newProgress);
                    } else {
                        cancel();
                        reached = true;
                    }
                    String formattedTime = TimeFormatUtils.formatTime(System.currentTimeMillis(), "HH:mm:ss");//格式化时间
                    final int progress = watchProgress;
                    final boolean done = reached;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // After stopRewardTimer, for example from onPause, timer is null, so
                            // late ticks already posted to the UI thread change nothing.
                            if (timer == null) return;
                            arcProgress.setProgress(progress);
                            if (done) {
                                stopRewardTimer();
                                refreshRewardProgress();//记录完成后重新调用计算奖励时间
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 20, 20);
    }

    /**
     * Can be called repeatedly; it runs before every new start, in onPause and in onDestroy.
     */
    public void stopRewardTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 分享直播间
     */
    private void shareLive(PlayInfoListVo.ListDTO playInfoVo) {
        // A room without share_url shows the sharing-ban toast instead of the dialog. The share
        // dialog reports back through onExtraUpdated, and onResume posts the result.
        if (TextUtils.isEmpty(playInfoVo.share_url)) {
            showToast(getString(R.string.s_ban_on_sharing));
            return;
        }

        DialogFragment dialog = LiveShareDialog.newInstance(1, playInfoVo, this);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        dialog.show(this.getSupportFragmentManager(), "ShareDialog");
    }

    /**
     * Shows the claimed amount with four decimals, along with its unit, text and source, in a
     * centred dialog that the confirm button closes.
     */
    private void showRewardDialog(SeeRewardVo seeRewardVo) {
        BaseBottomDialog baseBottomDialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_hb_amount, NumberFormatUtil.format4Decimals(seeRewardVo.amonut));
                holder.setText(R.id.tv_hb_unit, seeRewardVo.unit);
                holder.setText(R.id.tv_hb_str, seeRewardVo.brief);
                holder.setText(R.id.tv_hb_type, seeRewardVo.source);
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_vp_i_know:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_vp_i_know);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(682), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

            }

            @Override
            public int getLayoutRes() {
                return R.layout.show_hb_dialog;
            }
        };
        baseBottomDialog.show();
    }

    /**
     * Starts LookLiveActivityV2 with no extras, so the screen loads the default list starting at
     * position 0.
     */
    public static void startLookLiveV2(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LookLiveActivityV2.class);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        maxRid = "0";
        page = 1;
        requestPlayList();
    }


    /**
     * 刷新房间
     */
    private void refreshCurrentLive() {
        // Switches the bound room. It clears the old page's messages and gifts and shows its
        // placeholder, finds the snapped page, prefetches near the end of the list, moves the
        // player view, like view and gift fragment into the new page, seeds the barrage with the
        // welcome line, and requests the detail.
        if (liveAdapter.getData().size() == 0) {
            return;
        }
        if (selectedPosition != -1) {
            liveAdapter.clearMessages(selectedPosition);
            if (currentHolder != null) {
                currentHolder.getView(R.id.iv_default_live).setVisibility(View.VISIBLE);
            }
            if (giftShowFragment != null) {
                giftShowFragment.clearGifts();
            }
        }
        View newView = snapHelper.findSnapView(layoutManager);
        if (newView == null) {
            return;
        }//防崩溃
        selectedPosition = layoutManager.getPosition(newView);

        //把最后三条以内作为加载数据条件
        if (selectedPosition > liveAdapter.getData().size() - 3 && loadingMore == false && hasMoreData == 1) {
            loadingMore = true;
            page++;
            requestPlayList();
        }
        // A view that has no adapter position gives a negative index, and the method stops before
        // touching the adapter.
        if (selectedPosition < 0) {
            return;
        }

        snapView = newView;
        if (liveContainer != null) {
            // The shared videoView must leave its old container first, because a view with a
            // parent cannot be added to another; the same holds for christmasView in
            // giveLikeLayout.
            liveContainer.removeAllViews();
        }
        if (giveLikeLayout != null) {
            giveLikeLayout.removeAllViews();
        }
        if (barrageAdapter != null) {
            barrageAdapter.clear();
        }
        BaseRecyclerHolder holder = (BaseRecyclerHolder) mRecyclerView.getChildViewHolder(snapView);
        currentHolder = holder;

        liveContainer = (LinearLayout) holder.getView(R.id.ll_look_live);
        liveContainer.addView(videoView);

        // Every switch restarts the single player on the new room's FLV URL; the placeholder stays
        // until PLAY_EVT_PLAY_BEGIN.
        livePlayer.startLivePlay(liveAdapter.getPlayUrl(selectedPosition), TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        inLiveLayout = holder.getView(R.id.ll_in_live);
        inLiveText = holder.getView(R.id.tv_in_live);
        liveStatusLayout = holder.getView(R.id.rl_live_status);
        liveStatusText = holder.getView(R.id.tv_live_status);
        liveStatusLayout.setVisibility(View.GONE);

        giftShowLayout = holder.getView(R.id.ll_show_gift_item);
        giftShowLayout.removeAllViews();
        String layoutId = "aaa" + giftShowLayout.getId();
        // A fresh gift fragment goes into this page's container and the previous one is removed,
        // so gift broadcasts only animate on the visible room.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (giftShowFragment != null) {
            transaction.remove(giftShowFragment);
        }
        giftShowFragment = GiftShowFragment.newInstance();
        transaction.add(giftShowLayout.getId(), giftShowFragment);
        transaction.commitAllowingStateLoss();

        giveLikeLayout = holder.getView(R.id.ll_give_like_stars);
        giveLikeLayout.addView(christmasView);
        likeNumberText = holder.getView(R.id.tv_lik_number);
        barrageList = holder.getView(R.id.barrageRecyclerView);
        barrageList.setVisibility(barrageVisible ? View.VISIBLE : View.GONE);
        // The page's list arrives already holding its adapter; if it has none, the barrage setup
        // below is skipped.
        barrageAdapter = (BarrageAdapter2) barrageList.getAdapter();

        // The welcome line has an empty user ID, so tapping it opens no user details, while
        // tapping a real message does.
        MessageVo itemMsg = new MessageVo("", "", "", playInfo.welcome_info);
        if (barrageAdapter != null) {
            barrageAdapter.clear();
            barrageAdapter.add(itemMsg);
            if (barrageAdapter.getCount() != 0)
                barrageList.smoothScrollToPosition(barrageAdapter.getCount() - 1);
            barrageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!TextUtils.isEmpty(barrageAdapter.getItem(position).userID)) {
                        showUserDetails(barrageAdapter.getItem(position).userID, false);
                    }

                }
            });
        }
        // The detail request comes last, so applyLiveDetail writes into the views bound above and
        // joins the right group.
        requestLiveDetail(liveAdapter.getItem(selectedPosition).live_id);
    }

    /**
     * 退出群组
     */
    private void quitGroup3() {
        // Called from onDestroy for the last joined group; error code 10009 shows the
        // s_dissolution_group message, and other errors are ignored.
        WrapperApplication.getImManager().quitGroup(groupId, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                if (code == 10009) {
                    showToast(getString(R.string.s_dissolution_group));
                }
                String info = "退群失败" + code + desc;
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Copies the cursor and more-data flag and clears loadingMore. A first page replaces the data
     * and, after two posted runnables (scroll, then a layout pass), binds a page; later pages only
     * append.
     */
    private void handlePlayList(PlayInfoListVo playInfoVo) {
        mNestedRefreshLayout.refreshComplete();
        maxRid = playInfoVo.max_rid;
        hasMoreData = playInfoVo.has_more_data;
        loadingMore = false;
        if (page == 1) {
            liveAdapter.setNewInstance(playInfoVo.list);
            liveAdapter.setEmptyView(createEmptyView(mRecyclerView, ""));
            if (playInfoVo.list.size() == 0) {
                return;
            }
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Scrolls to initialPosition when the list is long enough, otherwise to the
                    // top; with initialPosition 5, a 3-item list lands on 0 and a 10-item list on
                    // 5.
                    if (playInfoVo.list.size() > initialPosition) {
                        mRecyclerView.scrollToPosition(initialPosition);
                    } else {
                        if (initialPosition > playInfoVo.list.size() - 1) {
                            mRecyclerView.scrollToPosition(0);
                        } else {
                            mRecyclerView.scrollToPosition(initialPosition);
                        }
                    }
                    // Runs a second post so the scroll has been laid out before findSnapView looks
                    // for the page.
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshCurrentLive();
                        }
                    });
                }
            });
        } else {
            liveAdapter.addData(playInfoVo.list);
        }
    }

    /**
     * Applies a list handed over by MoreLiveFragment. A first page replaces the data and binds the
     * top item; other pages append.
     */
    private void setPlayList(List<PlayInfoListVo.ListDTO> playInfoList) {
        loadingMore = false;
        if (page == 1) {
            liveAdapter.setNewInstance(playInfoList);
            liveAdapter.setEmptyView(createEmptyView(mRecyclerView, ""));
            if (playInfoList.size() == 0) {
                return;
            }
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.scrollToPosition(0);
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshCurrentLive();
                        }
                    });
                }
            });
        } else {
            liveAdapter.addData(playInfoList);
        }
    }


    /**
     * Masks the filter words, sends the text to the current group and, on success, appends it to
     * the barrage. When the room has reply_reward == 1 it also reports the reply, and
     * showContentView shows the returned tip. A failed send shows the error code and description
     * as a toast.
     */
    void sendGroupMessage(String message) {
        //过滤关键字
        String newMessage = CommonUtils.maskKeywords(message, keywords);
        WrapperApplication.getImManager().sendGroupTextMessage(newMessage, groupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                MessageVo itemMsg = new MessageVo(v2TIMMessage.getGroupID(), WrapperApplication.getImManager().getLoginUser(), v2TIMMessage.getNickName(), newMessage);
                if (barrageAdapter != null) {
                    barrageAdapter.add(itemMsg);
                    if (barrageAdapter.getCount() != 0)
                        barrageList.smoothScrollToPosition(barrageAdapter.getCount() - 1);
                }
                if (liveAdapter.getItem(selectedPosition).reply_reward == 1) {
                    ArrayMap<String, Serializable> params = AppBridge.getSerializableParams();
                    params.put("live_id", liveAdapter.getItem(selectedPosition).live_id);
                    params.put("m", "reply");
                    presenter.postData("api/v160.live/reply_live.html", AppBridge.getStringParams(), params, ReplyLiveVo.class);
                }
            }

            @Override
            public void onError(int code, String desc) {
                String info = "发消息失败" + code + desc;
                showToast(info);
            }
        });
    }


    @OnClick({2131297992, 2131298393, 2131298703, 2131299737})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ssss:
                barrageVisible = !barrageVisible;
                if (barrageList != null) {
                    barrageList.setVisibility(barrageVisible ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.ll_close_rlght:
                rlLookLive.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.rl_reward_pro_live:
                // Guests are sent to login first; without a loaded reward config the tap does
                // nothing.
                if (!AppBridge.isLogin()) {
                    AppBridge.openLogin(mActivity);
                    return;
                }
                rewardAllFinished = true; // 假设所有奖励都已完成
                if (rewardInfo == null) {
                    return;
                }
                for (int i = 0; i < rewardInfo.live_see_reward_list.size(); i++) {
                    if (rewardInfo.live_see_reward_list.get(i).is_finished == 0) {//0为未完成,1已完成
                        rewardAllFinished = false; // 设置状态为未完成所有奖励
                        break;
                    }
                }
                //完成了所有奖励就打开任务中心
                if (rewardAllFinished) {
                    startActivity(TaskCenterActivity.newIntent(mActivity, 1));
                    return;
                }

                //观看时间未达到任何未完成奖励时打开任务中心
                boolean backTask = false;//是否有可领取的奖励
                // A reward is claimable when it is unfinished and its own time is at most the
                // stored total; for example, 60 s gives 60000 ms, so 45000 ms stored opens the
                // task center while 61000 ms goes on to claim.
                for (int i = 0; i < rewardInfo.live_see_reward_list.size(); i++) {
                    rewardInfo.live_see_reward_list.get(i).time = (int) (rewardInfo.live_see_reward_list.get(i).total_time * 1000L);
                    if (rewardInfo.live_see_reward_list.get(i).is_finished == 0 && rewardInfo.live_see_reward_list.get(i).time <= kv.decodeLong("THIS_LOOK_live_TIME")) {
                        backTask = true;
                        break;
                    }
                }
                if (backTask == false) {
                    startActivity(TaskCenterActivity.newIntent(mActivity, 1));
                    return;
                }
                // When the config requires real-name auth, only a user with auth_status == 1 can
                // claim; anyone else gets the authentication dialog.
                if (WrapperApplication.getConfigs().system_auth_must == 1) {

                    userInfo = WrapperApplication.getUserInfo();
                    if (userInfo.auth_status == 1) { //1已审核，直接发送
                        postSeeReward();
                    } else {
                        //显示实名认证弹窗
                        DialogFragment dialog = RealNameAuthenticationDialog.newInstance(getString(R.string.s_complete_real_name));
                        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
                        dialog.show(this.getSupportFragmentManager(), "RewardDialog");
                        return;
                    }
                } else {
                    postSeeReward();
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        WrapperApplication.getImManager().removeSimpleMsgListener(this.messageListener);
        livePlayer.stopPlay(true);
        videoView.onDestroy();

        quitGroup3();
        if (!WrapperApplication.hasMemberInfo()) {
            if (tempUser != null && TextUtils.isEmpty(tempUser.tip)) {
                logoutIm();
            }
        }
        stopRewardTimer();
        super.onDestroy();
    }


    @Subscribe
    public void onGiftEvent(GiftRequestEvent vo) {
        showGiftDialog();
    }

    @Subscribe
    public void onBarrageEvent(BarrageEvent vo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (inLiveLayout.getVisibility() == View.GONE) {
                    inLiveLayout.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(vo.nikeName)) {
                    inLiveText.setText(vo.nikeName);
                } else {
                    inLiveText.setText(getString(R.string.s_tourists));
                }
                loadGroupMemberCount();
                int status_barrage = vo.status_barrage;
            }
        });
    }

    @Subscribe
    public void onImGroupEvent(ImGroupEvent imGroupEvent) {
        if (imGroupEvent.imGroup_state == 10) {
            requestLiveDetail(liveAdapter.getItem(selectedPosition).live_id);
        }
    }

    @Subscribe
    public void onMemberEvent(LoginSuccessEvent memberEvent) {
        if (memberEvent.isLogin == true) {
            finish();
            startActivity(createLookLiveV2Intent(mActivity));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        livePlayer.pause();
        stopRewardTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        livePlayer.resume();
        shareLiveRoom();
        refreshRewardProgress();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 22) {
            if (rechargeDialog != null) {
                rechargeDialog.dismiss();
            }
            showRechargeDialog();
        } else if (resultCode == RESULT_REFRESH) {
            if (rechargeDialog != null) {
                rechargeDialog.requestGiftList();
            }
            if (giftDialog != null) {
                giftDialog.requestGiftList();
            }
        }
    }


    @Override
    public void onBackPressedSupport() {
        if (rlLookLive.isDrawerOpen(Gravity.RIGHT)) {
            rlLookLive.closeDrawer(Gravity.RIGHT);
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    public void showContentView(String url, BaseVo result) {
        if (url.contains("api/v160.live/get_play_list.html")) {
            playInfo = (PlayInfoListVo) result;
            handlePlayList(playInfo);
        } else if (url.contains("api/v197.live/get_live_detail_info.html")) {
            applyLiveDetail((LiveDetailVo) result);
        } else if (url.contains("api/user/attention_user.html")) {
            FocusUserVo GlobalClick = (FocusUserVo) result;
            onPageSelected(GlobalClick.is_attention_user);//1 关注
        } else if (url.contains("api/v160.live/agree_live_room.html")) {
            GiveLikeVo giveLikeVo = (GiveLikeVo) result;
            if (giveLikeVo.show_tip == 1) {
                VpRewardVo vpRewardVo = new VpRewardVo();
                vpRewardVo.show_tip = giveLikeVo.show_tip;
                vpRewardVo.icon = giveLikeVo.icon;
                vpRewardVo.brief = giveLikeVo.brief;
                vpRewardVo.small = giveLikeVo.small;
                AppBridge.showRewardDialog(getSupportFragmentManager(), vpRewardVo);
            }
        } else if (url.contains("api/live/send_gift.html")) {
            BalanceGiftVo GlobalClick = (BalanceGiftVo) result;
            // The send-gift response carries the new balance, which the open gift dialog displays.
            giftDialog.updateBalance(GlobalClick.balance_gift);
        } else if (url.contains("api/im/get_temp_user.html")) {
            tempUser = (TempUserVo) result;
            checkTempUser();
        } else if (url.contains("api/v160.video/get_reward.html")) {
            rewardInfo = (RewardVo) result;
            // The reward widget and tracking appear only when the server enables watch rewards.
            if (rewardInfo.live_see_reward_open == 1) {
                rlRewardPro.setVisibility(View.VISIBLE);
                refreshRewardProgress();
            } else {
                rlRewardPro.setVisibility(View.GONE);
            }
        } else if (url.contains("api/v160.live/post_see_reward.html")) {//领取奖励
            SeeRewardVo GlobalClick = (SeeRewardVo) result;
            // After a claim, the entry is marked finished and its time is subtracted from the
            // stored total; 90000 ms stored minus a 60000 ms reward leaves 30000. The arc target
            // itself is recomputed on the next resume or when the current target completes.
            showRewardDialog(GlobalClick);
            rewardInfo.live_see_reward_list.get(rewardIndex).is_finished = 1;
            kv.encode("THIS_LOOK_live_TIME", kv.decodeLong("THIS_LOOK_live_TIME", 0L) - rewardInfo.live_see_reward_list.get(rewardIndex).time);
            finishedRewardCount--;
            updateArcProgress();
        } else if (url.contains("api/v160.live/reply_live.html")) {
            ReplyLiveVo GlobalClick = (ReplyLiveVo) result;
            if (GlobalClick.show_tip == 1) {
                VpRewardVo vpRewardVo = new VpRewardVo();
                vpRewardVo.show_tip = GlobalClick.show_tip;
                vpRewardVo.icon = GlobalClick.icon;
                vpRewardVo.brief = GlobalClick.brief;
                vpRewardVo.small = GlobalClick.small;
                AppBridge.showRewardDialog(getSupportFragmentManager(), vpRewardVo);
            }
        } else if (url.contains("api/v160.live/share_live_room.html")) {
            ShareLiveRoomVo GlobalClick = (ShareLiveRoomVo) result;
            if (GlobalClick.show_tip == 1) {
                VpRewardVo vpRewardVo = new VpRewardVo();
                vpRewardVo.show_tip = GlobalClick.show_tip;
                vpRewardVo.icon = GlobalClick.icon;
                vpRewardVo.brief = GlobalClick.brief;
                vpRewardVo.small = GlobalClick.small;
                AppBridge.showRewardDialog(getSupportFragmentManager(), vpRewardVo);
            }
        } else if (url.contains("api/common/get_filter_keywords.html")) {//过滤词汇
            KeywordsVo GlobalClick = (KeywordsVo) result;
            keywords = GlobalClick.keywords;
        }
    }


    @Override
    public void onLiveSelected(int position) {
        if (selectedPosition == position) {
            rlLookLive.closeDrawer(Gravity.RIGHT);
            return;
        }
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.scrollToPosition(position);
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshCurrentLive();
                    }
                });
            }
        });
        rlLookLive.closeDrawer(Gravity.RIGHT);
    }

    @Override
    public void onGiftSelected(GiftVo.GiftListDTO giftListDTO) {
        presenter.setNeedDialog(false);
        presenter.postData("api/live/send_gift.html", new RequestParams().getParams(), new BaseParams().put("qty", 1).put("live_id", liveAdapter.getItem(selectedPosition).live_id).put("gid", giftListDTO.gid).getParams(), BalanceGiftVo.class);
    }

    @Override
    public void onPlayInfoLoaded(String maxRid, int page, int hasMoreData, List<PlayInfoListVo.ListDTO> playInfoList) {
        this.maxRid = maxRid;
        this.page = page;
        this.hasMoreData = hasMoreData;
        setPlayList(playInfoList);
    }

    @Override
    public void onTopUpClicked() {
        //显示rechargeDialog
        giftDialog.dismiss();
        showRechargeDialog();
    }

    @Override
    public void onPageSelected(int is_attention_user) {//点击关注成功
        liveAdapter.getItem(selectedPosition).is_attention = is_attention_user;
        ((TextView) currentHolder.getView(R.id.tv_focus_on)).setVisibility(is_attention_user == 1 ? View.GONE : View.VISIBLE);//是否关注
        LinearLayout ll_focus_on = (LinearLayout) currentHolder.getView(R.id.ll_focus_on);
        if (is_attention_user == 1) {
            ll_focus_on.setVisibility(View.VISIBLE);
            // 关注成功提示显示 5 秒后隐藏
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ll_focus_on.setVisibility(View.GONE);
                }
            }, 5000);
        }
    }

    @Override
    public void onExtraUpdated(ArrayMap<String, Serializable> params) {
        this.shareParams = params;
    }

    @Override
    public void onMessageSelected(MessageVo itemMsg) {

    }

    @Override
    public void onBalanceUpdated(String data) {
        showRechargeAgreement(data);
    }

    @Override
    public void onRechargeRequested() {

    }

    @Override
    public void onDialogDismissed(int type) {
        String typeText = "" + type;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout vp_ll_link = (LinearLayout) currentHolder.getView(R.id.vp_ll_link);
        LinearLayout ll_in_live = (LinearLayout) currentHolder.getView(R.id.ll_in_live);
        int dm = 0;
        if (vp_ll_link.getVisibility() == View.VISIBLE || ll_in_live.getVisibility() == View.VISIBLE) {
            dm = 54;
        }
        if (type == 1) {
            params.setMargins(0, 0, 0, AutoUtils.getPercentHeightSize(240 - dm));
        } else if (type == 2) {
            params.setMargins(0, 0, 0, AutoUtils.getPercentHeightSize(160 - dm));
        } else {
            params.setMargins(0, 0, 0, AutoUtils.getPercentHeightSize(0));
        }

        giftShowLayout.setLayoutParams(params);
    }


    /**
     * Orders friends by JoinTime, newest first; with o1 at 5 and o2 at 9, compare returns a
     * positive value, so o2 sorts ahead.
     */
    public static class FriendJoinTimeComparator implements Comparator<FriendVo> {

        @Override
        public int compare(FriendVo o1, FriendVo o2) {
            long personalItProgress = o1.JoinTime;
            return Long.compare(o2.JoinTime, personalItProgress);
        }
    }

    private void bindFriends(List<FriendVo> friendVos) {
    }


    /**
     * Copies the detail into the bound list item, refreshes the like count, follow button, online
     * list, link row and gift button, and then acts on the room status before joining the room's
     * IM group.
     */
    private void applyLiveDetail(LiveDetailVo liveDetailVo) {
        int index = selectedPosition;
        if (index < 0) {
            return;
        }
        PlayInfoListVo.ListDTO playInfoVo = liveAdapter.getItem(selectedPosition);
        //看直播详情
        String platform_name = liveDetailVo.platform_name;
        playInfoVo.platform_name = liveDetailVo.platform_name;
        playInfoVo.platform_num = liveDetailVo.platform_num;
        playInfoVo.platform_picture = liveDetailVo.platform_picture;
        playInfoVo.extend_title = liveDetailVo.extend_title;
        playInfoVo.extend_url = liveDetailVo.extend_url;
        playInfoVo.extend_icon = liveDetailVo.extend_icon;
        playInfoVo.share_url = liveDetailVo.share_url;
        playInfoVo.share_title = liveDetailVo.share_title;
        playInfoVo.share_desc = liveDetailVo.share_desc;
        playInfoVo.share_image = liveDetailVo.share_image;
        playInfoVo.platform_name = platform_name;
        playInfoVo.is_attention = liveDetailVo.is_attention;
        playInfoVo.agree_count = liveDetailVo.agree_count;
        playInfoVo.open_gift = liveDetailVo.open_gift;
        playInfoVo.paihangban = liveDetailVo.paihangban;
        playInfoVo.status = liveDetailVo.status;

        TextView tv_focus_on = (TextView) currentHolder.getView(R.id.tv_focus_on);
        //点赞，是否关注
        likeNumberText.setText(playInfoVo.agree_count);
        tv_focus_on.setVisibility(liveDetailVo.is_attention == 1 ? View.GONE : View.VISIBLE);//是否关注

        //在线好友上线绑定
        bindOnlineFriends(liveDetailVo.paihangban);
        //绑定完成在绑定直播间自定义数据
        bindLink(playInfoVo);
        if (currentHolder != null) {
            ImageView tv_countdown = (ImageView) currentHolder.getView(R.id.tv_countdown);
            tv_countdown.setVisibility(playInfoVo.open_gift == 1 ? View.VISIBLE : View.GONE);
        }
        // 直播状态 ( 1 : 开播 2 : 停播 3 : 直播结束)
        String info = "zhblive:" + playInfoVo.status;
        // Status 1 restarts playback and clears the overlay; status 2 stops the player and marks
        // the room ended; status 3 shows the ended overlay but leaves the player as it is.
        if (playInfoVo.status == 1) {
            liveStatusLayout.setVisibility(View.GONE);
            liveAdapter.getItem(selectedPosition).live_end = false;
            livePlayer.startLivePlay(liveAdapter.getPlayUrl(selectedPosition), TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        } else if (playInfoVo.status == 2) {
            livePlayer.stopPlay(true);
            liveStatusLayout.setVisibility(View.VISIBLE);
            liveStatusText.setText(getString(R.string.s_has_been_suspended));
            liveAdapter.getItem(selectedPosition).live_end = true;
        } else if (playInfoVo.status == 3) {
            liveStatusLayout.setVisibility(View.VISIBLE);
            liveStatusText.setText(getString(R.string.s_live_over));
            // Marks the item ended only while the index is still inside the adapter data.
            if (liveAdapter.getData().size() - 1 >= selectedPosition) {
                liveAdapter.getItem(selectedPosition).live_end = true;
            }
        }

        // 加入直播间群组
        joinGroup2(playInfoVo.room_id);
    }

    /**
     * Makes the link row visible only when URL and title are non-empty and the icon is non-zero.
     * Icon 0 hides the row, icons 1 to 3 pick the image, and any other icon keeps the previous
     * image and visibility.
     */
    private void bindLink(PlayInfoListVo.ListDTO playInfoVo) {
        LinearLayout vp_ll_link = (LinearLayout) currentHolder.getView(R.id.vp_ll_link);
        ImageView vp_iv_sv_link = (ImageView) currentHolder.getView(R.id.vp_iv_sv_link);
        TextView vp_tv_link_name = (TextView) currentHolder.getView(R.id.vp_tv_link_name);
        //是否显示链接
        if (!TextUtils.isEmpty(playInfoVo.extend_url) && !TextUtils.isEmpty(playInfoVo.extend_title) && playInfoVo.extend_icon != 0) {
            vp_ll_link.setVisibility(View.VISIBLE);
            vp_tv_link_name.setText(playInfoVo.extend_title);
        }
        switch (playInfoVo.extend_icon) {//0-无 1-外链 2-车票 3-进店
            case 0:
                vp_ll_link.setVisibility(View.GONE);
                break;
            case 1:
                vp_iv_sv_link.setImageResource(R.mipmap.links);
                break;
            case 2:
                vp_iv_sv_link.setImageResource(R.mipmap.cheche);
                break;
            case 3:
                vp_iv_sv_link.setImageResource(R.mipmap.dianpu);
                break;
        }
        vp_tv_link_name.setText(playInfoVo.extend_title);

    }

    /**
     * 绑定在线好友列表
     */
    private void bindOnlineFriends(List<LiveCustomMessageVo.PaihangbanDTO> paihangban) {
        // Does nothing before a page is bound or when the page has no online list; otherwise it
        // replaces the list's data and makes each row open that user's details.
        if (currentHolder == null) {
            return;
        }
        RecyclerView monLineRecyclerView = (RecyclerView) currentHolder.getView(R.id.monLineRecyclerView);
        if (monLineRecyclerView == null) {
            return;
        }

        OnLineFriendAdapter onLineFriendAdapter = (OnLineFriendAdapter) monLineRecyclerView.getAdapter();
        //监听在线好友
        onLineFriendAdapter.setNewInstance(paihangban);
        onLineFriendAdapter.notifyDataSetChanged();
        onLineFriendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                showUserDetails(onLineFriendAdapter.getItem(position).user_id, false);
            }
        });
    }

    private void checkTempUser() {
        // An empty tip means the guest logs in to IM first, and loginIm then requests the list; a
        // non-empty tip skips IM and loads the list directly.
        if (TextUtils.isEmpty(tempUser.tip)) {
            // 登录im 初始化im相关数据
            loginIm(tempUser);
        } else {
            requestPlayList();
        }
    }

    private void showPromptDialog() {
        // Centred prompt that cannot be dismissed by an outside touch; both of its buttons just
        // dismiss it.
        BaseBottomDialog baseBottomDialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.dialog_prompt, LookLiveActivity.this.getString(R.string.s_estoppel));
                holder.setText(R.id.tv_cancel, LookLiveActivity.this.getString(R.string.s_exe));
                holder.setText(R.id.tv_determine, LookLiveActivity.this.getString(R.string.s_geng_duo));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                            case R.id.tv_determine:
                                dismiss();
                                break;

                        }
                    }
                }, R.id.tv_cancel, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620),
                        WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v4;
            }
        };
        baseBottomDialog.show();
    }


    /**
     * Registered with the IM manager in initView and removed in onDestroy; it turns group messages
     * into updates on the bound page.
     */
    public class ImMessageListener extends V2TIMSimpleMsgListener {

        public ImMessageListener() {
            super();
        }

        @Override
        public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
            super.onRecvC2CCustomMessage(msgID, sender, customData);
            String msg = "RecvC2CCustom msgID=" + msgID + " sender=" + sender.toString() + " text" + new String(customData);
        }

        /**
         * 在群里收到广播
         *
         * @param msgID 消息的id号
         * @param sender 发送的人信息
         * @param customData 发送的数据
         */
        @Override
        public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender,
                byte[] customData) {
            super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);
            String data = new String(customData);
            String msg = "GroupCustom msgID=" + msgID + " groupID=" + groupID + " sender=" + sender.toString() + " text" + new String(customData);
            // Ignores messages that arrive before a page is bound, and a payload identical to the
            // previous one, so a repeated broadcast such as the same like count is applied only
            // once.
            if (currentHolder == null) return;

            if (lastMessageText.equals(data)) {
                return;
            }

            // The payload is parsed as JSON; a live_id that differs from the bound room drops the
            // message before any method is handled.
            LiveCustomMessageVo liveCustomMessageVo = new Gson().fromJson(data, LiveCustomMessageVo.class);
            if (!liveCustomMessageVo.live_id.equals(liveAdapter.getItem(selectedPosition).live_id)) {
                return;
            }


            switch (liveCustomMessageVo.method) {

                case "send_gift":
                    if (!liveCustomMessageVo.live_id.equals(liveAdapter.getItem(selectedPosition).live_id)) return;
                    // Gift broadcasts are forwarded to the page's gift fragment through
                    // onActivityResult, with the parsed message as the "liveCustomMessageVo"
                    // extra, and the online ranking is refreshed.
                    giftShowFragment.onActivityResult(0, 0, new Intent().putExtra("liveCustomMessageVo", liveCustomMessageVo));
                    //在线好友上线绑定
                    bindOnlineFriends(liveCustomMessageVo.paihangban);
                    break;

                case "update_live_extension_info":
                    // Extension updates rewrite the item's platform and link fields, and bindLink
                    // redraws the link row.
                    PlayInfoListVo.ListDTO playInfoVo = liveAdapter.getItem(selectedPosition);
                    //看直播详情
                    playInfoVo.platform_name = liveCustomMessageVo.platform_name;
                    playInfoVo.platform_num = liveCustomMessageVo.platform_num;
                    playInfoVo.platform_picture = liveCustomMessageVo.platform_picture;
                    playInfoVo.extend_title = liveCustomMessageVo.extend_title;
                    playInfoVo.extend_url = liveCustomMessageVo.extend_url;
                    playInfoVo.extend_icon = liveCustomMessageVo.extend_icon;
                    //绑定完成在绑定直播间自定义数据
                    bindLink(playInfoVo);
                    break;

                case "update_agree_count":
                    // Like-count broadcasts overwrite the page's like label.
                    likeNumberText.setText(liveCustomMessageVo.agree_count);
                    if (christmasView != null) {
                        String viewInfo = "christMasView" + christmasView.getId();
                    }
                    break;

            }
            // Any message for the bound room, including an unknown method, becomes the new value
            // to compare against.
            lastMessageText = data;
        }

        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender,
                String text) {
            super.onRecvGroupTextMessage(msgID, groupID, sender, text);
            String msg = "msgID=" + msgID + " groupID=" + groupID
                    + " sender=" + sender.toString() + " text" + text;
            // Text messages from groups other than the current room are dropped; matching ones are
            // appended to the barrage on the UI thread, and the list scrolls to the newest line.
            if (groupID.equals(groupId)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageVo itemMsg = new MessageVo(groupID, sender.getUserID(), sender.getNickName(), text);
                        if (barrageAdapter != null) {
                            barrageAdapter.add(itemMsg);
                            if (barrageAdapter.getCount() != 0)
                                barrageList.smoothScrollToPosition(barrageAdapter.getCount() - 1);
                        }
                    }
                });
            }
        }


    }


}
