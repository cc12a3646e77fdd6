/*
 * Runs the host's side of a live broadcast: it shows a preparation screen, pushes the camera
 * through a TXLivePusher, and drives the overlays, dialogs and chat around the stream. Server
 * calls go through the presenter, and every response comes back to showContentView, which tells
 * them apart by URL. The path to going live is loadData, then ready info (readyInfo, liveId,
 * cover, room name), then the begin-live tap. That tap may first save an edited room name, then
 * requests the push URL, and startPush opens the countdown dialog. The countdown calls back
 * through the static accessors at the end to join the IM group, load the filter keywords and post
 * a local welcome line. IM group messages arrive in GroupMessageListener and update the barrage,
 * gift, like and promotion views. The seek bar writes beauty and filter levels into the shared
 * beautyList and filter arrays.
 */
package com.example.chaoyun.module.live;

import app.cache.core.ImageLoader;
import app.net.request.ApiResult;
import app.ui.base.BaseBottomDialog;
import app.valrabex.core.adapter.ViewHolder;
import app.common.PermissionRequester;
import app.common.RoundRectDrawable;
import app.cache.download.CommonUtils;
import app.cache.download.UiUtils;
import app.network.endpoints.AppConfig;
import app.module.base.span.GradientTextSpan;
import app.ui.keyboard.KeyboardHeightWatcher;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.util2.RequestParams;
import app.statusbar.core.StatusBarHelper;
import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperPickerActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.NetBroadcastReceiver;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.vo.KeywordsVo;
import com.example.chaoyun.module.live.adapter.BarrageAdapter;
import com.example.chaoyun.module.live.adapter.BeautyAdapter;
import com.example.chaoyun.module.live.adapter.FilterAdapter;
import com.example.chaoyun.module.live.adapter.SpecialEffectsAdapter;
import com.example.chaoyun.module.live.ui.LianMaiDialog;
import com.example.chaoyun.module.live.ui.LiveShareDialog;
import com.example.chaoyun.module.live.ui.OnLineDialog;
import com.example.chaoyun.module.live.ui.PromoteDialog;
import com.example.chaoyun.module.live.vo.BeautyVo;
import com.example.chaoyun.module.live.vo.FilterVo;
import com.example.chaoyun.module.live.vo.LiveCustomMessageVo;
import com.example.chaoyun.module.live.vo.MessageVo;
import com.example.chaoyun.module.live.vo.PlayInfoListVo;
import com.example.chaoyun.module.live.vo.PromoteBaseVo;
import com.example.chaoyun.module.live.vo.PromoteVo;
import com.example.chaoyun.module.live.vo.ReadyInfoVo;
import com.example.chaoyun.module.live.vo.SpecialEffectsVo;
import com.example.chaoyun.widget.ChristmasView;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.base.BarrageEvent;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is its own listener for several parts: the beauty seek bar (onProgressChanged),
 * promotion choices from PromoteDialog (onCustomLinkSelected, onConnectionSelected), connectivity
 * changes, link-mic status and the permission flow for picking a cover (applyPermission,
 * havePermission).
 */
public class LiveActivity extends WrapperPickerActivity<CommonPresenter> implements SeekBar.OnSeekBarChangeListener, PromoteDialog.LinkListener, NetBroadcastReceiver.NetworkStateListener, LianMaiDialog.LianMaiStatusListener, PermissionHelper.PermissionCallback {
    /**
     * Used only by the start-of-live countdown, through getTimerHandler and setTimerHandler;
     * nothing else here posts to it.
     */
    public Handler handler;
    /**
     * Created in initView before any other use. onDestroy, the close dialog and the pause/resume
     * helpers all call into it.
     */
    public TXLivePusher livePusher;
    public TXLivePushConfig pushConfig;
    /**
     * Taken from livePusher in initView, so it exists only after the pusher does; every beauty and
     * filter change goes through it.
     */
    public TXBeautyManager beautyManager;
    /**
     * beautyType indexes beautyList (0 to 4 in applyBeauty and onProgressChanged) and is also
     * passed as the style to setBeautyStyle. filterType indexes both filter arrays and picks the
     * bitmap in loadFilterBitmap. Both start at 0.
     */
    public int beautyType, filterType;
    /**
     * filterLevels holds strengths from 1 to 9 (0 after a reset), which are divided by 10 for
     * setFilterStrength. filterProgresses holds the raw seek bar value shown in tvProgress. Both
     * stay null until showBeautyPanel first builds the filter list.
     */
    public Integer[] filterLevels, filterProgresses;
    /**
     * Holds TAB_BEAUTY or TAB_FILTER and decides where seek bar changes and the reset button
     * apply. It starts at 0, which is the beauty tab.
     */
    public int currentEffectTab;

    public static final int TAB_BEAUTY = 0;
    public static final int TAB_FILTER = 1;

    /**
     * Both field values are sent to the server as update_field, and one of them is stored in
     * updateField. showContentView compares updateField with these constants by reference; that
     * matches because updateLiveInfo's callers pass the constants themselves.
     */
    public static final String FIELD_ROOM_NAME = "room_name";
    public static final String FIELD_COVER_IMAGE = "cover_image";

    //直播间id
    public String liveId;

    @BindView(R.id.christ_mas_view_live)
    public ChristmasView christ_mas_view_live;
    /**
     * While selected, the barrage list is hidden (see the ll_barrage case in onClick).
     */
    @BindView(R.id.iv_barrage)
    public ImageView ivBarrage;
    @BindView(R.id.live_barrage_RecyclerView)
    public RecyclerView liveBarrageRecyclerView;
    public BarrageAdapter barrageAdapter;
    @BindView(R.id.ll_flip)
    public LinearLayout llFlip;
    @BindView(R.id.ll_barrage)
    public LinearLayout llBarrage;
    @BindView(R.id.ll_lianmai)
    public LinearLayout ll_lianmai;
    @BindView(R.id.ll_lianmai_loding)
    public LinearLayout ll_lianmai_loding;
    @BindView(R.id.ll_tops)
    public LinearLayout ll_tops;
    @BindView(R.id.ll_ll_online)
    public LinearLayout llllOnline;
    @BindView(R.id.rv_beauty)
    public RecyclerView rvBeauty;
    public BeautyAdapter beautyAdapter;
    @BindView(R.id.beauty_seek_bar_third)
    public SeekBar mSeekBarLevel;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.ll_skin_care)
    public LinearLayout llSkinCare;
    @BindView(R.id.rv_filter)
    public RecyclerView rvFilter;
    @BindView(R.id.rv_special_effects)
    public RecyclerView rvSpecialEffects;
    public FilterAdapter filterAdapter;
    public SpecialEffectsAdapter specialEffectsAdapter;
    public List<BeautyVo> beautyList = new ArrayList<>();

    /**
     * The selected state mirrors the flashlight state sent to the pusher. A camera flip that sets
     * enable to false clears it.
     */
    @BindView(R.id.iv_flash)
    public ImageView ivFlash;
    /**
     * Being visible marks a pause that onResume must not undo. Only the continue button in the
     * pause dialog hides it again.
     */
    @BindView(R.id.iv_Pause)
    public ImageView ivPause;
    @BindView(R.id.tv_live_lik_number)
    public TextView tvLiveLikNumber;
    /**
     * Static, so the reference is shared by all instances. showSettingsDialog cancels the previous
     * dialog before it builds a new one.
     */
    public static AlertDialog alertDialog;

    /**
     * 正在直播
     */
    @BindView(R.id.ll_live_in_live)
    public LinearLayout llLiveInLive;
    @BindView(R.id.tv_live_in_live)
    public TextView tvLiveInLive;


    @BindView(R.id.iv_common_arrow)
    public ImageView ivCommonArrow;
    @BindView(R.id.rl_live)
    public RelativeLayout rlLive;
    /**
     * The preparation panel with cover, name and start button. It is hidden once a push starts,
     * and also on a server suspension.
     */
    @BindView(R.id.rl_live_prepare)
    public RelativeLayout rlLivePrepare;
    @BindView(R.id.pusher_tx_cloud_view)
    public TXCloudVideoView pusherTxCloudView;
    @BindView(R.id.iv_cover)
    public ImageView ivCover;
    /**
     * The editable room name. The begin-live tap compares it with readyInfo.room_name to decide
     * whether the name must be saved first.
     */
    @BindView(R.id.tv_cover_name)
    public EditText tvCoverName;
    /**
     * Selected means the host paused the stream. onClick toggles it, and the pause dialog's
     * continue button unselects it.
     */
    @BindView(R.id.iv_sel_pay)
    public ImageView ivSelPay;
    @BindView(R.id.ll_attribute)
    public LinearLayout llAttribute;
    /**
     * When selected, hides llAttribute, the room settings below the cover.
     */
    @BindView(R.id.iv_sel_an)
    public ImageView ivSelAn;
    /**
     * Shows the gift total from the latest send_gift message. startPush makes it visible only when
     * playInfo.open_gift is 1.
     */
    @BindView(R.id.tv_exceptional)
    public TextView tvEExceptional;
    @BindView(R.id.ll_show_gift)
    public LinearLayout llShowGift;
    @BindView(R.id.iv_live_like)
    public ImageView ivLiveLike;
    @BindView(R.id.ll_left_corner)
    public RelativeLayout llLeftCorner;
    @BindView(R.id.iv_live_sv_link)
    public ImageView ivLiveSvLink;
    @BindView(R.id.tv_live_link_name)
    public TextView tvLiveLinkName;
    @BindView(R.id.ll_live_link)
    public LinearLayout llLiveLink;
    @BindView(R.id.tv_up_cover)
    public TextView tvUpCover;
    @BindView(R.id.ll_live_cover)
    public LinearLayout llLiveCover;
    @BindView(R.id.tv_live_share)
    public ImageView ivLiveShare;
    @BindView(R.id.tv_top_text)
    public TextView tv_top_text;
    @BindView(R.id.ll_live_bottom)
    public LinearLayout llLiveBottom;
    @BindView(R.id.tv_live_comments)
    public TextView tvLiveComments;
    @BindView(R.id.ll_online)
    public LinearLayout llOnline;
    @BindView(R.id.tv_online)
    public TextView tvOnline;
    @BindView(R.id.tv_room_id)
    public TextView tvRoomId;

    /**
     * groupId is null until joinLiveGroup runs. Both message callbacks compare against it, so
     * nothing is shown before the countdown joins the group.
     */
    public String inputText, groupId;//聊天框输入内容
    /**
     * Registered with the IM manager in initView and removed in onDestroy.
     */
    public GroupMessageListener groupMessageListener;//直播间消息监听器
    /**
     * Set inside the comment dialog's help method and hidden again when the soft keyboard closes.
     */
    public LinearLayout inputCommentsLayout;//评论输入框
    public BaseBottomDialog inputCommentsDialog;

    /**
     * Added to ll_show_gift in initView. Gift messages reach it through onActivityResult with the
     * message in an extra.
     */
    public GiftShowFragment giftShowFragment;

    /**
     * Stores permission-denial times so the settings prompt is not shown again within
     * AppConfig.twoDaysMillis.
     */
    public MMKV mmkv;
    public BaseBottomDialog authorityDialog;
    public PromoteDialog promoteDialog;
    /**
     * Remembers which field the last update_live_info request changed, so the response can tell a
     * cover upload from a room-name change that must go on to request the push URL.
     */
    public String updateField;

    /**
     * Filled by the get_filter_keywords response. sendMessage passes it to
     * CommonUtils.maskKeywords before sending.
     */
    public List<String> keywords;//敏感词
    /**
     * Set by the push URL response. startPush, showOnlineDialog and showShareDialog all read it,
     * so they depend on that response.
     */
    public PlayInfoListVo.ListDTO playInfo;

    /**
     * Overwritten with the member list size in refreshOnlineCount, and moved up or down by one in
     * onBarrageEvent.
     */
    public int onlineCount;
    public OnLineDialog onlineDialog;

    /**
     * Built once by showLoadingDialog and reused for each later network loss.
     */
    public BaseBottomDialog loadingDialog;

    /**
     * Set by the ready-info response. The custom message listener and the begin-live tap both read
     * it.
     */
    public ReadyInfoVo readyInfo;

    /**
     * Collects the promotion choice. extend_mode 1 means a connected item identified by
     * external_id, 2 means an external link with title and URL. updateExtensionInfo and
     * requestPushUrl both send it, so a choice made before going live also travels with the push
     * URL request.
     */
    public PromoteVo promoteVo = new PromoteVo();

    public CameraManager cameraManager;
    /**
     * The first id that CameraManager lists; it stays null if listing fails.
     */
    public String cameraId;
    /**
     * Starts false and flips on each camera switch. The flash button refuses to act while it is
     * false.
     */
    public boolean enable;

    /**
     * Builds an intent for LiveActivityV2, not for this class.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LiveActivityV2.class);
    }

    /**
     * Lazily builds a centred loading dialog that can't be cancelled and shows it. Later calls
     * reuse the same instance, so repeated network losses never stack dialogs.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new BaseBottomDialog(mActivity) {
                @Override
                public void help(ViewHolder holder) {
                    holder.setBackgroundDrawable(R.id.loading_view_v3, new RoundRectDrawable(Color.parseColor("#FFFFFF")).setCornerRadii(UiUtils.dp2px(5), UiUtils.dp2px(5)));

                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    setDialogParams(dialog, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_loading_v3;
                }
            };
        }
        loadingDialog.show();
    }

    /**
     * IM SDK callbacks for the live group. Each one re-checks the group id and does its view work
     * inside runOnUiThread.
     */
    public class GroupMessageListener extends V2TIMSimpleMsgListener {
        @Override
        public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
            super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);
            // Only the live group's messages have the form read below; as for text, messages from
            // other groups, and all before the live group is joined, are dropped.
            if (!groupID.equals(groupId)) {
                return;
            }
            // Everything from the duplicate check onward runs on the UI thread, so
            // lastCustomMessage is only read and written there.
            runOnUiThread(() -> {
                String msgString = "GroupCustom msgID=" + msgID + " groupID=" + groupID
                        + " sender=" + sender.toString()
                        + " text" + new String(customData);

                String text = new String(customData);
                // A payload identical to the last handled one is skipped. lastCustomMessage is
                // updated only at the end, so a message dropped by a live-id check below does not
                // count as handled.
                if (lastCustomMessage.equals(text)) {
                    return;
                }
                // The payload is JSON; its method field picks the case below. readyInfo must
                // already be loaded, because its live_id is read on the next line.
                LiveCustomMessageVo vo = new Gson().fromJson(text, LiveCustomMessageVo.class);
                if (!vo.live_id.equals(readyInfo.live_id)) {
                    return;
                }
                switch (vo.method) {
                    // agree_count is set as the text of the like counter as it arrives.
                    case "update_agree_count":
                        tvLiveLikNumber.setText(vo.agree_count);
                        break;
                    case "send_gift":
                        // The second live-id check is against liveId, which showContentView copies
                        // from readyInfo. It lets the gift through when either id is empty.
                        if (vo != null && !TextUtils.isEmpty(vo.live_id) && !TextUtils.isEmpty(liveId) && !vo.live_id.equals(liveId)) {
                            return;
                        }

                        // The gift reaches the fragment as a fake activity result with codes 0 and
                        // 0 and the message under the key "liveCustomMessageVo".
                        Intent intent = new Intent();
                        intent.putExtra("liveCustomMessageVo", vo);
                        giftShowFragment.onActivityResult(0, 0, intent);
                        // The s_exceptional template is filled with the running gift_count carried
                        // in the message.
                        tvEExceptional.setText(String.format(getString(R.string.s_exceptional), vo.gift_count));
                        // onlineDialog里面有个粉丝列表，此处送礼物需要刷一下列表
                        if (onlineDialog != null && onlineDialog.getDialog() != null && onlineDialog.getDialog().isShowing()) {
                            onlineDialog.onRefresh();
                        }
                        break;
                    case "update_live_extension_info"://刷新推广信息
                        // The link row is made visible only when URL, title and a non-zero icon
                        // are all present. The switch below then picks icon 1, 2 or 3, or hides
                        // the row for 0. Any other icon value leaves the current image.
                        if (!TextUtils.isEmpty(vo.extend_url) && !TextUtils.isEmpty(vo.extend_title) && vo.extend_icon != 0) {
                            llLiveLink.setVisibility(View.VISIBLE);
                            tvLiveLinkName.setText(vo.extend_title);
                        }
                        switch (vo.extend_icon) {
                            case 1:
                                ivLiveSvLink.setImageResource(R.mipmap.links);
                                break;
                            case 2:
                                ivLiveSvLink.setImageResource(R.mipmap.cheche);
                                break;
                            case 3:
                                ivLiveSvLink.setImageResource(R.mipmap.dianpu);
                                break;
                            case 0://无
                                llLiveLink.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                        // webParams keeps the latest title and URL even when the row ends up
                        // hidden.
                        webParams.title = vo.extend_title;
                        webParams.loadUrl = vo.extend_url;
                        tvLiveLinkName.setText(vo.extend_title);
                        break;
                }
                lastCustomMessage = text;
            });

        }

        /**
         * Text messages of the live group are added to the barrage list, which then scrolls to its
         * newest entry.
         */
        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            super.onRecvGroupTextMessage(msgID, groupID, sender, text);
            String msgString = "msgID=" + msgID + " groupID=" + groupID
                    + " sender=" + sender.toString()
                    + " text" + text;
            // Only text from the group held in groupId is shown. Messages from other groups are
            // dropped, as is all text before the live group is joined (groupId still null).
            if (groupID.equals(groupId)) {
                // The list scrolls to size minus one, the index of the last entry; with three
                // messages it goes to position 2. The size check avoids scrolling to -1.
                runOnUiThread(() -> {
                    MessageVo vo = new MessageVo(groupID, sender.getUserID(), sender.getNickName(), text);
                    if (barrageAdapter != null) {
                        barrageAdapter.addMessage(vo);
                        if (barrageAdapter.getData() != null && barrageAdapter.getData().size() != 0) {
                            liveBarrageRecyclerView.smoothScrollToPosition(barrageAdapter.getData().size() - 1);
                        }
                    }
                });
            }
        }
    }


    /**
     * Asks the IM group manager for the member list of groupId and shows the size of the list in
     * that one response as the online count. A failure only builds a string and leaves the count
     * as it was.
     */
    private void refreshOnlineCount() {
        WrapperApplication.getImManager();
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, 0L, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                List<V2TIMGroupMemberFullInfo> msg = v2TIMGroupMemberInfoResult.getMemberInfoList();
                onlineCount = msg.size();
                tvOnline.setText(String.format(getString(R.string.s_on_line), String.valueOf(onlineCount)));
            }

            @Override
            public void onError(int i, String s) {
                String msgString = "获取群成员失败" + i + s;
            }
        });
    }

    /**
     * Reads the resource's own density into a TypedValue and decodes with inTargetDensity set to
     * it. Source and target density then match, so the bitmap keeps its native pixel size instead
     * of being scaled to the screen.
     */
    private Bitmap decodeResourceBitmap(int drawableRes) {
        TypedValue value = new TypedValue();
        WrapperApplication.getAppContext().getResources().openRawResource(drawableRes, value);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(WrapperApplication.getAppContext().getResources(), drawableRes, opts);
    }

    /**
     * A reset first zeroes the stored level and progress of the current filter. Then the label and
     * seek bar are synced, and the bitmap and strength are sent again. setProgress reports a
     * changed value to onProgressChanged, which writes the level for the same filter once more
     * before the strength line runs. A level of 7 gives a strength of 0.7.
     */
    private void applyFilter(boolean isReset) {
        if (isReset) {
            filterLevels[filterType] = 0;
            filterProgresses[filterType] = 0;
        }
        tvProgress.setText(String.valueOf(filterProgresses[filterType]));
        mSeekBarLevel.setProgress(filterProgresses[filterType]);
        //滤镜
        beautyManager.setFilter(loadFilterBitmap());
        //滤镜程度0~10自动转换为0~1;
        beautyManager.setFilterStrength(filterLevels[filterType] / 10.0f);
    }

    /**
     * Types 0 to 2 share the engine's single beauty level and differ only by style. For them the
     * stored level reaches the engine through setProgress, which calls onProgressChanged when the
     * value changes. Types 3 and 4 push their stored level directly. A reset zeroes both the shown
     * and the engine value of the selected type.
     */
    private void applyBeauty(boolean isReset) {
        BeautyVo beautyVo = beautyList.get(beautyType);
        switch (beautyType) {
            case 0:
                if (isReset) {
                    beautyVo.smoothLevelShow = 0;
                    beautyVo.smoothLevel = 0;
                    beautyManager.setBeautyLevel(0);
                }
                tvProgress.setText(String.valueOf(beautyVo.smoothLevelShow));
                mSeekBarLevel.setProgress(beautyVo.smoothLevelShow);
                beautyManager.setBeautyStyle(beautyType);
                break;
            case 1:
                if (isReset) {
                    beautyVo.naturalLevelShow = 0;
                    beautyVo.naturalLevel = 0;
                    beautyManager.setBeautyLevel(0);
                }
                tvProgress.setText(String.valueOf(beautyVo.naturalLevelShow));
                mSeekBarLevel.setProgress(beautyVo.naturalLevelShow);
                beautyManager.setBeautyStyle(beautyType);
                break;
            case 2:
                if (isReset) {
                    beautyVo.pituLevelShow = 0;
                    beautyVo.pituLevel = 0;
                    beautyManager.setBeautyLevel(0);
                }
                tvProgress.setText(String.valueOf(beautyVo.pituLevelShow));
                mSeekBarLevel.setProgress(beautyVo.pituLevelShow);
                beautyManager.setBeautyStyle(beautyType);
                break;
            case 3:
                if (isReset) {
                    beautyVo.whiteLevelShow = 0;
                    beautyVo.whiteLevel = 0;
                }
                tvProgress.setText(String.valueOf(beautyVo.whiteLevelShow));
                mSeekBarLevel.setProgress(beautyVo.whiteLevelShow);
                beautyManager.setWhitenessLevel(beautyVo.whiteLevel);
                break;
            case 4:
                if (isReset) {
                    beautyVo.ruddyLevelShow = 0;
                    beautyVo.ruddyLevel = 0;
                }
                tvProgress.setText(String.valueOf(beautyVo.ruddyLevelShow));
                mSeekBarLevel.setProgress(beautyVo.ruddyLevelShow);
                beautyManager.setRuddyLevel(beautyVo.ruddyLevel);
                break;
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_live;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // 创建MMKV实例
        mmkv = WrapperApplication.getDefaultMmkv();
        // 定义部分文本字符串
        String prefix = "置顶";
        String username = "测试测试测试:";
        String message = "测试测试测试测试测";

        // 拼接成完整的字符串
        String fullText = String.format("%1$s%2$s%3$s", prefix, username, message);

// 创建SpannableString
        SpannableString spannableString = new SpannableString(fullText);

// 设置前两个字的渐变色
        int color1 = Color.parseColor(ThemeColors.getColorPrimary());  // 起始颜色
        int color2 = Color.parseColor("#FEFEFE");  // 结束颜色
        // Ranges are character offsets into fullText. The prefix has 2 characters and the username
        // 7, so the gradient covers 0 to 2, the username colour 2 to 9, and white covers 9 to the
        // end at 18.
        spannableString.setSpan(new GradientTextSpan(color1, color2), 0, prefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

// 设置用户名的颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7FE5FF")), prefix.length(), prefix.length() + username.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

// 设置白字的颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), prefix.length() + username.length(), fullText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

// 将 SpannableString 设置给TextView
        tv_top_text.setText(spannableString);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Light status bar icons. Not fitting system windows lets the camera preview run under the
        // status bar.
        StatusBarHelper.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .apply();

        {//推流部分
            //设置RTMP推流参数
            pushConfig = new TXLivePushConfig();
            //初始化 LivePusher
            livePusher = new TXLivePusher(this);
            // Mirroring is off, so the picture is sent as the camera captures it.
            livePusher.setMirror(false);//设置镜像

            // 获取Bitmap
            Bitmap bitmap = decodeResourceBitmap(R.mipmap.bg_zhubolikai);
            // While paused, the pusher sends this bitmap for at most 600 seconds at 5 fps instead
            // of camera frames. The flags pause both video and audio, so paused viewers also get
            // no sound.
            pushConfig.setPauseImg(bitmap);
            pushConfig.setPauseImg(600, 5);//设置暂停图流最大时长和帧率
            pushConfig.setPauseFlag(TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO | TXLiveConstants.PAUSE_FLAG_PAUSE_AUDIO);
            // Sets the encoder GOP to 5.
            pushConfig.setVideoEncodeGop(5);

            // The config is applied before the preview starts, so preview and push use these
            // settings.
            livePusher.setConfig(pushConfig);//设置推流参数

            livePusher.startCameraPreview(pusherTxCloudView);//使用pusherTxCloudView播放摄像头的视频

            // Network loss, a bad push address or a camera failure is reported to the log endpoint
            // and opens the dialog that can only finish the activity. A camera failure also gets a
            // toast. Other events are ignored.
            livePusher.setPushListener(new ITXLivePushListener() {
                @Override
                public void onPushEvent(int i, Bundle bundle) {

                    String error = i + "";

                    if (i == TXLiveConstants.PUSH_ERR_NET_DISCONNECT || i == TXLiveConstants.PUSH_ERR_INVALID_ADDRESS || i == TXLiveConstants.PUSH_ERR_OPEN_CAMERA_FAIL) {
                        reportError(i);
                        showCantLiveDialog();
                    }
                    if (i == TXLiveConstants.PUSH_ERR_OPEN_CAMERA_FAIL) {
                        showToast(getString(R.string.s_camera_failed_turn_on));
                    }

                }

                @Override
                public void onNetStatus(Bundle bundle) {

                }
            });
        }

        // Each view passed here must have a background drawable in the layout, because
        // applyTranslucentBackground uses getBackground's result directly.
        applyTranslucentBackground(llLiveCover);//直播间封面
        applyTranslucentBackground(tvUpCover);//上传/更换封面
        applyTranslucentBackground(llLiveLink);//直播间链接
        applyTranslucentBackground(llLiveInLive);//直播间正在直播人卡片
        applyTranslucentBackground(ivLiveShare);//分享
        applyTranslucentBackground(ivLiveLike);//直播点赞小图标
        applyTranslucentBackground(tvLiveComments);//评论输入框
        applyTranslucentBackground(llOnline);//在线人数
        applyTranslucentBackground(tvRoomId);//房间号
        applyTranslucentBackground(ll_lianmai_loding);
        applyTranslucentBackground(ll_tops);

        // The adapter is given the logged-in IM user id when there is one. The listener is added
        // once here and removed in onDestroy.
        barrageAdapter = new BarrageAdapter();
        if (WrapperApplication.getImManager() != null && !TextUtils.isEmpty(WrapperApplication.getImManager().getLoginUser())) {
            barrageAdapter.setUserId(WrapperApplication.getImManager().getLoginUser());
        }
        liveBarrageRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        liveBarrageRecyclerView.setAdapter(barrageAdapter);
        groupMessageListener = new GroupMessageListener();
        WrapperApplication.getImManager().addSimpleMsgListener(groupMessageListener);

        //监听键盘
        KeyboardHeightWatcher keyboardHeightWatcher = new KeyboardHeightWatcher(rlLive);
        // Only closing matters: it dismisses the comment dialog and hides its input row. The
        // layout params built here are given margins but are never attached to a view.
        keyboardHeightWatcher.addListener(new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                //键盘显示
            }

            @Override
            public void onSoftKeyboardClosed() {
                //键盘隐藏
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (inputCommentsDialog != null) {
                    inputCommentsDialog.dismiss();
                    layoutParams.setMargins(0, 0, 0, AutoUtils.scale(0));
                }
                if (inputCommentsLayout != null) {
                    inputCommentsLayout.setVisibility(View.GONE);
                    layoutParams.setMargins(0, 0, 0, AutoUtils.scale(100));
                }
            }
        });

        // 初始化 beautymanager
        beautyManager = livePusher.getBeautyManager();
        // Initial beauty, whiteness and ruddiness levels are 5, what onProgressChanged gives for the
        // seek bar's starting progress of 50.
        beautyManager.setBeautyLevel(5);
        // beautyType is still 0 here, so the first style is the one at index 0. The seek bar
        // listener is not set yet, so the setProgress below doesn't reach onProgressChanged.
        beautyManager.setBeautyStyle(beautyType);
        beautyManager.setWhitenessLevel(5);
        beautyManager.setRuddyLevel(5);
        mSeekBarLevel.setProgress(50);
        // If listing the cameras throws, the trace is printed and cameraId stays null.
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            cameraId = cameraManager.getCameraIdList()[0];
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }


        // commitAllowingStateLoss keeps the add from throwing if the state has already been saved.
        giftShowFragment = GiftShowFragment.newInstance();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.ll_show_gift, giftShowFragment);
        fragmentTransaction.commitAllowingStateLoss();

        // The receiver reports connectivity broadcasts to onNetworkStateChanged through the
        // listener set just below.
        NetBroadcastReceiver netBroadcastReceiver = new NetBroadcastReceiver();
        registerReceiver(netBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        netBroadcastReceiver.setListener(this);
    }

    /**
     * Network loss shows the blocking loading dialog and reconnection dismisses it. Any exception
     * here is caught and ignored.
     */
    @Override
    public void onNetworkStateChanged(boolean isNetworkConnected) {
        String statusString = isNetworkConnected + "";
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

            if (isNetworkConnected) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            } else {
                showLoadingDialog();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts the ready-info request that fills the preparation screen, and reports code 1000 with
     * the live tag to the log endpoint.
     */
    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        requestReadyInfo();
        reportError(1000);
    }

    /**
     * Back doesn't leave directly; it asks for confirmation through the close dialog, which stops
     * the push.
     */
    @Override
    public void onBackPressedSupport() {
        showCloseLiveDialog();
    }

    /**
     * EventBus subscriber. status_barrage 0 means someone joined and shows their nickname, or the
     * tourist label when it is empty; any other value means someone left. The ±1 change shows at
     * once, but refreshOnlineCount, started first, later replaces the count with the member list
     * size. From 10, a join shows 11 until that response arrives.
     */
    @Subscribe
    public void onBarrageEvent(BarrageEvent barrageEvent) {
        String msgString = "aa" + barrageEvent.status_barrage;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (llLiveInLive.getVisibility() == View.GONE) {
                    llLiveInLive.setVisibility(View.VISIBLE);
                }
                refreshOnlineCount();

                if (barrageEvent.status_barrage == 0) {
                    if (!TextUtils.isEmpty(barrageEvent.nikeName)) {
                        tvLiveInLive.setText(barrageEvent.nikeName);
                    } else {
                        tvLiveInLive.setText(getString(R.string.s_tourists));
                    }

                    onlineCount = onlineCount + 1;
                } else {
                    onlineCount = onlineCount - 1;
                }
                String txt ="onLineNum" + onlineCount;
                tvOnline.setText(String.format("在线 %1$s", onlineCount));
            }
        });
    }

    @OnClick({2131296985, 2131298673, 2131299173, 2131299069, 2131297208, 2131296971, 2131298065, 2131297204,
            2131298064, 2131297970, 2131298137, 2131298236, 2131297968, 2131297099, 2131299406, 2131299412, 2131299633,
            2131296964, 2131298198, 2131298151, 2131298138})
    public void onClick(View v) {
        // Clicks are told apart by view id; an id with no case here does nothing.
        switch (v.getId()) {
            case R.id.iv_close: {
                llSkinCare.setVisibility(View.GONE);
                break;
            }
            // Reset applies to the tab open in the effects panel.
            case R.id.tv_reset: {
                if (currentEffectTab == TAB_BEAUTY) {
                    applyBeauty(true);
                } else if (currentEffectTab == TAB_FILTER) {
                    applyFilter(true);
                }
                break;
            }
            // The icon's selected state decides visibility, so the first tap hides the barrage and
            // the next shows it.
            case R.id.ll_barrage: {
                ivBarrage.setSelected(!ivBarrage.isSelected());
                if (ivBarrage.isSelected()) {
                    liveBarrageRecyclerView.setVisibility(View.GONE);
                } else {
                    liveBarrageRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
            }
            // Opens the link-mic dialog in mode 0 and, on top of it, the request prompt.
            case R.id.ll_lianmai: {
                showToast("连麦");
                showLianMaiDialog(0);
                showLianMaiRequestDialog();
                break;
            }
            case R.id.ll_beauty: {
                showBeautyPanel();
                break;
            }
            // The flash works only while enable is true. The new selected state is sent to the
            // pusher as on or off.
            case R.id.ll_flash: {
                if (!enable) {
                    showToast(getString(R.string.s_lamp_flash));
                    return;
                }
                ivFlash.setSelected(!ivFlash.isSelected());
                livePusher.turnOnFlashLight(ivFlash.isSelected());
                break;
            }
            case R.id.ll_promote: {
                showPromoteDialog();
                break;
            }
            // Each switch toggles enable. When it turns false the flash icon is cleared, so the
            // icon and the flash button stay in step.
            case R.id.ll_flip: {
                //翻转摄像头
                enable = !enable;
                livePusher.switchCamera();
                if (!enable) {
                    ivFlash.setSelected(false);
                }
                break;
            }
            // readyInfo must have arrived. An edited name is saved first, and that response then
            // requests the push URL; an unchanged name requests it directly.
            case R.id.tv_begin_live: {
                if (!tvCoverName.getText().toString().equals(readyInfo.room_name)) {
                    updateLiveInfo(FIELD_ROOM_NAME, tvCoverName.getText().toString());
                } else {
                    requestPushUrl();
                }
                break;
            }
            case R.id.iv_common_arrow: {
                showCloseLiveDialog();
                break;
            }
            // Asks for camera, audio and storage under code 69. onRequestPermissionsResult checks
            // that code before it opens the picker.
            case R.id.iv_cover:
            case R.id.rl_iv_cover: {
                String[] permissionsList = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                PermissionHelper.requestPermissions(mActivity.getPackageManager(), 69, this, permissionsList);
                break;
            }
            // Selecting pauses: the pause dialog opens without the suspended text, the push
            // pauses, and the close arrow and pause button are hidden until continue is pressed.
            case R.id.iv_sel_pay: {
                ivSelPay.setSelected(!ivSelPay.isSelected());
                if (ivSelPay.isSelected()) {
                    showPauseDialog(false);
                    pausePush();
                    ivCommonArrow.setVisibility(View.INVISIBLE);
                    ivSelPay.setVisibility(View.INVISIBLE);
                } else {
                    resumePush();
                    ivCommonArrow.setVisibility(View.VISIBLE);
                    ivSelPay.setVisibility(View.VISIBLE);
                }
                break;
            }
            // The attribute panel is the inverse of the icon's selected state.
            case R.id.iv_sel_an: {
                ivSelAn.setSelected(!ivSelAn.isSelected());
                llAttribute.setVisibility(ivSelAn.isSelected() ? View.GONE : View.VISIBLE);
                break;
            }
            case R.id.tv_live_share: {
                showShareDialog();
                break;
            }
            case R.id.tv_live_comments: {
                showCommentInput();
                break;
            }
            case R.id.ll_lianmai_loding:{
                showLianMaiDialog(1);
                break;
            }
            case R.id.ll_online: {
                showOnlineDialog();
                break;
            }
        }
    }

    /**
     * Type 0 comes from the link-mic button, type 1 from the loading row. This activity is passed
     * as the status listener.
     */
    private void showLianMaiDialog(int type) {
        DialogFragment dialogFragment = LianMaiDialog.newInstance(this, type, liveId);
        dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        dialogFragment.show(getSupportFragmentManager(), "LiveActivity");
    }

    /**
     * Needs playInfo from the push URL response for open_gift. The dialog is kept in a field so
     * gift messages can refresh its list.
     */
    private void showOnlineDialog() {
        onlineDialog = OnLineDialog.newInstance(liveId, groupId, playInfo.open_gift, 0);
        onlineDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        onlineDialog.show(getSupportFragmentManager(), "LiveActivity");
    }

    /**
     * Kept in a field so the update_extension_info response can dismiss it.
     */
    private void showPromoteDialog() {
        promoteDialog = PromoteDialog.createInstance(this);
        promoteDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        promoteDialog.show(getSupportFragmentManager(), "LiveActivity");

    }

    //上报错误信息
    private void reportError(int errorCode) {
        // Unlike the relative API paths below, this posts to an absolute log URL: the code, a live
        // tag and the app name. showContentView has no branch for its response.
        presenter.postData("https://log.service.example/api/message/post_errmsg.html", new RequestParams().getParams(),
                new BaseParams().put("content", errorCode).put("tag", "live")
                        .put("app_name", getString(R.string.app_name)).getParams(), BaseVo.class);
    }

    /**
     * Shows the presenter's dialog while loading. showContentView stores the result as readyInfo
     * and fills the cover and name.
     */
    private void requestReadyInfo() {
        presenter.setNeedDialog(true);
        presenter.postData("api/live/get_open_live_ready_info.html", new RequestParams().getParams(),
                null, ReadyInfoVo.class);
    }

    /**
     * Loaded without a dialog, and only through the static accessor the countdown uses, so
     * keywords stays null until then.
     */
    private void requestFilterKeywords() {
        presenter.setNeedDialog(false);
        presenter.postData("api/common/get_filter_keywords.html", new RequestParams().getParams(),
                null, KeywordsVo.class);
    }

    /**
     * The listener is removed first, so no IM callback touches the views while the push and camera
     * preview shut down.
     */
    @Override
    public void onDestroy() {
        WrapperApplication.getImManager().removeSimpleMsgListener(groupMessageListener);
        //停止推流
        livePusher.stopPusher();
        //停止摄像头
        livePusher.stopCameraPreview(true);
        super.onDestroy();
    }

    /**
     * Code 50005 from the push URL request means a server-side suspension. The non-resumable pause
     * dialog opens, the push pauses and the preparation controls are hidden.
     */
    @Override
    public void onError(ApiResult result) {
        super.onError(result);
        if (result != null && !TextUtils.isEmpty(result.getUrl()) && result.getUrl().contains("api/v197.live/get_push_url.html")
                && result.getCode() == 50005) {
            showPauseDialog(true);
            pausePush();
            ivCommonArrow.setVisibility(View.INVISIBLE);
            ivSelPay.setVisibility(View.INVISIBLE);
            rlLivePrepare.setVisibility(View.GONE);
            ivSelAn.setVisibility(View.GONE);
        }
    }

    /**
     * Any editor action sends the text the same way as the send button. Returning true consumes
     * the action.
     */
    private void setupSearchInput(EditText etSearch) {
        etSearch.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                inputText = etSearch.getText().toString();
                etSearch.setFocusable(false);
                etSearch.setFocusableInTouchMode(false);
                etSearch.clearFocus();
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                sendMessage(inputText, false);
                return true;
            }
        });
    }

    /**
     * groupId is set before the join completes, so the message filters accept this group right
     * away. A join error only builds a string.
     */
    private void joinLiveGroup(String groupId) {
        this.groupId = groupId;
        WrapperApplication.getImManager().joinGroup(groupId, getString(R.string.s_is_me), new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {
                String msgString = "加群失败" + i + s;
            }
        });
    }

    /**
     * Without member info or an IM signature the user goes to login with the task cleared. The
     * keyboard is opened after 200 ms and the input row shown 100 ms later, about 300 ms after the
     * dialog appears.
     */
    private void showCommentInput() {
        if (!WrapperApplication.hasMemberInfo() || !WrapperApplication.hasImUserSig()) {
            startActivity(LoginActivity.createClearTaskIntent(mActivity));
            return;
        }

        inputCommentsDialog = new BaseBottomDialog(mActivity) {


            @Override
            public void help(ViewHolder holder) {
                inputCommentsLayout = (LinearLayout) holder.findView(R.id.ll_input_comments_et);
                inputCommentsLayout.setBackgroundColor(UiUtils.getColor(R.color.textSuper));
                EditText etSearch = (EditText) holder.findView(R.id.et_input_comments);
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                inputCommentsLayout.setVisibility(View.VISIBLE);
                            }
                        }, 100);
                        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etSearch, 0);
                        setupSearchInput(etSearch);
                    }
                }, 200);

                // Takes the text, drops focus and hides the keyboard before sending, the same
                // steps as the editor action.
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.tv_send_code) {
                            inputText = etSearch.getText().toString();
                            etSearch.setFocusable(false);
                            etSearch.setFocusableInTouchMode(false);
                            etSearch.clearFocus();
                            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                            sendMessage(inputText, false);
                        }
                    }
                }, R.id.tv_send_code);
            }
            @Override
            public void setDialogParams(Dialog dialog) {
                // Only the bottom-aligned full-width layout is set; touching outside doesn't close
                // the dialog.
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.view_input_live_comments;
            }
        };
        inputCommentsDialog.show();
    }

    //推流
    private void startPush() {
        // A return of -5 means the license check failed and the screen stays in preparation. Any
        // other return value moves on to the live view and the countdown.
        int ret = livePusher.startPusher(playInfo.push_url);
        if (ret == -5) {
            showToast("startRTMPPush: license 校验失败");
            return;
        } else {
            tvEExceptional.setVisibility(playInfo.open_gift == 1 ? View.VISIBLE : View.GONE);
            rlLivePrepare.setVisibility(View.GONE);
            ivSelAn.setVisibility(View.GONE);
            llAttribute.setVisibility(View.GONE);
            showCountdownDialog(playInfo);
        }
    }

    /**
     * Filter index 1 to 17 maps to a bitmap. Index 0 or any other value gives null, which removes
     * the filter.
     */
    private Bitmap loadFilterBitmap() {
        int filterRes = 0;
        switch (filterType) {
            case 1:
                filterRes = R.mipmap.beauty_filter_biaozhun;
                break;
            case 2:
                filterRes = R.mipmap.beauty_filter_yinghong;
                break;
            case 3:
                filterRes = R.mipmap.beauty_filter_yunshang;
                break;
            case 4:
                filterRes = R.mipmap.beauty_filter_chunzhen;
                break;
            case 5:
                filterRes = R.mipmap.beauty_filter_bailan;
                break;
            case 6:
                filterRes = R.mipmap.beauty_filter_yuanqi;
                break;
            case 7:
                filterRes = R.mipmap.beauty_filter_chaotuo;
                break;
            case 8:
                filterRes = R.mipmap.beauty_filter_xiangfen;
                break;
            case 9:
                filterRes = R.mipmap.beauty_filter_white;
                break;
            case 10:
                filterRes = R.mipmap.beauty_filter_langman;
                break;
            case 11:
                //清新
                filterRes = R.mipmap.beauty_filter_qingxin;
                break;
            case 12:
                // 唯美
                filterRes = R.mipmap.beauty_filter_weimei;
                break;
            case 13:
                // 粉嫩
                filterRes = R.mipmap.beauty_filter_fennen;
                break;
            case 14:
                // 怀旧
                filterRes = R.mipmap.beauty_filter_huaijiu;
                break;
            case 15:
                // 蓝调
                filterRes = R.mipmap.beauty_filter_landiao;
                break;
            case 16:
                //清凉
                filterRes = R.mipmap.beauty_filter_qingliang;
                break;
            case 17:
                //日系
                filterRes = R.mipmap.beauty_filter_rixi;
                break;

            case 0:
            default:
                filterRes = 0;
                break;
        }
        return (filterRes != 0) ? decodeResourceBitmap(filterRes) : null;
    }

    //暂停推流
    private void pausePush() {
        // Each helper checks for null, so it can be called whatever state the view and pusher are
        // in.
        if (null != pusherTxCloudView) {
            pusherTxCloudView.onPause();
        }
        if (null != livePusher) {
            livePusher.pausePusher();
        }
    }

    //重启推流
    private void resumePush() {
        if (null != pusherTxCloudView) {
            pusherTxCloudView.onResume();
        }
        if (null != livePusher) {
            livePusher.resumePusher();
        }
    }

    /**
     * With isLocation true the text is only added to the local barrage with empty ids. Otherwise
     * it is masked against keywords, sent to groupId with the value 2, and the masked text is
     * added locally once the send succeeds.
     */
    private void sendMessage(String msgString, boolean isLocation) {
        if (isLocation) {
            MessageVo vo = new MessageVo("", "", "", msgString);
            if (barrageAdapter != null) {
                barrageAdapter.addMessage(vo);
                if (barrageAdapter.getData() != null && barrageAdapter.getData().size() != 0) {
                    liveBarrageRecyclerView.smoothScrollToPosition(barrageAdapter.getData().size() - 1);
                }
            }
        } else {
            String highLightContent = CommonUtils.maskKeywords(msgString, keywords);
            WrapperApplication.getImManager().sendGroupTextMessage(highLightContent, groupId, 2,
                    new V2TIMValueCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage message) {
                            MessageVo vo = new MessageVo(message.getGroupID(), message.getSender(), message.getNickName(), highLightContent);
                            if (barrageAdapter != null) {
                                barrageAdapter.addMessage(vo);
                                if (barrageAdapter.getData() != null && barrageAdapter.getData().size() != 0) {
                                    liveBarrageRecyclerView.smoothScrollToPosition(barrageAdapter.getData().size() - 1);
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String desc) {
                            String msgString = "发消息失败" + code + desc;
                        }
                    });
        }
    }

    /**
     * Changes the alpha of the background drawable each view already has; the view itself keeps
     * full opacity.
     */
    private void applyTranslucentBackground(View view) {
        Drawable background = view.getBackground();
        background.setAlpha(100); // Set alpha to 100 for 40% opacity
    }


    /**
     * Prefers the compressed file and falls back to the real path. It shows the image in ivCover
     * and uploads it as the cover.
     */
    @Override
    public void onMediaSelected(List<LocalMedia> result) {
        //单选模式选择图片
        for (int i = 0; i < result.size(); i++) {
            LocalMedia media = result.get(0);
            String path = media.getCompressPath();
            if (TextUtils.isEmpty(path)) {
                path = media.getRealPath();
            }
            File file = new File(path);
            ImageLoader.loadImage(mActivity, path, ivCover);
            updateLiveInfo(FIELD_COVER_IMAGE, path);
        }
    }


    /**
     * Waits 300 ms before opening the link-name dialog and stores the chosen icon with it.
     */
    @Override
    public void onCustomLinkSelected(int linkType) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                promoteVo.extend_icon = linkType;
                showLinkNameDialog();
            }
        }, 300);
    }

    /**
     * Mode 1 needs only the picked id and icon, so the update is sent right away.
     */
    @Override
    public void onConnectionSelected(String id, int linkType) {
        promoteVo.extend_mode = 1;
        promoteVo.external_id = id;
        promoteVo.extend_icon = linkType;
        updateExtensionInfo();
    }

    /**
     * Any status change shows the link-mic loading row, whatever the type or status.
     */
    @Override
    public void onStatusChange(String type, int status) {
        ll_lianmai_loding.setVisibility(View.VISIBLE);
    }

    /**
     * Set true when permissions are requested and false when the result arrives. The explanation
     * dialog shows after 480 ms only if it is still true, so a quick answer never sees it.
     */
    public boolean awaitingPermission = true;

    /**
     * A full-screen explanation of the request, shown behind the system prompt.
     */
    private void showAuthorityDialog(String title, String src) {
        authorityDialog = new BaseBottomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_authority_title, getString(R.string.app_name) + title);
                holder.setText(R.id.tv_authority_src, getString(R.string.s_xiafanyunxu) + src + "。");
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }

        };
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (awaitingPermission && authorityDialog != null) {
                    authorityDialog.show();
                }
            }
        }, 480);
    }

    /**
     * The raw JSON of the last handled custom message, used to skip an exact repeat.
     */
    public String lastCustomMessage = "";

    /**
     * Confirming stops the push and camera preview before finishing. The other button,
     * tv_forget_passwords, only closes the prompt.
     */
    private void showCloseLiveDialog() {
        new BaseBottomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_prompt_title, getString(R.string.s_warm_prompt));
                holder.setText(R.id.tv_prompt_name, getString(R.string.s_close_studio));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_determine:
                                //停止推流
                                livePusher.stopPusher();
                                //停止摄像头
                                livePusher.stopCameraPreview(true);
                                finish();
                                dismiss();
                                break;
                            case R.id.tv_forget_passwords:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_determine);
            }


            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_failure;
            }

        }.show();
    }

    /**
     * The dialog gets the activity so it can call the static accessors at the end of this class.
     */
    private void showCountdownDialog(PlayInfoListVo.ListDTO playVo) {
        CountdownDialog countdownDialog = new CountdownDialog(this, mActivity, playVo);
        countdownDialog.show();
    }

    /**
     * Both fields must be filled. The link is then stored as mode 2 with title and URL and sent
     * before the dialog closes.
     */
    private void showLinkNameDialog() {
        new BaseBottomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                EditText etInputLink = (EditText) holder.findView(R.id.et_input_link);
                EditText etInputLinkName = (EditText) holder.findView(R.id.et_input_link_name);
                // 设置监听器
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_close:
                                dismiss();
                                break;
                            case R.id.tv_save_link_name:
                                String linkString = etInputLink.getText().toString();
                                if (TextUtils.isEmpty(linkString)) {
                                    showToast(getString(R.string.s_linkss));
                                    return;
                                }
                                String linkNameString = etInputLinkName.getText().toString();
                                if (TextUtils.isEmpty(linkNameString)) {
                                    showToast(getString(R.string.s_name_link));
                                    return;
                                }
                                promoteVo.extend_mode = 2;
                                promoteVo.extend_title = linkNameString;
                                promoteVo.extend_url = linkString;
                                updateExtensionInfo();
                                dismiss();
                                break;
                        }
                    }
                }, R.id.iv_close, R.id.tv_save_link_name);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), AutoUtils.scale(460), Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_fill_in_link_name_v2;
            }

        }.show();
    }

    /**
     * The prompt can't be cancelled and its only button finishes the activity.
     */
    private void showCantLiveDialog() {
        new BaseBottomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.dialog_prompt, getString(R.string.s_cant_live));
                holder.setVisibleOrGone(R.id.tv_cancel, false);
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_determine:
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                }, R.id.tv_determine);

            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, AutoUtils.scaleWidth(650), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_being_kicked;
            }

        }.show();
    }

    /**
     * Cancels any earlier prompt. The settings button opens this app's system detail page. Nothing
     * is shown if the activity is finishing.
     */
    private void showSettingsDialog(String authorityName) {
        if (alertDialog != null) {
            alertDialog.cancel();
        }
        alertDialog = new AlertDialog.Builder(mActivity).setMessage(authorityName).setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                //启动APP的系统设置页面
                startActivity(intent);
                alertDialog.cancel();
            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        }).create();
        if (!isFinishing())
            alertDialog.show();
    }


    /**
     * A single denied entry fails the whole request; grants of granted, denied, granted count as
     * denied. On denial for code 69, app_verify 0 always offers settings. Otherwise settings
     * appear only if more than two days have passed since the stored time, and the time is then
     * recorded again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissionsList, @NonNull int[] grantsResult) {
        super.onRequestPermissionsResult(requestCode, permissionsList, grantsResult);
        awaitingPermission = false;
        if (null != authorityDialog) {
            authorityDialog.dismiss();
        }
        boolean permissionsApplyFor = true;
        for (int i = 0; i < grantsResult.length; i++) {
            if (grantsResult[i] == PackageManager.PERMISSION_DENIED) {
                permissionsApplyFor = false;
                break;
            }
        }
        if (requestCode == 69) {
            if (permissionsApplyFor) {
                havePermission(69);
            } else {
                String authority = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + getString(R.string.s_kaxcqxzhifo_fengmian);
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    showSettingsDialog(authority);
                } else {
                    long mmkvPbStr = mmkv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0L);
                    if ((System.currentTimeMillis() - mmkvPbStr) > AppConfig.twoDaysMillis) {
                        //去设置界面
                        showSettingsDialog(authority);
                    } else {
                        showToast(getString(R.string.s_open_camera_chunchu_permissions));
                    }
                    //记录时间
                    mmkv.encode("WRITE_EXTERNAL_STORAGE_STR", true);
                    mmkv.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Mode 1 sends external_id, mode 2 sends title and URL, any other mode only mode and icon. A
     * successful response dismisses the promote dialog.
     */
    private void updateExtensionInfo() {
        presenter.setNeedDialog(true);
        ArrayMap<String, Serializable> params = new ArrayMap<>();
        params.put("extend_mode", promoteVo.extend_mode);
        if (promoteVo.extend_mode == 1) {
            params.put("external_id", promoteVo.external_id);
        } else if (promoteVo.extend_mode == 2) {//2：外链
            params.put("extend_title", promoteVo.extend_title);
            params.put("extend_url", promoteVo.extend_url);
        }
        params.put("extend_icon", promoteVo.extend_icon);
        presenter.postData("api/live/update_extension_info.html", new RequestParams().getParams(),
                params, PromoteBaseVo.class);
    }

    //获取推流地址
    private void requestPushUrl() {
        // Sends the same promotion fields as updateExtensionInfo. The response becomes playInfo
        // and starts the push; code 50005 is handled in onError.
        presenter.setNeedDialog(true);
        ArrayMap<String, Serializable> params = new ArrayMap<>();
        params.put("extend_mode", promoteVo.extend_mode);
        if (promoteVo.extend_mode == 1) {
            params.put("external_id", promoteVo.external_id);
        } else if (promoteVo.extend_mode == 2) {
            params.put("extend_title", promoteVo.extend_title);
            params.put("extend_url", promoteVo.extend_url);
        }
        params.put("extend_icon", promoteVo.extend_icon);
        presenter.postData("api/v197.live/get_push_url.html", new RequestParams().getParams(),
                params, PlayInfoListVo.ListDTO.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause also resume and pause the push. Both helpers check for null, so
        // they do nothing until the pusher and view exist. A pause shown by ivPause (the host's or
        // the server's) stays until continue is pressed in the pause dialog.
        if (ivPause.getVisibility() != View.VISIBLE) {
            resumePush();
        }
    }

    /**
     * Leaving the foreground always pauses the push; onResume undoes it only when ivPause is
     * hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        pausePush();
    }

    /**
     * isPause true is a server suspension: the continue button is hidden and the suspended text
     * shown. False is the host's own pause, which can continue. Either way ivPause becomes visible
     * so onResume leaves the stream paused.
     */
    private void showPauseDialog(boolean isPause) {
        ivPause.setVisibility(View.VISIBLE);
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setVisibleOrGone(R.id.iv_pause_sel_pay, !isPause);
                holder.setText(R.id.tv_live, isPause ? getString(R.string.s_has_been_suspended) : getString(R.string.s_suspended));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            // Continue restores the close and pause controls, clears the pause
                            // selection and hides ivPause before resuming. onResume relies on that
                            // last flag.
                            case R.id.iv_pause_sel_pay://继续直播
                                ivCommonArrow.setVisibility(View.VISIBLE);
                                ivSelPay.setVisibility(View.VISIBLE);
                                ivSelPay.setSelected(false);
                                ivPause.setVisibility(View.GONE);
                                resumePush();
                                dismiss();
                                break;
                            case R.id.iv_pause_common_arrow:
                                showCloseLiveDialog();
                                break;
                            default:
                                break;
                        }
                    }
                }, R.id.iv_pause_common_arrow, R.id.iv_pause_sel_pay);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pause;
            }
        }.show();
    }

    /**
     * Title and URL of the current promotion, updated from update_live_extension_info messages.
     */
    public WebParameterVo webParams = new WebParameterVo();

    /**
     * Shares with type 0 and the push URL response's playInfo.
     */
    private void showShareDialog() {
        DialogFragment dialogFragment = LiveShareDialog.newInstance(0, playInfo, null);
        dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        dialogFragment.show(getSupportFragmentManager(), "ShareDialog");

    }

    /**
     * 连麦申请
     */
    private void showLianMaiRequestDialog() {

        // Both buttons only close the prompt. The description is HTML with the name coloured in
        // the theme's primary colour.
        new BaseBottomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_common_title, "连麦申请");
                holder.setText(R.id.tv_common_des, Html.fromHtml(String.format(
                        "<font color='#333333'>主播：“</font>" +
                                "<font color='%1$s'>%2$s</font>" +
                                "<font color='#333333'>”申请连麦</font>", ThemeColors.getColorPrimary(), "你猜"
                )));
                holder.setText(R.id.tv_confirm, getString(R.string.s_agree));

                // 设置监听器
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                            case R.id.tv_confirm:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_cancel, R.id.tv_confirm);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_delete_address;
            }
        }.show();
    }

    /**
     * A room name is sent as text; any other field sends the value as a File, for the cover
     * upload. updateField is stored first so the response is routed correctly.
     */
    private void updateLiveInfo(String field, String value) {
        updateField = field;
        presenter.setNeedDialog(true);
        ArrayMap<String, Serializable> params = new ArrayMap<>();
        params.put("update_field", field);
        if (field.equals(FIELD_ROOM_NAME)) {
            params.put("update_room_name", value);
        } else {
            params.put("update_cover_image", new File(value));
        }
        presenter.postData("api/live/update_live_info.html", new RequestParams().getParams(),
                params, BaseVo.class);
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    /**
     * Each call toggles the panel. The first call also builds the three lists and attaches the
     * seek bar listener, so seek bar changes before the panel is first opened never reach
     * onProgressChanged.
     */
    private void showBeautyPanel() {
        if (llSkinCare.getVisibility() == View.GONE) {
            llSkinCare.setVisibility(View.VISIBLE);
        } else {
            llSkinCare.setVisibility(View.GONE);
        }

        if (specialEffectsAdapter == null) {
            mSeekBarLevel.setOnSeekBarChangeListener(this);
            List<SpecialEffectsVo> specialList = new ArrayList<>();
            specialEffectsAdapter = new SpecialEffectsAdapter();
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvSpecialEffects.setLayoutManager(layoutManager);
            rvSpecialEffects.setAdapter(specialEffectsAdapter);
            String[] arr = UiUtils.getStringArray(R.array.s_arr_special_effects);
            for (int i = 0; i < arr.length; i++) {
                specialList.add(new SpecialEffectsVo(arr[i], i == 0));
            }
            specialEffectsAdapter.setNewInstance(specialList);
            specialEffectsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Position 0 opens the beauty list and position 1 the filter list; other
                    // positions are only marked as selected.
                    specialEffectsAdapter.selectItem(position);
                    if (position == 0) {
                        currentEffectTab = TAB_BEAUTY;
                        rvBeauty.setVisibility(View.VISIBLE);
                        rvFilter.setVisibility(View.GONE);
                    } else if (position == 1) {
                        currentEffectTab = TAB_FILTER;
                        rvBeauty.setVisibility(View.GONE);
                        rvFilter.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        if (beautyAdapter == null) {
            beautyAdapter = new BeautyAdapter();
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvBeauty.setLayoutManager(layoutManager);
            rvBeauty.setAdapter(beautyAdapter);
            // The icon array has five entries and applyBeauty handles types 0 to 4, so
            // s_arr_beauty must not have more than five items.
            String[] arr = UiUtils.getStringArray(R.array.s_arr_beauty);
            Integer[] arrImage = new Integer[]{R.mipmap.beauty_icon_miab, R.mipmap.icon_meiyan, R.mipmap.icon_huazhuang, R.mipmap.beauty_icon_whitening, R.mipmap.beauty_icon_rosy};

            for (int i = 0; i < arr.length; i++) {
                beautyList.add(new BeautyVo(i, arrImage[i], arr[i], i == 0));
            }
            beautyAdapter.setNewInstance(beautyList);
            beautyAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    beautyAdapter.select(position);
                    beautyType = position;
                    applyBeauty(false);
                }
            });
        }

        if (filterAdapter == null) {
            List<FilterVo> filterList = new ArrayList<>();
            filterAdapter = new FilterAdapter();
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvFilter.setLayoutManager(layoutManager);
            rvFilter.setAdapter(filterAdapter);
            String[] arr = UiUtils.getStringArray(R.array.s_arr_filter);
            Integer[] arrImage = new Integer[]{R.mipmap.lj01, R.mipmap.lj02, R.mipmap.lj03, R.mipmap.lj04, R.mipmap.lj05,
                    R.mipmap.lj06, R.mipmap.lj07, R.mipmap.lj08, R.mipmap.lj09, R.mipmap.lj010,
                    R.mipmap.lj011, R.mipmap.lj012, R.mipmap.lj013, R.mipmap.lj014, R.mipmap.lj015, R.mipmap.lj016, R.mipmap.lj017, R.mipmap.lj018};

            // Sized from the string array, which must not have more entries than the 18 icons.
            // Every filter starts at level 5 with progress 50.
            filterLevels = new Integer[arr.length];
            filterProgresses = new Integer[arr.length];

            for (int i = 0; i < arr.length; i++) {
                filterList.add(new FilterVo(i, arrImage[i], arr[i], i == 0));
                filterLevels[i] = 5;
                filterProgresses[i] = 50;
            }
            filterAdapter.setNewInstance(filterList);
            filterAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    filterAdapter.selectItem(position);
                    filterType = position;
                    applyFilter(false);
                }
            });
        }
    }


    /**
     * The level is progress divided by 10, kept within 1 to 9: 37 gives 3, 5 gives 0 and so 1, 100
     * gives 10 and so 9. The label shows the raw progress. A filter level of 3 becomes a strength
     * of 0.3.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int progerInt = progress / 10;//seekBar进度转换为等级
        if (progerInt == 0) {
            progerInt = 1;//精度限制为1~9
        }
        if (progerInt == 10) {
            progerInt = 9;//精度限制为1~9
        }
        String progressString = "progress=" + progress + " progerInt=" + progerInt + "  beautyType=" + beautyType;
        tvProgress.setText(String.valueOf(progress));

        // Types 0 to 2 set the one shared beauty level, so the last-moved of them decides what the
        // engine uses. Each still keeps its own stored value for when it is selected again.
        if (currentEffectTab == TAB_BEAUTY) {
            switch (beautyType) {
                case 0:
                    beautyManager.setBeautyLevel(progerInt);
                    beautyList.get(beautyType).smoothLevel = progerInt;
                    beautyList.get(beautyType).smoothLevelShow = progress;
                    break;
                case 1:
                    beautyManager.setBeautyLevel(progerInt);
                    beautyList.get(beautyType).naturalLevel = progerInt;
                    beautyList.get(beautyType).naturalLevelShow = progress;
                    break;
                case 2:
                    beautyManager.setBeautyLevel(progerInt);
                    beautyList.get(beautyType).pituLevel = progerInt;
                    beautyList.get(beautyType).pituLevelShow = progress;
                    break;
                case 3:
                    beautyList.get(beautyType).whiteLevel = progerInt;
                    beautyList.get(beautyType).whiteLevelShow = progress;
                    beautyManager.setWhitenessLevel(progerInt);
                    break;
                case 4:
                    beautyList.get(beautyType).ruddyLevel = progerInt;
                    beautyList.get(beautyType).ruddyLevelShow = progress;
                    beautyManager.setRuddyLevel(progerInt);
                    break;
            }
        } else if (currentEffectTab == TAB_FILTER) {
            filterProgresses[filterType] = progress;
            filterLevels[filterType] = progerInt;
            beautyManager.setFilterStrength(filterLevels[filterType] / 10.0f);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Routes presenter responses by URL substring. A saved room name goes on to request the push
     * URL, completing the begin-live tap. The ready info fills the preparation screen, and the
     * push URL response starts the push.
     */
    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("api/live/update_live_info.html")) {
            if (updateField == FIELD_COVER_IMAGE) {
                showToast(getString(R.string.s_modify_success));
            } else if (updateField == FIELD_ROOM_NAME) {
                requestPushUrl();
            }
        } else if (url.contains("api/live/get_open_live_ready_info.html")) {
            readyInfo = ((ReadyInfoVo) vo);
            liveId = readyInfo.live_id;

            ImageLoader.loadImage(mActivity, readyInfo.cover_image, ivCover);
            tvCoverName.setText(readyInfo.room_name);
        } else if (url.contains("api/common/get_filter_keywords.html")) {
            keywords = ((KeywordsVo) vo).keywords;
        } else if (url.contains("api/v197.live/get_push_url.html")) {
            playInfo = (PlayInfoListVo.ListDTO) vo;
            startPush();
        } else if (url.contains("api/live/update_extension_info.html")) {
            if (promoteDialog != null) {
                promoteDialog.dismiss();
            }
        }
    }

    /**
     * When app_verify is 0 the request and explanation always go ahead. Otherwise, a stored
     * CAMERA_STR flag within two days of CAMERA_STR_TIME gives only a toast, and any other case
     * requests again.
     */
    @Override
    public void applyPermission(String[] permissions, int callbackCode) {
        awaitingPermission = true;
        if (WrapperApplication.getConfigs().app_verify == 0) {
            new PermissionRequester();
            PermissionRequester.request(mActivity, permissions, callbackCode);
            showAuthorityDialog(getString(R.string.s_s1pydscunchu), getString(R.string.s_sq_pzvideozhibofengmian));
        } else {
            boolean cameraAudio = mmkv.decodeBool("CAMERA_STR", false);
            long cameraAudioProStr = mmkv.decodeLong("CAMERA_STR_TIME", 0L);
            if (cameraAudio) {
                if ((System.currentTimeMillis() - cameraAudioProStr) > AppConfig.twoDaysMillis) {
                    new PermissionRequester();
                    PermissionRequester.request(mActivity, permissions, callbackCode);
                    showAuthorityDialog(getString(R.string.s_s1pydscunchu), getString(R.string.s_sq_pzvideozhibofengmian));
                } else {
                    showToast(getString(R.string.s_open_camera_chunchu_permissions));
                }
            } else {
                new PermissionRequester();
                PermissionRequester.request(mActivity, permissions, callbackCode);
                showAuthorityDialog(getString(R.string.s_s1pydscunchu), getString(R.string.s_sq_pzvideozhibofengmian));
            }
        }
    }

    @Override
    public void havePermission(int callbackCode) {
        // Opens the base activity's picker; onMediaSelected handles what the user picks.
        launchPickerWithCallback(4,false,true,false,false);
    }

    // Accessors for the start-of-live countdown (CountdownDialog, CountdownHandler).
    static Handler getTimerHandler(LiveActivity activity) {
        return activity.handler;
    }

    /**
     * Stores the countdown's handler so getTimerHandler returns it later.
     */
    static void setTimerHandler(LiveActivity activity, Handler handler) {
        activity.handler = handler;
    }

    /**
     * Joins the IM group and so sets groupId, which both message callbacks filter on.
     */
    static void loadRoom(LiveActivity activity, String groupId) {
        activity.joinLiveGroup(groupId);
    }

    static void requestFilterKeywords(LiveActivity activity) {
        activity.requestFilterKeywords();
    }

    /**
     * With isLocation true the text only appears in the local barrage and is not sent to the
     * group.
     */
    static void showWelcome(LiveActivity activity, String text, boolean isLocation) {
        activity.sendMessage(text, isLocation);
    }
}
