/*
 * Runs the host side of a live broadcast: it loads the room's ready info, previews the camera
 * through a V2TXLivePusher, then asks the server for a push URL and starts streaming once the host
 * taps begin. Server calls go out through presenter.postData and come back in showContentView or
 * onError, which dispatch on the request URL, so most flows are chains of request, response
 * handler and next request. Group chat, gifts, likes, pinned messages and co-host (lian mai)
 * signals arrive through the IM listener and the EventBus subscribers and update the overlay
 * views. A co-host session plays the peer's stream with a V2TXLivePlayer and mixes both streams
 * side by side into the pushed stream, tracking its progress in MMKV keys that initView resets.
 * Beauty and filter settings are cached per item and applied through the pusher's beauty manager
 * from one shared seek bar.
 */
package com.example.chaoyun.module.live;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.cache.download.UiUtils;
import app.cache.download.CommonUtils;
import app.cache.download.BitmapUtils;
import app.cache.core.ImageLoader;
import app.net.request.ApiResult;
import app.util2.RequestParams;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.ui.keyboard.KeyboardHeightWatcher;
import app.module.common.span.ColorBackgroundSpan;
import app.common.core.event.live.LianMaiHolder;
import app.promote.popup.PromotePopup;
import app.network.endpoints.AppConfig;
import app.common.RoundRectDrawable;
import app.common.PermissionRequester;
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
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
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
import android.widget.PopupWindow;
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

import com.alibaba.fastjson.JSON;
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
import com.example.chaoyun.module.im.vo.LianMaiVo;
import com.example.chaoyun.module.live.adapter.BarrageAdapter;
import com.example.chaoyun.module.live.adapter.BeautyAdapter;
import com.example.chaoyun.module.live.adapter.FilterAdapter;
import com.example.chaoyun.module.live.adapter.SpecialEffectsAdapter;
import com.example.chaoyun.module.live.ui.AuthorityDialog;
import com.example.chaoyun.module.live.ui.CabinetWindowDialog;
import com.example.chaoyun.module.live.ui.CreateTrailerDialog;
import com.example.chaoyun.module.live.ui.GoodsDialog;
import com.example.chaoyun.module.live.ui.LianMaiDialog;
import com.example.chaoyun.module.live.ui.LiveFinishActivity;
import com.example.chaoyun.module.live.ui.LiveShareDialog;
import com.example.chaoyun.module.live.ui.OnLineDialog;
import com.example.chaoyun.module.live.ui.PromoteDialog;
import com.example.chaoyun.module.live.vo.BeautyVo;
import com.example.chaoyun.module.live.vo.FilterVo;
import com.example.chaoyun.module.live.vo.LiveChatReplyVo;
import com.example.chaoyun.module.live.vo.LiveCustomMessageVo;
import com.example.chaoyun.module.live.vo.LiveDetailVo;
import com.example.chaoyun.module.live.vo.MessageVo;
import com.example.chaoyun.module.live.vo.OtherVo;
import com.example.chaoyun.module.live.vo.PlayInfoListVo;
import com.example.chaoyun.module.live.vo.PromoteBaseVo;
import com.example.chaoyun.module.live.vo.PromoteVo;
import com.example.chaoyun.module.live.vo.ReadyInfoVo;
import com.example.chaoyun.module.live.vo.SearchLiveListVo;
import com.example.chaoyun.module.live.vo.SpecialEffectsVo;
import com.example.chaoyun.widget.ChristmasView;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLiveDef.V2TXLiveAudioFrame;
import com.tencent.live2.V2TXLiveDef.V2TXLiveMixStream;
import com.tencent.live2.V2TXLiveDef.V2TXLivePlayerStatistics;
import com.tencent.live2.V2TXLiveDef.V2TXLivePushStatus;
import com.tencent.live2.V2TXLiveDef.V2TXLiveTranscodingConfig;
import com.tencent.live2.V2TXLiveDef.V2TXLiveVideoFrame;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.V2TXLivePusher;
import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.live2.impl.V2TXLivePusherImpl;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.base.BarrageEvent;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.Subscribe;

public class LiveActivityV2 extends WrapperPickerActivity<CommonPresenter> implements SeekBar.OnSeekBarChangeListener, PromoteDialog.LinkListener,
        NetBroadcastReceiver.NetworkStateListener, LianMaiDialog.LianMaiStatusListener, PermissionHelper.PermissionCallback, GoodsDialog.ProductSelectListener {
    /**
     * Values for updateField: updateLiveInfo stores whichever of these two constants it is passed,
     * and showContentView compares against the same constants to choose the step that follows the
     * update_live_info answer.
     */
    public static final String ROOM_NAME = "room_name";
    public static final String COVER_IMAGE = "cover_image";
    /**
     * Settings prompt built by showSettingsDialog. Because the field is static, every instance of
     * this screen shares it, and each new prompt cancels the one before it first.
     */
    private static AlertDialog dialog;
    /**
     * Views of the activity_live layout bound through ButterKnife. Several of these get a
     * translucent background in initView, and the ids handled by onClick belong to them.
     */
    @BindView(R.id.ll_quanxian)
    LinearLayout ll_quanxian;
    @BindView(R.id.tv_top_text)
    TextView tv_top_text;
    @BindView(R.id.iv_lian_mai_bc_live)
    ImageView iv_lian_mai_bc_live;
    @BindView(R.id.christ_mas_view_live)
    ChristmasView christ_mas_view_live;
    @BindView(R.id.ll_tops)
    LinearLayout ll_tops;
    @BindView(R.id.tv_lian_mai_name_live)
    TextView tv_lian_mai_name_live;
    @BindView(R.id.iv_lian_mai_head_live)
    ImageView iv_lian_mai_head_live;
    @BindView(R.id.ll_lian_mai_t_user_live)
    LinearLayout ll_lian_mai_t_user_live;
    @BindView(R.id.rl_look_live_b)
    RelativeLayout rl_look_live_b;
    @BindView(R.id.ll_look_live_b)
    LinearLayout ll_look_live_b;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_cover_name)
    EditText tvCoverName;
    @BindView(R.id.tv_live_in_live)
    TextView tvLiveInLive;
    @BindView(R.id.tv_live_lik_number)
    TextView tvLiveLikNumber;
    @BindView(R.id.tv_live_link_name)
    TextView tvLiveLinkName;
    @BindView(R.id.iv_live_sv_link)
    ImageView ivLiveSvLink;
    @BindView(R.id.rl_show_window)
    RelativeLayout rl_show_window;
    @BindView(R.id.iv_show_window)
    ImageView iv_show_window;
    /**
     * One bar serves both the selected beauty item and the selected filter; effectMode decides
     * which cache onProgressChanged writes into, and applyBeautyLevel or applyFilter move the bar
     * back to the stored value when the selection changes.
     */
    @BindView(R.id.beauty_seek_bar_third)
    SeekBar mSeekBarLevel;
    /**
     * Camera preview surface the pusher renders into. updatePkLayout gives it weight 1 next to
     * rl_look_live_b for a split co-host view, and gives it the whole row again when the session
     * ends.
     */
    @BindView(R.id.pusher_tx_cloud_view)
    TXCloudVideoView pusherTxCloudView;
    @BindView(R.id.iv_common_arrow)
    ImageView ivCommonArrow;
    @BindView(R.id.rl_live_prepare)
    RelativeLayout rlLivePrepare;
    @BindView(R.id.rl_live)
    RelativeLayout rlLive;
    @BindView(R.id.ll_online)
    LinearLayout llOnline;
    @BindView(R.id.live_barrage_RecyclerView)
    RecyclerView liveBarrageRecyclerView;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.iv_barrage)
    ImageView ivBarrage;
    @BindView(R.id.ll_barrage)
    LinearLayout llBarrage;
    @BindView(R.id.ll_left_corner)
    RelativeLayout llLeftCorner;
    @BindView(R.id.ll_live_bottom)
    LinearLayout llLiveBottom;
    @BindView(R.id.iv_live_like)
    ImageView ivLiveLike;
    /**
     * Tip counter; startPushAndShow shows it only when the room has gifts open, and send_gift
     * messages rewrite its text with the new count.
     */
    @BindView(R.id.tv_exceptional)
    TextView tvEExceptional;//打赏
    @BindView(R.id.tv_live_comments)
    TextView tvLiveComments;

    @BindView(R.id.ll_live_link)
    LinearLayout llLiveLink;
    @BindView(R.id.ll_live_cover)
    LinearLayout llLiveCover;
    @BindView(R.id.rv_beauty)
    RecyclerView rvBeauty;


    @BindView(R.id.iv_sel_pay)
    ImageView ivSelPay;


    @BindView(R.id.iv_sel_an)
    ImageView ivSelAn;
    @BindView(R.id.tv_live_share)
    ImageView ivLiveShare;
    @BindView(R.id.tv_up_cover)
    TextView tvUpCover;
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R.id.ll_attribute)
    LinearLayout llAttribute;
    @BindView(R.id.ll_flip)
    LinearLayout llFlip;
    @BindView(R.id.iv_Pause)
    ImageView ivPause;

    //给主播显示的
    @BindView(R.id.ll_show_gift)
    LinearLayout llShowGift;

    @BindView(R.id.ll_live_in_live)
    LinearLayout llLiveInLive;
    @BindView(R.id.ll_skin_care)
    LinearLayout llSkinCare;
    @BindView(R.id.rv_special_effects)
    RecyclerView rvSpecialEffects;
    @BindView(R.id.rv_filter)
    RecyclerView rvFilter;
    @BindView(R.id.ll_ll_online)
    LinearLayout llllOnline;
    @BindView(R.id.ll_lianmai)
    LinearLayout ll_lianmai;
    @BindView(R.id.ll_lianmai_loding)
    LinearLayout ll_lianmai_loding;
    @BindView(R.id.ll_lianmai_top)
    LinearLayout ll_lianmai_top;
    @BindView(R.id.iv_flash)
    ImageView ivFlash;
    /**
     * Shows the raw bar position (for example 50), not the engine level derived from it.
     */
    @BindView(R.id.tv_progress)
    TextView tvProgress;

    private BeautyAdapter beautyAdapter;
    private FilterAdapter filterAdapter;
    private SpecialEffectsAdapter specialEffectsAdapter;
    /**
     * Filled once, on the first toggleBeautyPanel call, with one entry per beauty item. Each
     * BeautyVo keeps both the engine level (bar position divided by 10) and the bar position for
     * its item, so switching items can restore the bar.
     */
    private List<BeautyVo> beautyList = new ArrayList<>();

    /**
     * Created in setupLivePusher after the ready info answer; most handlers call it without a null
     * check, so they rely on that answer having arrived.
     */
    private V2TXLivePusher pusher;

    /**
     * Selected beauty item, an index into beautyList: 0 to 2 are beauty styles sharing one beauty
     * level, 3 is whiteness and 4 is ruddiness.
     */
    private int beautyType;
    /**
     * 0 while the beauty list is shown and 1 while the filter list is shown; set by the effect
     * tabs in toggleBeautyPanel and read by onProgressChanged and the reset button.
     */
    private int effectMode;

    /**
     * Selected filter position; position 0 maps to no lookup image in getFilterBitmap.
     */
    private int filterIndex;
    private BarrageAdapter barrageAdapter;
    /**
     * Per filter, the engine level from 1 to 9 as computed in onProgressChanged, or 0 after a
     * reset; the filter strength is this level divided by 10. Each starts at 5.
     */
    private Integer[] filterLevels;
    /**
     * Per filter, the stored bar position; each starts at 50, matching the level 5, so a freshly
     * chosen filter runs at strength 0.5.
     */
    private Integer[] filterProgress;
    /**
     * Toggled by ll_flip and handed to switchCamera; the torch button works only while it is true,
     * and turning it false clears the flash icon.
     */
    private boolean isCameraFront;
    private CameraManager cameraManager;
    private String cameraId;
    /**
     * Read and written only by the package helpers through getTimerHandler and setTimerHandler.
     */
    private Handler handler;
    /**
     * Push info from get_push_url; null until the live has started, and showGoodsDialog uses that
     * to tell the preview stage from the live stage. showOnLineDialog, showShareDialog and the
     * player's onConnected read it without a null check.
     */
    private PlayInfoListVo.ListDTO playInfo;
    /**
     * Receives group messages once setupLivePusher registers it; onDestroy unregisters it.
     */
    private GroupMsgListener groupMsgListener;
    private PromoteDialog promoteDialog;
    /**
     * Set by joinGroup before the join request goes out; outgoing messages use it and incoming
     * text messages from other groups are dropped by comparing against it.
     */
    private String groupId;
    /**
     * Held here for the comment-input helpers, which reach it only through getChatReply and
     * setChatReply.
     */
    private LiveChatReplyVo chatReplyVo;
    private BaseBottomDialog commentDialog;
    /**
     * Last text taken from the helper input by setupSearchInput; the helpers can also read and
     * replace it through the accessors.
     */
    private String inputText;
    private GiftShowFragment giftFragment;
    public static final int FLAG_ZERO = 0;
    /**
     * Input layout registered by the helpers through setInputLayout; the keyboard watcher hides it
     * when the soft keyboard closes.
     */
    private LinearLayout lastLayout;
    private ReadyInfoVo readyInfo;
    private String liveId;
    /**
     * Pending extension link: extend_mode 1 points to another room by external_id, mode 2 to a
     * custom title and URL, and extend_icon picks the icon. requestPushUrl and updateExtensionInfo
     * both read it.
     */
    private PromoteVo promoteVo = new PromoteVo();
    /**
     * Canvas of the mixed co-host stream. Each side takes half the width, so 720 by 1280 gives two
     * 360 by 1280 tiles.
     */
    private int videoWidth = 720, videoHeight = 1280;

    private OnLineDialog onLineDialog;

    private PromotePopup promotePopup;

    private GoodsDialog goodsDialog;
    private CabinetWindowDialog cabinetDialog;

    private BaseBottomDialog permissionDialog;
    /**
     * True from a permission request until its result arrives; showAuthorityNotice shows its
     * notice only if this is still true when its delay runs out.
     */
    private boolean permissionPending = true;
    /**
     * Words masked out of outgoing chat by sendBarrage; null until the get_filter_keywords answer
     * arrives.
     */
    private List<String> filterKeywords;
    /**
     * Body text of the co-host request dialog, captured when that dialog builds its view so later
     * requests can rewrite it.
     */
    private TextView applyContentText;
    private BaseBottomDialog lianMaiApplyDialog;
    /**
     * customMethod is the method broadcast by sendLiveCustomMessage and is set only by
     * updatePkLayout. pkMethod tracks the latest co-host step (live_send_pk, live_start_pk,
     * live_close_pk and so on) and picks the follow-up when zb_pk_customer_msg answers.
     */
    private String customMethod, pkMethod;
    /**
     * Raw payload of the last custom group message that ran through to the end of the handler; an
     * identical payload arriving right after it is dropped.
     */
    private String lastCustomMessage = "";

    public static final int FLAG_ONE = 1;

    private TXBeautyManager beautyManager;

    /**
     * Title and URL of the current extension link, filled from update_live_extension_info
     * messages.
     */
    private WebParameterVo webParameter = new WebParameterVo();
    /**
     * Current co-host peer. It starts as an empty object, each handled co-host message replaces
     * it, and declining a request sets it to null, which makes sendLiveCustomMessage and
     * updatePkLayout skip their peer parts.
     */
    private LianMaiVo lianMaiVo = new LianMaiVo();
    /**
     * Counts incoming co-host messages; handleLianMaiMessage acts on every fourth one and resets
     * it then.
     */
    private int lianMaiCounter = 0;


    /**
     * True while a picked image replaces the camera; the promote popup's image option then opens
     * the pic type dialog instead of the picker.
     */
    private boolean virtualCameraActive;
    /**
     * 1 makes onMediaSelected use the picked image as the virtual camera; any other value treats
     * the pick as a new cover image.
     */
    private int pickMode;
    /**
     * Plays the peer's stream during a co-host session; created in setupLivePlayer and started
     * from showContentView once pkInfo arrives.
     */
    private V2TXLivePlayer player;
    private TXCloudVideoView playerView;
    private MMKV mmkv;
    /**
     * Field named by the latest updateLiveInfo call; showContentView reads it to decide what
     * follows a successful update.
     */
    private String updateField;
    private LianMaiDialog lianMaiDialog;
    /**
     * Viewer count shown in tvOnline. Join and leave events adjust it at once, and the
     * loadGroupMembers call they trigger then overwrites it with the member list size when it
     * answers.
     */
    private int onlineCount;
    private BaseBottomDialog loadingDialogV3;
    private AuthorityDialog authorityDialog;
    /**
     * Peer stream info from get_zb_pk_info; once set, the player's onConnected builds the mixed
     * layout from its user ids and stream id.
     */
    private OtherVo pkInfo;

    /**
     * Builds the loading dialog once and reuses it. It cannot be closed by back or an outside
     * touch, so it stays up until onNetworkStateChanged dismisses it when the network returns.
     */
    private void showLoadingDialog() {
        if (loadingDialogV3 == null) {
            loadingDialogV3 = new BaseBottomDialog(mActivity) {
                @Override
                public void help(ViewHolder holder) {
                    // White card with 5 dp corners behind the loading view.
                    holder.setBackgroundDrawable(R.id.loading_view_v3, new RoundRectDrawable(Color.parseColor("#FFFFFF")).setCornerRadii(UiUtils.dp2px(5), UiUtils.dp2px(5)));
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    setDialogParams(dialog, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_loading_v3;
                }
            };
        }
        loadingDialogV3.show();
    }

    /**
     * Replaces the field with a fresh dialog each time, so requestPushUrl reads the viewing-limit
     * selection from the most recently opened one.
     */
    private void showAuthorityDialog() {
        authorityDialog = null;
        authorityDialog = AuthorityDialog.newInstance();
        authorityDialog.setStyle(1, R.style.BottomDialogTheme);
        authorityDialog.show(getSupportFragmentManager(), "LiveActivity");
    }

    /**
     * Shows the stored bar value of the selected beauty item and sends it to the engine; z true
     * (reset) zeroes that item first. Items 0 to 2 share one beauty level and differ by style, so
     * they set the style to beautyType; setProgress notifies onProgressChanged whenever the value
     * changes, which re-sends the level, for example a stored 70 gives level 7. Items 3 and 4
     * apply their stored level directly. Needs beautyList filled by toggleBeautyPanel.
     */
    private void applyBeautyLevel(boolean z) {
        BeautyVo beautyVo = beautyList.get(beautyType);
        switch (beautyType) {
            case 0:
                if (z) {
                    beautyVo.smoothLevelShow = 0;
                    beautyVo.smoothLevel = 0;
                    // Zeroes the engine at once on reset, since the bar may already sit at 0 and
                    // then setProgress would not call onProgressChanged.
                    beautyManager.setBeautyLevel(0);
                }
                tvProgress.setText(String.valueOf(beautyVo.smoothLevelShow));
                mSeekBarLevel.setProgress(beautyVo.smoothLevelShow);
                beautyManager.setBeautyStyle(beautyType);
                break;
            case 1:
                if (z) {
                    beautyVo.naturalLevelShow = 0;
                    beautyVo.naturalLevel = 0;
                    beautyManager.setBeautyLevel(0);
                }
                tvProgress.setText(String.valueOf(beautyVo.naturalLevelShow));
                mSeekBarLevel.setProgress(beautyVo.naturalLevelShow);
                beautyManager.setBeautyStyle(beautyType);
                break;
            case 2:
                if (z) {
                    beautyVo.pituLevelShow = 0;
                    beautyVo.pituLevel = 0;
                    beautyManager.setBeautyLevel(0);
                }
                tvProgress.setText(String.valueOf(beautyVo.pituLevelShow));
                mSeekBarLevel.setProgress(beautyVo.pituLevelShow);
                beautyManager.setBeautyStyle(beautyType);

                break;
            case 3:
                if (z) {
                    beautyVo.whiteLevelShow = 0;
                    beautyVo.whiteLevel = 0;
                }
                tvProgress.setText(String.valueOf(beautyVo.whiteLevelShow));
                mSeekBarLevel.setProgress(beautyVo.whiteLevelShow);
                // Whiteness and ruddiness apply the stored engine level (bar divided by 10), not
                // the bar value.
                beautyManager.setWhitenessLevel(beautyVo.whiteLevel);
                break;
            case 4:
                if (z) {
                    beautyVo.ruddyLevelShow = 0;
                    beautyVo.ruddyLevel = 0;
                }
                tvProgress.setText(String.valueOf(beautyVo.ruddyLevelShow));
                mSeekBarLevel.setProgress(beautyVo.ruddyLevelShow);
                beautyManager.setRuddyLevel(beautyVo.ruddyLevel);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the product cabinet for the current live id.
     */
    private void showCabinetDialog() {
        cabinetDialog = CabinetWindowDialog.newInstance(liveId);
        cabinetDialog.setStyle(1, R.style.BottomDialogTheme);
        cabinetDialog.show(getSupportFragmentManager(), "LiveActivityV2");
    }

    /**
     * Reads the resource's own density into a TypedValue and decodes with inTargetDensity set to
     * that same density, so the bitmap keeps the pixel size of the file instead of being scaled to
     * the screen density.
     */
    private Bitmap decodeResourceBitmap(int resourceId) {
        TypedValue value = new TypedValue();
        WrapperApplication.getAppContext().getResources().openRawResource(resourceId, value);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(WrapperApplication.getAppContext().getResources(), resourceId, options);
    }

    /**
     * Maps filterIndex 1 to 17 to a filter lookup image. Position 0 and any position outside that
     * range give null, which applyFilter passes straight to setFilter.
     */
    private Bitmap getFilterBitmap() {
        int bitResId = 0;
        switch (filterIndex) {
            case 1:
                bitResId = R.mipmap.beauty_filter_biaozhun;
                break;
            case 2:
                bitResId = R.mipmap.beauty_filter_yinghong;
                break;
            case 3:
                bitResId = R.mipmap.beauty_filter_yunshang;
                break;
            case 4:
                bitResId = R.mipmap.beauty_filter_chunzhen;
                break;
            case 5:
                bitResId = R.mipmap.beauty_filter_bailan;
                break;
            case 6:
                bitResId = R.mipmap.beauty_filter_yuanqi;
                break;
            case 7:
                bitResId = R.mipmap.beauty_filter_chaotuo;
                break;
            case 8:
                bitResId = R.mipmap.beauty_filter_xiangfen;
                break;
            case 9:
                bitResId = R.mipmap.beauty_filter_white;
                break;
            case 10:
                bitResId = R.mipmap.beauty_filter_langman;
                break;
            case 11:
                bitResId = R.mipmap.beauty_filter_qingxin;
                break;
            case 12:
                bitResId = R.mipmap.beauty_filter_weimei;
                break;
            case 13:
                bitResId = R.mipmap.beauty_filter_fennen;
                break;
            case 14:
                bitResId = R.mipmap.beauty_filter_huaijiu;
                break;
            case 15:
                bitResId = R.mipmap.beauty_filter_landiao;
                break;
            case 16:
                bitResId = R.mipmap.beauty_filter_qingliang;
                break;
            case 17:
                bitResId = R.mipmap.beauty_filter_rixi;
                break;

            default:
                break;
        }
        return bitResId != 0 ? decodeResourceBitmap(bitResId) : null;
    }

    /**
     * Restores the bar and engine state of the selected filter; z true (reset) zeroes its level
     * and bar first. Strength is level divided by 10, so the default level 5 gives 0.5 and a reset
     * gives 0. Needs filterLevels and filterProgress, which toggleBeautyPanel creates.
     */
    private void applyFilter(boolean z) {
        if (z) {
            filterLevels[filterIndex] = 0;
            filterProgress[filterIndex] = 0;
        }
        tvProgress.setText(String.valueOf(filterProgress[filterIndex]));
        mSeekBarLevel.setProgress(filterProgress[filterIndex]);
        beautyManager.setFilter(getFilterBitmap());
        beautyManager.setFilterStrength(filterLevels[filterIndex] / 10.0f);
    }


    /**
     * Counts the members of the joined group and shows that as the viewer count; an error leaves
     * the shown count as it was.
     */
    private void loadGroupMembers() {
        WrapperApplication.getImManager().getGroupManager().getGroupMemberList(groupId, 0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                List<V2TIMGroupMemberFullInfo> leakyList = v2TIMGroupMemberInfoResult.getMemberInfoList();
                // The member list size replaces the count that onBarrageEvent adjusted by one, so
                // the shown number settles to the server's list.
                onlineCount = leakyList.size();
                tvOnline.setText(String.format(getString(R.string.s_on_line), String.valueOf(onlineCount)));

            }

            @Override
            public void onError(int i, String s) {
                String tip = "获取群成员失败" + i + s;
            }
        });
    }

    /**
     * Plain intent to open this screen; it carries no extras because everything is loaded from the
     * server.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LiveActivityV2.class);
    }

    /**
     * Before the live starts (playInfo null) the dialog gets an empty live id and the product ids
     * picked so far; after that it gets the live id and an empty id string. Picks come back
     * through onProductsChanged.
     */
    private void showGoodsDialog() {
        goodsDialog = GoodsDialog.newInstance(playInfo != null ? liveId : "", playInfo == null ? livePidStr : "", this);
        goodsDialog.setStyle(1, R.style.BottomDialogTheme);
        goodsDialog.show(getSupportFragmentManager(), "LiveActivityV2");
    }

    /**
     * Comma-style id string of the products chosen before going live, set by onProductsChanged and
     * sent with get_push_url.
     */
    private String livePidStr = "";


    /**
     * Asks for the co-host session with the current peer; the answer sets pkInfo and starts
     * playing the peer in showContentView. Needs lianMaiVo to be set.
     */
    private void requestPkInfo() {
        presenter.postData("api/v197.live/get_zb_pk_info.html",
                new RequestParams().getParams(), new BaseParams()

                        .put("to_user_id", lianMaiVo.send_user_id)
                        .getParams(), OtherVo.class);
    }

    /**
     * Loads the masked word list without a loading dialog; the helpers call it through the static
     * requestFilterKeywords.
     */
    private void requestFilterKeywords() {
        presenter.setNeedDialog(false);
        presenter.postData("api/common/get_filter_keywords.html",
                new RequestParams().getParams(), null, KeywordsVo.class);
    }

    /**
     * Skipped once the activity is finishing or the presenter is gone; the answer goes to
     * handleLiveDetail.
     */
    private void requestLiveDetail(final String live_id) {
        if (!isFinishing() && presenter != null) {
            presenter.setNeedDialog(false);
            presenter.postData("api/v197.live/get_live_detail_info.html",
                    new RequestParams().getParams(), new BaseParams()
                            .put("live_id", live_id).getParams(), LiveDetailVo.class);
        }
    }


    /**
     * First request of the screen, sent from loadData with a loading dialog; its answer runs
     * setupLivePusher.
     */
    private void requestReadyInfo() {
        presenter.setNeedDialog(true);
        presenter.postData("api/live/get_open_live_ready_info.html",
                new RequestParams().getParams(), null, ReadyInfoVo.class);
    }

    /**
     * Builds the streaming side from readyInfo: live id, cover and title, a pusher in RTMP mode
     * when push_mode is "0" and RTC otherwise, its observer, camera and microphone preview, the IM
     * listener, the keyboard watcher, beauty defaults and the peer player. Pushing itself starts
     * later, in startPushAndShow.
     */
    private void setupLivePusher() {
        liveId = readyInfo.live_id;
        ImageLoader.loadUrl(mActivity, ivCover, readyInfo.cover_image);
        tvCoverName.setText(readyInfo.room_name);
        // The viewing-limit entry appears only when look_limit is 1.
        ll_quanxian.setVisibility(readyInfo.look_limit == 1 ? View.VISIBLE : View.GONE);
        pusher = new V2TXLivePusherImpl(LiveActivityV2.this, readyInfo.push_mode.equals("0") ? V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTMP : V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTC);
        pusher.setEncoderMirror(false);
        pusher.setObserver(new V2TXLivePusherObserver() {
            @Override
            public void onError(int code, String msg, Bundle extraInfo) {
                super.onError(code, msg, extraInfo);
            }

            @Override
            public void onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus status, String msg, Bundle extraInfo) {
                super.onPushStatusUpdate(status, msg, extraInfo);
                String pLog = "status=" + status + "   msg=" + status;
                // Disconnect and connect events keep the outage stamp in MMKV up to date for the
                // reconnect branch.
                if (status.equals(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusDisconnected)) {
                    mmkv.encode("cl", System.currentTimeMillis());
                } else if (status.equals(V2TXLivePushStatus.V2TXLivePushStatusConnectSuccess)) {
                    mmkv.encode("cl", 0L);
                } else if (status.equals(V2TXLivePushStatus.V2TXLivePushStatusReconnecting)) {
                    // Example: a disconnect stamps t = 0 and a reconnect event comes at 130 s, so
                    // 130000 ms is at least 120000 and the host gets the network-error dialog
                    // while pushing stops; a reconnect event at 90 s changes nothing.
                    long clTime = mmkv.decodeLong("cl", 0);
                    if (clTime == 0) {
                        mmkv.encode("cl", clTime = System.currentTimeMillis());
                    }
                    // The pusher is stopped once the reconnect comes 2 minutes (1000*60*2 = 120000
                    // ms) or more after the disconnect stamp. The stamp lives in MMKV under "cl";
                    // a successful connect clears it, so a reconnect with no disconnect before it
                    // stamps the start of the outage itself.
                    if (System.currentTimeMillis() - clTime >= 1000 * 60 * 2) {
                        // The dialog's only button finishes the activity.
                        showBeingKickedDialog(getString(R.string.s_wlyc));
                        pusher.stopPush();
                    }
                }
            }

            // Runs after setMixTranscodingConfig is applied: it shows the blank background behind
            // the layout and broadcasts the current customMethod to the group through
            // sendLiveCustomMessage.
            @Override
            public void onSetMixTranscodingConfig(int code, String msg) {
                super.onSetMixTranscodingConfig(code, msg);
                String pLog = code + "   " + msg;
                iv_lian_mai_bc_live.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mActivity, R.mipmap.bg_kongbaiye, iv_lian_mai_bc_live);
                sendLiveCustomMessage();
            }
        });
        pusher.setRenderView(pusherTxCloudView);
        pusher.startCamera(true);
        pusher.startMicrophone();
        // From here on, custom and text group messages go to GroupMsgListener.
        groupMsgListener = new GroupMsgListener();
        WrapperApplication.getImManager().addSimpleMsgListener(groupMsgListener);
        // When the soft keyboard closes, the open comment dialog is dismissed and the helper input
        // layout is hidden.
        KeyboardHeightWatcher heightWatcher = new KeyboardHeightWatcher(rlLive);
        heightWatcher.addListener(new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (commentDialog != null) {
                    commentDialog.dismiss();
                    layoutParams.setMargins(0, 0, 0, AutoUtils.scaleHeight(FLAG_ZERO));
                }
                if (lastLayout != null) {
                    lastLayout.setVisibility(View.GONE);
                    layoutParams.setMargins(0, 0, 0, AutoUtils.scaleHeight(100));
                }
            }
        });


        // The bar starts at 50, the same starting progress the filters use, and the beauty engine
        // at level 5, which onProgressChanged gives for 50.
        beautyManager = pusher.getBeautyManager();
        beautyManager.setBeautyLevel(5);
        beautyManager.setBeautyStyle(beautyType);
        beautyManager.setWhitenessLevel(5);
        beautyManager.setRuddyLevel(5);
        mSeekBarLevel.setProgress(50);

        // Keeps the first id in the system camera list; an access error leaves cameraId null.
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            cameraId = cameraManager.getCameraIdList()[0];
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        // The peer player is made now so it is ready when a co-host session starts.
        setupLivePlayer();
        //本场次是否有直播商品
        rl_show_window.setVisibility(readyInfo.live_pro_state.equals("1") ? View.VISIBLE : View.GONE);
    }

    /**
     * A missing file leaves the stream null, for which BitmapFactory.decodeStream returns null.
     */
    private Bitmap decodeFileBitmap(String filePath) {
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
        }
        return BitmapFactory.decodeStream(stream);
    }

    /**
     * Turns a helper's input into a one-shot send field. Any editor action, not only search,
     * captures the text, removes focus so the field can't be typed into again, hides the keyboard
     * and sends the text to the group through sendBarrage.
     */
    private void setupSearchInput(EditText input) {
        input.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                inputText = input.getText().toString();
                input.setFocusable(false);
                input.setFocusableInTouchMode(false);
                input.clearFocus();
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                sendBarrage(inputText, false);
                return true;
            }
        });
    }

    /**
     * Opens the co-host dialog with the status stored in MMKV (0 idle, 2 connected, as this class
     * writes them); the dialog reports back through onStatusChange.
     */
    private void showLianMaiDialog() {
        lianMaiDialog = LianMaiDialog.newInstance(this, mmkv.decodeInt("live_lianmai_status", 0), liveId);
        lianMaiDialog.setStyle(1, R.style.BottomDialogTheme);
        lianMaiDialog.show(getSupportFragmentManager(), "LiveActivity");
    }

    /**
     * Stores the group id before the join request, so sends made while the join is still pending
     * already name this group. Join errors are not shown to the user.
     */
    private void joinGroup(String groupId) {
        this.groupId = groupId;
        WrapperApplication.getImManager().joinGroup(groupId, getString(R.string.s_is_me), new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                String pLog = "加群失败" + code + desc;
            }
        });
    }

    /**
     * The peer's render view is added to ll_look_live_b. Only onConnected does work; the other
     * overrides just call super.
     */
    private void setupLivePlayer() {
        playerView = new TXCloudVideoView(mActivity);
        player = new V2TXLivePlayerImpl(mActivity);
        player.setRenderView(playerView);
        ll_look_live_b.addView(playerView);
        player.setObserver(new V2TXLivePlayerObserver() {
            @Override
            public void onAudioLoading(V2TXLivePlayer player, Bundle extraInfo) {
                super.onAudioLoading(player, extraInfo);
            }

            @Override
            public void onAudioPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
                super.onAudioPlaying(player, firstPlay, extraInfo);
            }

            // Once connected to the peer with pkInfo known, switches to the split layout, builds a
            // mix config and starts pushing to playInfo.push_url, so the pushed stream carries
            // both halves. With pkInfo null nothing happens.
            @Override
            public void onConnected(V2TXLivePlayer player, Bundle extraInfo) {
                super.onConnected(player, extraInfo);
                if (pkInfo != null) {
                    updatePkLayout(FLAG_ONE);
                    // Output settings of the mixed stream; audio is 48000 Hz stereo.
                    V2TXLiveTranscodingConfig transcodingConfig = new V2TXLiveTranscodingConfig();
                    transcodingConfig.videoWidth = videoWidth;
                    transcodingConfig.videoHeight = videoHeight;
                    transcodingConfig.videoBitrate = 1500;
                    transcodingConfig.videoFramerate = 20;
                    transcodingConfig.videoGOP = 2;
                    transcodingConfig.audioSampleRate = 48000;
                    transcodingConfig.audioBitrate = 64;
                    transcodingConfig.audioChannels = 2;
                    transcodingConfig.mixStreams = new ArrayList<>();


                    // Left tile: this host, from x 0 to 360 at the default 720 width, full 1280
                    // height, bottom layer.
                    V2TXLiveMixStream mixStream1 = new V2TXLiveMixStream();
                    mixStream1.userId = pkInfo.s_user_id;
                    mixStream1.streamId = null;
                    mixStream1.x = 0;
                    mixStream1.y = 0;
                    mixStream1.width = videoWidth / 2;
                    mixStream1.height = videoHeight;
                    mixStream1.zOrder = 0;
                    transcodingConfig.mixStreams.add(mixStream1);

                    // Right tile: the peer's stream at x 360, 360 wide, drawn above the left tile
                    // by zOrder 1.
                    V2TXLiveMixStream mixStream2 = new V2TXLiveMixStream();
                    mixStream2.userId = pkInfo.t_user_id;
                    mixStream2.streamId = pkInfo.t_stream_id;
                    mixStream2.x = videoWidth / 2;
                    mixStream2.y = 0;
                    mixStream2.width = videoWidth / 2;
                    mixStream2.height = videoHeight;
                    mixStream2.zOrder = 1;
                    transcodingConfig.mixStreams.add(mixStream2);
                    // The config is set before startPush; its outcome arrives in
                    // onSetMixTranscodingConfig.
                    int setResult = pusher.setMixTranscodingConfig(transcodingConfig);
                    pusher.startPush(playInfo.push_url);
                    String i = setResult + "fffff";
                }
            }

            @Override
            public void onError(V2TXLivePlayer player, int errorCode, String errorMsg, Bundle extraInfo) {
                super.onError(player, errorCode, errorMsg, extraInfo);
            }

            @Override
            public void onPlayoutAudioFrame(V2TXLivePlayer player, V2TXLiveAudioFrame audioFrame) {
                super.onPlayoutAudioFrame(player, audioFrame);
            }

            @Override
            public void onPlayoutVolumeUpdate(V2TXLivePlayer player, int volume) {
                super.onPlayoutVolumeUpdate(player, volume);
            }

            @Override
            public void onReceiveSeiMessage(V2TXLivePlayer player, int payloadType, byte[] data) {
                super.onReceiveSeiMessage(player, payloadType, data);
            }

            @Override
            public void onRenderVideoFrame(V2TXLivePlayer player, V2TXLiveVideoFrame videoFrame) {
                super.onRenderVideoFrame(player, videoFrame);
            }

            @Override
            public void onSnapshotComplete(V2TXLivePlayer player, Bitmap bitmap) {
                super.onSnapshotComplete(player, bitmap);
            }

            @Override
            public void onStatisticsUpdate(V2TXLivePlayer player, V2TXLivePlayerStatistics statistics) {
                super.onStatisticsUpdate(player, statistics);
            }

            @Override
            public void onVideoLoading(V2TXLivePlayer player, Bundle extraInfo) {
                super.onVideoLoading(player, extraInfo);
            }

            @Override
            public void onVideoPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
                super.onVideoPlaying(player, firstPlay, extraInfo);

            }

            @Override
            public void onVideoResolutionChanged(V2TXLivePlayer player, int width, int height) {
                super.onVideoResolutionChanged(player, width, height);

            }

            @Override
            public void onWarning(V2TXLivePlayer player, int warningCode, String warningMsg, Bundle extraInfo) {
                super.onWarning(player, warningCode, warningMsg, extraInfo);
            }
        });

    }

    /**
     * Reports the co-host state with the peer's app number: 1 after a start is confirmed in
     * showContentView, 0 when the host closes the studio.
     */
    private void setZbPkLiveState(int state) {
        presenter.postData("api/v197.live/set_zb_pk_live_state.html",
                new RequestParams().getParams(), new BaseParams()
                        .put("live_id", liveId)
                        .put("t_app_number", lianMaiVo.send_app_number)
                        .put("state", state)
                        .getParams(), BaseVo.class);
    }


    /**
     * Type 1 shows the peer pane, gives it and the preview equal weight at 667 scaled px tall and
     * 200 scaled px from the top, and shows the peer's avatar and name; any other type hides the
     * peer and lets the preview fill the row. Both branches set customMethod, which the next
     * onSetMixTranscodingConfig broadcasts.
     */
    private void updatePkLayout(int type) {

        if (type == 1) {
            customMethod = "live_play_start_pk";
            rl_look_live_b.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, AutoUtils.scaleHeight(667), 1);
            layoutParams.setMargins(0, AutoUtils.scaleHeight(200), 0, 0);
            pusherTxCloudView.setLayoutParams(layoutParams);
            rl_look_live_b.setLayoutParams(layoutParams);
            if (lianMaiVo != null) {
                ll_lian_mai_t_user_live.setVisibility(View.VISIBLE);
                ImageLoader.loadUrl(mActivity, iv_lian_mai_head_live, lianMaiVo.send_header_image);
                tv_lian_mai_name_live.setText(lianMaiVo.send_nick_name);
            }
        } else {
            customMethod = "live_play_close_pk";
            rl_look_live_b.setVisibility(View.GONE);
            ll_lian_mai_t_user_live.setVisibility(View.GONE);
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            l.setMargins(0, 0, 0, 0);
            pusherTxCloudView.setLayoutParams(l);
        }

    }


    /**
     * The dialog answers through onCustomLinkSelected or onConnectionSelected, both on this
     * activity.
     */
    private void showPromoteDialog() {
        promoteDialog = PromoteDialog.createInstance(this);
        promoteDialog.setStyle(1, R.style.BottomDialogTheme);
        promoteDialog.show(getSupportFragmentManager(), "LiveActivity");
    }

    /**
     * Null checks let this run from onPause before setupLivePusher has made the pusher.
     */
    private void pausePusher() {
        if (pusherTxCloudView != null) {
            pusherTxCloudView.onPause();
        }
        if (pusher != null) {
            pusher.pauseAudio();
            pusher.pauseVideo();
        }
    }


    /**
     * Lists the viewers; needs playInfo, so it only works after the live has started.
     */
    private void showOnLineDialog() {
        onLineDialog = OnLineDialog.newInstance(liveId, groupId, playInfo.open_gift, 0);
        onLineDialog.setStyle(1, R.style.BottomDialogTheme);
        onLineDialog.show(getSupportFragmentManager(), "LiveActivity");
    }

    /**
     * Posts a numeric event code tagged "live" with the app name to the log server; loadData sends
     * 1000 each time the screen opens.
     */
    private void postErrorLog(final int content) {
        presenter.postData(AppConfig.logBaseUrl + "api/message/post_errmsg.html",
                new RequestParams().getParams(), new BaseParams()
                        .put("content", content)
                        .put("tag", "live")
                        .put("app_name", getString(R.string.app_name))
                        .getParams(), BaseVo.class);
    }

    /**
     * Counterpart of pausePusher, called from onResume; the null checks cover resumes before
     * setup.
     */
    private void resumePusher() {
        if (pusherTxCloudView != null) {
            pusherTxCloudView.onResume();
        }
        if (pusher != null) {
            pusher.resumeAudio();
            pusher.resumeVideo();
        }
    }

    /**
     * Broadcasts a co-host notice naming this user and the peer, with customMethod as the method,
     * as UTF-8 JSON in a group custom message. Skipped when lianMaiVo is null; the send result is
     * ignored.
     */
    private void sendLiveCustomMessage() {
        if (lianMaiVo != null) {
            LiveCustomMessageVo liveCustomMessageVo = new LiveCustomMessageVo();
            liveCustomMessageVo.f_user_id = WrapperApplication.getUserInfo().user_id;
            liveCustomMessageVo.t_user_id = lianMaiVo.send_user_id;
            liveCustomMessageVo.t_header_image = lianMaiVo.send_header_image;
            liveCustomMessageVo.t_nick_name = lianMaiVo.send_nick_name;
            liveCustomMessageVo.method = customMethod;
            String json = new Gson().toJson(liveCustomMessageVo);
            byte[] data = json.getBytes(StandardCharsets.UTF_8);
            WrapperApplication.getImManager().sendGroupCustomMessage(data, groupId, 1, new V2TIMValueCallback<V2TIMMessage>() {
                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {

                }

                @Override
                public void onError(int i, String s) {

                }
            });
        }
    }

    /**
     * Server call that passes a co-host step to the peer; on success showContentView acts only
     * when pkMethod is live_start_pk.
     */
    private void sendPkCustomerMsg(String t_user_id, String pk_method) {
        presenter.postData("api/v197.live/zb_pk_customer_msg.html", new RequestParams().getParams(), new BaseParams()
                .put("t_user_id", t_user_id)
                .put("pk_method", pk_method)
                .getParams(), BaseVo.class);
    }


    /**
     * Drawable alpha runs from 0 to 255, so 100 leaves about 39 percent opacity. The view must
     * have a background.
     */
    private void setViewAlpha(View view) {
        view.getBackground().setAlpha(100);
    }

    /**
     * myContent true only appends the text locally. Otherwise the text is masked with
     * filterKeywords, sent to the group, and the masked text is appended with the sender's group,
     * id and nick once the server accepts it; a failure toasts the error text. Each append scrolls
     * to the newest row.
     */
    private void sendBarrage(String s, boolean myContent) {
        if (myContent) {
            MessageVo messageVo = new MessageVo("", "", "", s);
            if (barrageAdapter != null) {
                barrageAdapter.addMessage(messageVo);
                if (barrageAdapter.getData() != null && barrageAdapter.getData().size() != 0) {
                    liveBarrageRecyclerView.smoothScrollToPosition(barrageAdapter.getData().size() - 1);
                }
            }
        } else {
            String filter = CommonUtils.maskKeywords(s,filterKeywords);
            WrapperApplication.getImManager().sendGroupTextMessage(filter, groupId, 2, new V2TIMValueCallback<V2TIMMessage>() {
                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    MessageVo messageVo = new MessageVo(v2TIMMessage.getGroupID(), v2TIMMessage.getSender(), v2TIMMessage.getNickName(), filter);
                    if (barrageAdapter != null) {
                        barrageAdapter.addMessage(messageVo);
                        if (barrageAdapter.getData() != null && barrageAdapter.getData().size() != 0) {
                            liveBarrageRecyclerView.smoothScrollToPosition(barrageAdapter.getData().size() - 1);
                        }
                    }
                }

                @Override
                public void onError(int i, String s) {
                    String pLog = "发消息失败" + i + s;
                    showToast(s);
                }
            });
        }
    }


    /**
     * Stops pushing for any status, then statuses 1 and 3 show the live-over notice and 2 the
     * suspended notice; other statuses show no dialog.
     */
    private void handleLiveDetail(LiveDetailVo liveDetailVo) {
        pusher.stopPush();
        if (liveDetailVo.status == 1) {
            showBeingKickedDialog(getString(R.string.s_live_over));
        } else if (liveDetailVo.status == 2) {
            showBeingKickedDialog(getString(R.string.s_has_been_suspended));
        } else if (liveDetailVo.status == 3) {
            showBeingKickedDialog(getString(R.string.s_live_over));
        }
    }

    /**
     * Confirm prompt for leaving. Its confirm button tears the session down in order: stop the
     * peer player, restore the single layout, tell the peer if a co-host session is on record,
     * clear the mix, stop pushing and the camera, report state 0, and finish.
     */
    private void showCloseStudioDialog() {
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
                                if (player != null) {
                                    player.stopPlay();
                                }
                                updatePkLayout(0);
                                // The peer is told only when a co-host step is on record and it
                                // isn't already live_close_pk, so a session that has ended is not
                                // closed a second time.
                                if (pkMethod != null && !pkMethod.equals("live_close_pk")) {
                                    pkMethod = "live_close_pk";
                                    if (lianMaiVo != null) {
                                        sendPkCustomerMsg(lianMaiVo.send_user_id, pkMethod);
                                    }
                                }
                                if (pusher != null) {
                                    pusher.setMixTranscodingConfig(null);
                                    pusher.stopPush();
                                    pusher.stopCamera();
                                }
                                setZbPkLiveState(0);
                                // The finish screen opens only when pushing had started
                                // (pushResult 0); leaving from the preview just closes this
                                // screen.
                                if (pushResult == 0) {
                                    startActivity(LiveFinishActivity.createIntent(mActivity));
                                }
                                dismiss();
                                finish();
                                break;
                            // The second button of this layout only closes the prompt.
                            case R.id.tv_forget_passwords:
                                dismiss();
                                break;
                            default:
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
     * Builds a full-screen notice explaining a permission request, titled with the app name.
     */
    private void showAuthorityNotice(String authorityTitle, String authority) {
        permissionDialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_authority_title, getString(R.string.app_name) + authorityTitle);
                holder.setText(R.id.tv_authority_src, getString(R.string.s_xiafanyunxu) + authority + "。");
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

        // Waits 480 ms and shows the notice only if the result hasn't arrived yet, so a permission
        // answered at once never shows it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (permissionPending && permissionDialog != null) {
                    permissionDialog.show();
                }
            }
        }, 480);
    }

    /**
     * Countdown shown right after pushing starts, built from the push info.
     */
    private void showCountdownDialog(PlayInfoListVo.ListDTO playInfo) {
        LiveCountdownDialog dialog = new LiveCountdownDialog(this, mActivity, playInfo);
        dialog.show();
    }

    /**
     * Trailer dialog for the current live, with the title as typed in the title field.
     */
    private void showCreateTrailerDialog() {
        DialogFragment dialogFragment = CreateTrailerDialog.newInstance(liveId, tvCoverName.getText().toString());
        dialogFragment.setStyle(1, R.style.BottomDialogTheme);
        dialogFragment.show(getSupportFragmentManager(), "LiveActivity");
    }

    /**
     * Covers the screen with a non-cancellable pause overlay. isHost true (after get_push_url
     * returned 50005) hides the resume button and uses the suspended text; false (the host stepped
     * away) shows resume, which restores the camera and the top controls. The other button opens
     * the close-studio prompt.
     */
    private void showPauseDialog(boolean isHost) {
        ivPause.setVisibility(View.VISIBLE);
        ImageLoader.loadUrl(mActivity, ivPause, "", R.mipmap.bg_kongbaiye);
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setVisibleOrGone(R.id.iv_pause_sel_pay, !isHost);
                holder.setText(R.id.tv_live, isHost ? getString(R.string.s_has_been_suspended) : getString(R.string.s_suspended));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_pause_sel_pay:
                                ivCommonArrow.setVisibility(View.VISIBLE);
                                ivSelPay.setVisibility(View.VISIBLE);
                                ivSelPay.setSelected(false);
                                ivPause.setVisibility(View.GONE);
                                // Camera and microphone restart only if leaving the virtual camera
                                // returned 0.
                                if (pusher.stopVirtualCamera() == 0) {
                                    pusher.startCamera(true);
                                    pusher.startMicrophone();
                                }
                                dismiss();
                                break;
                            case R.id.iv_pause_common_arrow:
                                showCloseStudioDialog();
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
     * Collects a custom extension link. The link is checked before the name, each empty field
     * stops with its own toast, and a complete pair becomes an extend_mode 2 link sent through
     * updateExtensionInfo.
     */
    private void showLinkNameDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                EditText et_input_link_name = (EditText) holder.findView(R.id.et_input_link_name);
                EditText et_input_link = (EditText) holder.findView(R.id.et_input_link);
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_close:
                                dismiss();
                                break;
                            case R.id.tv_save_link_name:
                                String link = et_input_link.getText().toString();
                                if (TextUtils.isEmpty(link)) {
                                    showToast(getString(R.string.s_linkss));
                                    return;
                                }
                                String name = et_input_link_name.getText().toString();
                                if (TextUtils.isEmpty(name)) {
                                    showToast(getString(R.string.s_name_link));
                                    return;
                                }
                                promoteVo.extend_mode = 2;
                                promoteVo.extend_title = name;
                                promoteVo.extend_url = link;
                                updateExtensionInfo();
                                dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }, R.id.iv_close, R.id.tv_save_link_name);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(460), Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_fill_in_link_name_v2;
            }
        }.show();
    }

    /**
     * Positive opens the system app-details page for this package; the prompt is not shown while
     * the activity is finishing.
     */
    private void showSettingsDialog(String str) {
        if (dialog != null) {
            dialog.cancel();
        }
        dialog = new AlertDialog.Builder(mActivity).setMessage(str).setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                startActivity(intent);
                dialog.cancel();
            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialog.cancel();
            }
        }).create();
        if (!isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Options while a picked image is live: go back to the camera, pick a different image, or
     * cancel.
     */
    private void showPicTypeDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_close_pic:
                                // Each step runs only if the one before returned 0, and ivPause
                                // hides only when all three succeed; virtualCameraActive is
                                // cleared whatever the results.
                                if (pusher.stopVirtualCamera() == 0 &&
                                        pusher.startCamera(true) == 0 &&
                                        pusher.startMicrophone() == 0) {
                                    ivPause.setVisibility(View.GONE);
                                }
                                virtualCameraActive = false;
                                dismiss();
                                break;
                            case R.id.tv_exchange_pic:
                                launchPickerWithCallback(1, true, true, false, false);
                                dismiss();
                                break;
                            case R.id.tv_exchange_pic_cancel:
                                dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }, R.id.tv_exchange_pic, R.id.tv_close_pic, R.id.tv_exchange_pic_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pic_type;
            }
        }.show();
    }


    /**
     * Calls 1 to 3 only bump the counter; the fourth resets it to 0 and is handled, so four
     * deliveries in a row give one action. The handled message becomes lianMaiVo and its method
     * becomes pkMethod.
     */
    private void handleLianMaiMessage(LianMaiVo lianMaiVo) {
        lianMaiCounter++;
        if (lianMaiCounter == 4) {
            lianMaiCounter = 0;
            this.lianMaiVo = lianMaiVo;
            pkMethod = lianMaiVo.method;
            switch (pkMethod) {
                case "live_send_pk":
                    // HTML template for the request text; the nickname is HTML-encoded first so
                    // characters such as < or & in it cannot break the markup.
                    String showShowApplyIndex = "<font color='#333333'>主播：</font><font color='#929292'>\"%1$s\"</font><font color='#333333'>申请连麦</font>";
                    String applyNickName = lianMaiVo.send_nick_name == null ? null : TextUtils.htmlEncode(lianMaiVo.send_nick_name);
                    showShowApplyIndex = String.format(showShowApplyIndex, applyNickName);
                    // Built only when no request dialog is open; a second request while one is
                    // shown only rewrites the text below and replaces the stored peer.
                    if (lianMaiApplyDialog == null) {
                        lianMaiApplyDialog = new BaseBottomDialog(mActivity) {
                            @Override
                            public void help(ViewHolder holder) {
                                holder.setText(R.id.tv_common_title, "连麦申请");
                                applyContentText = (TextView) holder.findView(R.id.tv_common_des);
                                // In RTMP mode (push_mode "0") a request can't be accepted: the
                                // cancel button gets another label and confirm is hidden.
                                if (readyInfo.push_mode.equals("0")) {
                                    holder.setText(R.id.tv_cancel, getString(R.string.s_osss));
                                    holder.setGone(R.id.tv_confirm);
                                } else {
                                    holder.setText(R.id.tv_confirm, getString(R.string.s_agree));
                                }
                                holder.setOnClickListeners(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()) {
                                            case R.id.tv_cancel:
                                                LiveActivityV2.this.lianMaiVo = null;
                                                lianMaiApplyDialog.dismiss();
                                                lianMaiApplyDialog = null;
                                                break;
                                            // Accepting marks the step live_start_pk, tells the
                                            // peer, stores the peer as JSON under
                                            // live_lianmai_user_id_ben_di and runs onStatusChange
                                            // with 2, which reads that JSON back and requests the
                                            // session info.
                                            case R.id.tv_confirm:
                                                lianMaiApplyDialog.dismiss();
                                                lianMaiApplyDialog = null;
                                                pkMethod = "live_start_pk";
                                                sendPkCustomerMsg(LiveActivityV2.this.lianMaiVo.send_user_id, pkMethod);
                                                SearchLiveListVo.UserListDTO userList = new SearchLiveListVo.UserListDTO();
                                                userList.user_id = LiveActivityV2.this.lianMaiVo.send_user_id;
                                                userList.header_image = LiveActivityV2.this.lianMaiVo.send_header_image;
                                                userList.nick_name = LiveActivityV2.this.lianMaiVo.send_nick_name;
                                                userList.app_number = LiveActivityV2.this.lianMaiVo.send_app_number;
                                                mmkv.encode("live_lianmai_user_id_ben_di", new Gson().toJson(userList));
                                                LiveActivityV2.this.onStatusChange("", 2);

                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }, R.id.tv_cancel, R.id.tv_confirm);
                            }

                            @Override
                            public void setDialogParams(Dialog dialog) {
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setCancelable(false);
                                setDialogParams(dialog, AutoUtils.scaleWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                            }

                            @Override
                            public int getLayoutRes() {
                                return R.layout.dialog_delete_address;
                            }
                        };
                        lianMaiApplyDialog.show();
                        if (lianMaiDialog != null) {
                            lianMaiDialog.dismiss();
                        }
                    }
                    if (applyContentText != null) {
                        if (readyInfo.push_mode.equals("0")) {
                            applyContentText.setText("主播发起连麦申请,当前直播不支持连麦功能,请关闭直播间后重新开播");
                        } else {
                            applyContentText.setText(Html.fromHtml(showShowApplyIndex));
                        }
                    }
                    break;
                case "live_cancel_pk":
                    // A cancel counts when the stored peer is the sender, or when no stored peer
                    // can be parsed; a cancel from another user while a different peer is stored
                    // is ignored.
                    SearchLiveListVo.UserListDTO listDTO = JSON.parseObject(mmkv.decodeString("live_lianmai_user_id_ben_di"), SearchLiveListVo.UserListDTO.class);
                    if (listDTO != null && listDTO.user_id.equals(this.lianMaiVo.send_user_id)) {
                        mmkv.encode("live_lianmai_status", 0);
                        showToast("对方取消");
                        if (lianMaiApplyDialog != null) {
                            lianMaiApplyDialog.dismiss();
                            lianMaiApplyDialog = null;
                        }
                    } else if (listDTO == null) {
                        mmkv.encode("live_lianmai_status", 0);
                        showToast("对方取消");
                        if (lianMaiApplyDialog != null) {
                            lianMaiApplyDialog.dismiss();
                            lianMaiApplyDialog = null;
                        }
                    }
                    break;
                // Peer declined this host's request: status and stored peer id go back to idle.
                case "live_refuse_pk":
                    showToast("对方拒绝");
                    mmkv.encode("live_lianmai_status", 0);
                    mmkv.encode("live_lianmai_user_id", "");
                    break;
                // Peer accepted a request this host sent: status becomes 2 and the session info
                // request leads on to playing the peer.
                case "live_start_pk":
                    showToast("对方同意");
                    mmkv.encode("live_lianmai_status", 2);
                    ll_lianmai_loding.setVisibility(View.GONE);
                    requestPkInfo();
                    break;
                // Peer ended the session: status and stored peer are cleared, the layout returns
                // to single view, the player stops and the mix is removed.
                case "live_close_pk":
                    showToast("对方结束连麦");
                    pkMethod = "live_close_pk";
                    iv_lian_mai_bc_live.setVisibility(View.VISIBLE);
                    mmkv.encode("live_lianmai_status", 0);
                    mmkv.encode("live_lianmai_user_id_ben_di", "");
                    ll_lianmai_loding.setVisibility(View.GONE);
                    updatePkLayout(0);
                    player.stopPlay();
                    pusher.setMixTranscodingConfig(null);
                    break;
                default:
                    break;
            }
        } else {
            // Messages that don't reach the fourth count are otherwise ignored.
            String showShowApplyIndex = "showShowApplyIndex=" + lianMaiCounter;
        }
    }

    /**
     * Builds the promote menu once, then reuses it. Position 0 opens the promote dialog, 1 the
     * trailer dialog (only after pushing started), 2 the virtual-camera image picker or, with an
     * image already active, the pic type dialog, and 3 the goods dialog.
     */
    private void showPromotePopup(View view) {
        if (promotePopup == null) {
            promotePopup = new PromotePopup(mActivity, 0,readyInfo.live_pro_state);
            promotePopup.setListener(new PromotePopup.OnPromoteClickListener() {
                @Override
                public void onPromoteClick(int position) {
                    switch (position) {
                        case 0:
                            showPromoteDialog();
                            break;
                        case 1:
                            if (pushResult == 0) {
                                showCreateTrailerDialog();
                            } else {
                                showToast(getString(R.string.s_qxkqzb));
                            }
                            break;
                        case 2:
                            pickMode = 1;
                            if (!virtualCameraActive) {
                                launchPickerWithCallback(1, true, true, false, false);
                            } else {
                                showPicTypeDialog();
                            }
                            break;
                        case 3:
                            showGoodsDialog();
                            break;
                        default:
                            break;
                    }
                    promotePopup.dismiss();
                }
            });
            promotePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    promotePopup.dismiss();
                }
            });
        }
        // Shifts the popup left by the anchor's width less 30 px and up by 335 px from the
        // anchor's bottom edge.
        promotePopup.showAsDropDown(view, -view.getWidth() + 30, -335);
    }


    /**
     * Requests the push URL with the extension link, push mode, viewing limit and products chosen
     * before going live; the answer runs startPushAndShow, and code 50005 goes to onError.
     */
    private void requestPushUrl() {
        presenter.setNeedDialog(true);
        String look_limit_role = "";
        if (authorityDialog != null) {
            look_limit_role = authorityDialog.getSelectedKeys();
        }
        ArrayMap<String, Serializable> params = new ArrayMap<>();
        params.put("extend_mode", promoteVo.extend_mode);
        if (promoteVo.extend_mode == 1) {
            params.put("external_id", promoteVo.external_id);
        } else if (promoteVo.extend_mode == 2) {
            params.put("extend_title", promoteVo.extend_title);
            params.put("extend_url", promoteVo.extend_url);
        }
        params.put("extend_icon", promoteVo.extend_icon);
        params.put("push_mode", readyInfo.push_mode);
        // An empty selection sends limit mode 0 with an empty role string; any selection sends
        // mode 1 and the selected keys.
        params.put("look_limit_mode", TextUtils.isEmpty(look_limit_role) ? 0 : 1);
        params.put("look_limit_role", !TextUtils.isEmpty(look_limit_role) ? look_limit_role : "");
        params.put("live_pid_str", livePidStr);
        presenter.postData("api/v197.live/get_push_url.html", new RequestParams().getParams(), params, PlayInfoListVo.ListDTO.class);
    }

    /**
     * ROOM_NAME sends the new title as text; any other field is sent as the cover file at the
     * given path.
     */
    private void updateLiveInfo(String updateField, String value) {
        this.updateField = updateField;
        presenter.setNeedDialog(true);
        ArrayMap<String, Serializable> params = new ArrayMap<>();
        params.put("update_field", updateField);
        if (updateField.equals(ROOM_NAME)) {
            params.put("update_room_name", value);
        } else {
            params.put("update_cover_image", new File(value));
        }
        presenter.postData("api/live/update_live_info.html", new RequestParams().getParams(), params, BaseVo.class);
    }

    /**
     * Sends the promoteVo link on its own during the live; success closes the promote dialog in
     * showContentView.
     */
    private void updateExtensionInfo() {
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
        presenter.postData("api/live/update_extension_info.html", new RequestParams().getParams(), params, PromoteBaseVo.class);
    }

    /**
     * Opens the comment input, with messageVo as the message being replied to or null for a new
     * comment; users without member info or an IM signature are sent to login with the task
     * cleared.
     */
    private void showCommentInput(MessageVo messageVo) {
        if (WrapperApplication.hasMemberInfo() && WrapperApplication.hasImUserSig()) {
            commentDialog = new CommentInputDialog(this, mActivity, messageVo);
            commentDialog.show();
        } else {
            startActivity(LoginActivity.createClearTaskIntent(mActivity));
        }
    }

    /**
     * Flips the panel's visibility and, on the first call only, wires the seek bar listener and
     * fills the effect tabs, the beauty list and the filter list. Later calls only toggle
     * visibility, so the cached levels survive.
     */
    private void toggleBeautyPanel() {
        if (llSkinCare.getVisibility() == View.GONE) {
            llSkinCare.setVisibility(View.VISIBLE);
        } else {
            llSkinCare.setVisibility(View.GONE);
        }
        if (specialEffectsAdapter == null) {
            mSeekBarLevel.setOnSeekBarChangeListener(this);
            List<SpecialEffectsVo> specialEffectsVos = new ArrayList<>();
            specialEffectsAdapter = new SpecialEffectsAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvSpecialEffects.setLayoutManager(linearLayoutManager);
            rvSpecialEffects.setAdapter(specialEffectsAdapter);
            String[] specialEffects = UiUtils.getStringArray(R.array.s_arr_special_effects);
            for (int i = 0; i < specialEffects.length; i++) {
                // The first effect tab starts selected, matching the default effectMode 0.
                SpecialEffectsVo vo = new SpecialEffectsVo(specialEffects[i], i == 0);
                specialEffectsVos.add(vo);
            }
            specialEffectsAdapter.setNewInstance(specialEffectsVos);
            specialEffectsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    specialEffectsAdapter.selectItem(position);
                    if (position == 0) {
                        effectMode = 0;
                        rvBeauty.setVisibility(View.VISIBLE);
                        rvFilter.setVisibility(View.GONE);
                    } else if (position == 1) {
                        effectMode = 1;
                        rvBeauty.setVisibility(View.GONE);
                        rvFilter.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        if (beautyAdapter == null) {
            beautyAdapter = new BeautyAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvBeauty.setLayoutManager(linearLayoutManager);
            rvBeauty.setAdapter(beautyAdapter);
            String[] beauty = UiUtils.getStringArray(R.array.s_arr_beauty);
            // Five icons, one per beauty item; the beauty string array must have no more entries
            // than this.
            Integer[] beautyRes = {R.mipmap.beauty_icon_miab, R.mipmap.icon_meiyan, R.mipmap.icon_huazhuang, R.mipmap.beauty_icon_whitening, R.mipmap.beauty_icon_rosy};
            for (int i = 0; i < beauty.length; i++) {
                BeautyVo vo = new BeautyVo(i, beautyRes[i], beauty[i], i == 0);
                beautyList.add(vo);
            }
            beautyAdapter.setNewInstance(beautyList);
            beautyAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    beautyAdapter.select(position);
                    beautyType = position;
                    applyBeautyLevel(false);
                }
            });
        }
        if (filterAdapter == null) {
            List<FilterVo> filterVos = new ArrayList<>();
            filterAdapter = new FilterAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvFilter.setLayoutManager(linearLayoutManager);
            rvFilter.setAdapter(filterAdapter);
            String[] filters = UiUtils.getStringArray(R.array.s_arr_filter);
            // Eighteen icons; the filter string array must have no more entries than this, and its
            // length sets the size of both level arrays.
            Integer[] filterRes = {R.mipmap.lj01, R.mipmap.lj02, R.mipmap.lj03, R.mipmap.lj04, R.mipmap.lj05, R.mipmap.lj06, R.mipmap.lj07, R.mipmap.lj08, R.mipmap.lj09, R.mipmap.lj010,
                    R.mipmap.lj011, R.mipmap.lj012, R.mipmap.lj013, R.mipmap.lj014, R.mipmap.lj015, R.mipmap.lj016, R.mipmap.lj017, R.mipmap.lj018};
            filterLevels = new Integer[filters.length];
            filterProgress = new Integer[filters.length];
            for (int i = 0; i < filters.length; i++) {
                FilterVo vo = new FilterVo(i, filterRes[i], filters[i], i == 0);
                filterVos.add(vo);
                filterLevels[i] = 5;
                filterProgress[i] = 50;
            }
            filterAdapter.setNewInstance(filterVos);
            filterAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    filterAdapter.selectItem(position);
                    filterIndex = position;
                    applyFilter(false);
                }
            });
        }
    }

    /**
     * Result of startPush: -1 until pushing is attempted, 0 once it started; the trailer option
     * and the finish screen both require 0.
     */
    private int pushResult = -1;

    /**
     * Starts pushing to the server's URL. A result of -5 only shows a toast and keeps the preview
     * screen; any other result hides the preview controls, shows the tip counter when gifts are
     * open and starts the countdown.
     */
    private void startPushAndShow() {
        pushResult = pusher.startPush(playInfo.push_url);
        if (pushResult == -5) {
            showToast("startRTMPPush: license 校验失败");
        } else {
            tvEExceptional.setVisibility(playInfo.open_gift == 1 ? View.VISIBLE : View.GONE);
            rlLivePrepare.setVisibility(View.GONE);
            //隐藏美颜
            ivSelAn.setVisibility(View.GONE);
            llAttribute.setVisibility(View.GONE);
            ll_quanxian.setVisibility(View.GONE);
            showCountdownDialog(playInfo);
        }
    }


    /**
     * Non-cancellable notice whose only button finishes the activity; used when the live ends, is
     * suspended or the network has been out too long.
     */
    private void showBeingKickedDialog(String prompt) {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.dialog_prompt, prompt);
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
     * Share sheet for the running live, built from playInfo.
     */
    private void showShareDialog() {
        DialogFragment dialogFragment = LiveShareDialog.newInstance(0, playInfo, null);
        dialogFragment.setStyle(1, R.style.BottomDialogTheme);
        dialogFragment.show(getSupportFragmentManager(), "ShareDialog");
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_live;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Called by the goods dialog with the chosen product ids.
     */
    @Override
    public void onProductsChanged(String livePidStr) {
        this.livePidStr = livePidStr;
    }

    /**
     * Co-host status from LianMaiDialog or from the accept button: 1 shows the waiting bar, -1
     * ends the session locally, and 2 loads the peer stored under live_lianmai_user_id_ben_di into
     * lianMaiVo, marks status 2 and requests the session info. For 2, the stored peer must be
     * present.
     */
    @Override
    public void onStatusChange(String str, int pkState) {
        if (pkState == FLAG_ONE) {
            ll_lianmai_loding.setVisibility(View.VISIBLE);
        } else {
            ll_lianmai_loding.setVisibility(View.GONE);
        }
        if (pkState == -1) {
            pkMethod = "live_close_pk";
            pusher.setMixTranscodingConfig(null);
            player.stopPlay();
            updatePkLayout(0);
            ll_lianmai_loding.setVisibility(View.GONE);
            iv_lian_mai_bc_live.setVisibility(View.VISIBLE);
        } else if (pkState == 2) {
            pkMethod = "live_start_pk";
            SearchLiveListVo.UserListDTO userList = new Gson().fromJson(WrapperApplication.getDefaultMmkv().decodeString("live_lianmai_user_id_ben_di", ""), SearchLiveListVo.UserListDTO.class);
            if (lianMaiVo == null) {
                lianMaiVo = new LianMaiVo();
            }
            lianMaiVo.send_user_id = userList.user_id;
            lianMaiVo.send_header_image = userList.header_image;
            lianMaiVo.send_nick_name = userList.nick_name;
            lianMaiVo.send_app_number = userList.app_number;
            mmkv.encode("live_lianmai_status", 2);
            requestPkInfo();
        }
    }

    /**
     * Waits 300 ms, records the chosen icon and then asks for the link name and URL.
     */
    @Override
    public void onCustomLinkSelected(int type) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                promoteVo.extend_icon = type;
                showLinkNameDialog();
            }
        }, 300);
    }

    /**
     * Links to another room: extend_mode 1 with that room id, sent at once.
     */
    @Override
    public void onConnectionSelected(String room_id, int extend_icon) {
        promoteVo.extend_mode = FLAG_ONE;
        promoteVo.external_id = room_id;
        promoteVo.extend_icon = extend_icon;
        updateExtensionInfo();
    }

    /**
     * Shows the loading dialog while offline and dismisses it when the network returns; any
     * exception here is swallowed.
     */
    @Override
    public void onNetworkStateChanged(boolean networkConnected) {
        String pLog = networkConnected + "";
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            if (networkConnected) {
                if (loadingDialogV3 != null) {
                    loadingDialogV3.dismiss();
                }
            } else {
                showLoadingDialog();
            }
        } catch (Exception e) {
        }
    }

    /**
     * pickMode 1 makes the first picked image the virtual camera feed; otherwise the pick is shown
     * as the cover and uploaded. The compressed path is used when present, else the real path.
     */
    @Override
    public void onMediaSelected(List<LocalMedia> result) {
        if (pickMode != 1) {
            for (int i = 0; i < result.size(); i++) {
                LocalMedia media = result.get(0);
                String path = media.getCompressPath();
                if (TextUtils.isEmpty(path)) {
                    path = media.getRealPath();
                }
                File file = new File(path);
                ImageLoader.loadUrl(mActivity, ivCover, path);
                updateLiveInfo(COVER_IMAGE, path);
            }
        } else {
            if (result != null && result.size() >= 1) {
                LocalMedia media = result.get(0);
                String src = media.getCompressPath();
                if (TextUtils.isEmpty(src)) {
                    src = media.getRealPath();
                }
                File file = new File(src);
                // A null bitmap means the image could not be loaded; the user is asked to pick
                // another.
                Bitmap bitmap = BitmapUtils.loadRotatedBitmap(src);
                if (bitmap == null) {
                    showToast("当前图片不支持请重新选择");
                    return;
                }
                // The preview and the active flag change only if the camera stopped and the
                // virtual camera started, both returning 0.
                if (pusher.stopCamera() == 0 && pusher.startVirtualCamera(bitmap) == 0) {
                    ivPause.setVisibility(View.VISIBLE);
                    ivPause.setImageBitmap(bitmap);
                    virtualCameraActive = true;
                }
            }
        }
    }

    /**
     * Requests the permissions and shows the explanation notice. When app_verify is not 0 and
     * CAMERA_STR was set, the request repeats only after permissionRequestInterval has passed
     * since CAMERA_STR_TIME; before that only a toast appears.
     */
    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        permissionPending = true;
        if (WrapperApplication.getConfigs().app_verify == 0) {
            PermissionRequester permissionRequester = new PermissionRequester();
            permissionRequester.requestPermissions(mActivity, permissions, requestCode);
            showAuthorityNotice(getString(R.string.s_s1pydscunchu), getString(R.string.s_sq_pzvideozhibofengmian));
        } else {
            boolean camera = mmkv.decodeBool("CAMERA_STR", false);
            long cameraTime = mmkv.decodeLong("CAMERA_STR_TIME", 0);
            if (camera) {
                if (System.currentTimeMillis() - cameraTime > AppConfig.permissionRequestInterval) {
                    PermissionRequester permissionRequester = new PermissionRequester();
                    permissionRequester.requestPermissions(mActivity, permissions, requestCode);
                    showAuthorityNotice(getString(R.string.s_s1pydscunchu), getString(R.string.s_sq_pzvideozhibofengmian));
                } else {
                    showToast(getString(R.string.s_open_camera_chunchu_permissions));
                }
            } else {
                PermissionRequester permissionRequester = new PermissionRequester();
                permissionRequester.requestPermissions(mActivity, permissions, requestCode);
                showAuthorityNotice(getString(R.string.s_s1pydscunchu), getString(R.string.s_sq_pzvideozhibofengmian));
            }
        }

    }

    /**
     * All permissions granted: opens the image picker for the cover.
     */
    @Override
    public void havePermission(int requestCode) {
        launchPickerWithCallback(1, false, true, false, false);
    }


    /**
     * Resets the co-host and viewing-limit keys in MMKV so nothing from an earlier session carries
     * over, keeps the screen on, dims the overlay backgrounds, adds the gift fragment, watches
     * connectivity and sets up the chat list.
     */
    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        mmkv = WrapperApplication.getDefaultMmkv();
        mmkv.encode("live_lianmai_status", 0);
        mmkv.encode("live_lianmai_user_id", "");
        mmkv.encode("live_lianmai_user_id_ben_di", "");
        mmkv.encode("setting_look_live_authority", 0);
        mmkv.encode("look_live_user_type_key", "");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarHelper.with(this).statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .init();
        setViewAlpha(llLiveCover);
        setViewAlpha(tvUpCover);
        setViewAlpha(llLiveLink);
        setViewAlpha(llLiveInLive);
        setViewAlpha(ivLiveShare);
        setViewAlpha(ivLiveLike);
        setViewAlpha(iv_show_window);
        setViewAlpha(tvLiveComments);
        setViewAlpha(llOnline);
        setViewAlpha(tvRoomId);
        setViewAlpha(ll_lianmai_loding);
        setViewAlpha(ll_tops);
        setViewAlpha(ll_lian_mai_t_user_live);
        giftFragment = GiftShowFragment.newInstance();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.ll_show_gift, giftFragment);
        // commitAllowingStateLoss lets the add go through even if the state has already been
        // saved.
        fragmentTransaction.commitAllowingStateLoss();
        NetBroadcastReceiver netBroadcastReceiver = new NetBroadcastReceiver();
        registerReceiver(netBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        netBroadcastReceiver.setListener(this::onNetworkStateChanged);
        barrageAdapter = new BarrageAdapter();
        if(WrapperApplication.getImManager()!=null&&!TextUtils.isEmpty(WrapperApplication.getImManager().getLoginUser())){
            // The chat adapter gets the logged-in IM user id only when one exists.
            barrageAdapter.setUserId(WrapperApplication.getImManager().getLoginUser());
        }
        liveBarrageRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        liveBarrageRecyclerView.setAdapter(barrageAdapter);
        // Tapping a chat row opens the comment input as a reply to that message.
        barrageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MessageVo msgItem = barrageAdapter.getItem(position);
                showCommentInput(msgItem);
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Loads the ready info, which starts the whole setup chain, and logs event 1000.
        requestReadyInfo();
        postErrorLog(1000);
    }

    /**
     * Sends a reply as a UTF-8 JSON custom message and appends it locally on success; replies from
     * others arrive in the live_chat_reply branch of GroupMsgListener.
     */
    public void sendChatReply(LiveChatReplyVo liveChatReplyVo) {
        String data = new Gson().toJson(liveChatReplyVo);
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        WrapperApplication.getImManager().sendGroupCustomMessage(bytes, groupId, 2, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                MessageVo messageVo = new MessageVo(liveChatReplyVo);
                if (barrageAdapter != null) {
                    barrageAdapter.addMessage(messageVo);
                    if (barrageAdapter.getData() != null && barrageAdapter.getData().size() != 0) {
                        liveBarrageRecyclerView.smoothScrollToPosition(barrageAdapter.getData().size() - 1);
                    }
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // Back opens the close-studio prompt instead of leaving directly.
        showCloseStudioDialog();
    }

    /**
     * Join, leave and dismiss events of the group, moved onto the UI thread. Each event reveals
     * the entrant line and refreshes the member count: 0 names the new viewer (or a guest label)
     * and adds one, 1 subtracts one, 2 asks for the live's status.
     */
    @Subscribe
    public void onBarrageEvent(final BarrageEvent barrageEvent) {
        String sLog = "aa" + barrageEvent.status_barrage;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (llLiveInLive.getVisibility() == View.GONE) {
                    llLiveInLive.setVisibility(View.VISIBLE);
                }
                loadGroupMembers();
                if (barrageEvent.status_barrage == 0) {
                    if (!TextUtils.isEmpty(barrageEvent.nikeName)) {
                        tvLiveInLive.setText(barrageEvent.nikeName);
                    }else {
                        tvLiveInLive.setText(getString(R.string.s_tourists));
                    }
                    onlineCount++;
                } else if (barrageEvent.status_barrage == 1) {
                    onlineCount--;
                } else if (barrageEvent.status_barrage == 2) {
                    String pLog = "group" + barrageEvent.nikeName + "解散";
                    if (!TextUtils.isEmpty(liveId)) {
                        requestLiveDetail(liveId);
                    } else {
                        // Without a live id the id comes after the first "_" of the name, so
                        // "live_123" gives "123"; a name without "_" asks nothing.
                        if (barrageEvent.nikeName.contains("_")) {
                            requestLiveDetail(barrageEvent.nikeName.substring(barrageEvent.nikeName.indexOf("_") + 1));
                        }
                    }
                }
                String sfsd = "onLineNum" + onlineCount;
                tvOnline.setText(String.format("在线 %1$s", onlineCount));
            }
        });
    }

    /**
     * Handles taps for the views listed in the annotation; the switch dispatches on view id, and
     * an id without a case does nothing.
     */
    @OnClick({2131296985, 2131298673, 2131299173, 2131299069, 2131297208, 2131296971, 2131298246, 2131298065,
            2131297204, 2131298064, 2131297970, 2131298137, 2131298236, 2131297968, 2131297099, 2131297226, 2131299406,
            2131299412, 2131299633, 2131296964, 2131298198, 2131298151, 2131298138})
    public void onClick(View view) {
        boolean selected;
        switch (view.getId()) {
            case R.id.iv_close:
                llSkinCare.setVisibility(View.GONE);
                break;
            case R.id.iv_cover:
            case R.id.rl_iv_cover:
                PermissionHelper.requestPermissions(mActivity.getPackageManager(), 69, this,
                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.tv_begin_live:
                // An edited title is saved first, and its success in showContentView then requests
                // the push URL; an unchanged title requests it straight away.
                if (!tvCoverName.getText().toString().equals(readyInfo.room_name)) {
                    updateLiveInfo(ROOM_NAME, tvCoverName.getText().toString());
                    return;
                }
                requestPushUrl();
                break;
            case R.id.iv_common_arrow:
                showCloseStudioDialog();
                break;
            case R.id.ll_flash:
                if (!isCameraFront) {
                    showToast(getString(R.string.s_lamp_flash));
                    return;
                }
                selected = ivFlash.isSelected();
                ivFlash.setSelected(!selected);
                // Toggles the torch to the opposite of the icon's previous state.
                pusher.getDeviceManager().enableCameraTorch(!selected);
                break;
            case R.id.ll_beauty:
                toggleBeautyPanel();
                break;
            case R.id.iv_sel_an:
                ivSelAn.setSelected(!ivSelAn.isSelected());
                llAttribute.setVisibility(ivSelAn.isSelected() ? View.GONE : View.VISIBLE);
                break;
            case R.id.iv_sel_pay:
                // Selected means the host steps away: the camera and microphone stop and a still
                // image is pushed instead, then the pause overlay appears and the top controls
                // hide. Unselected restores the camera and microphone.
                ivSelPay.setSelected(!ivSelPay.isSelected());
                if (ivSelPay.isSelected()) {
                    Bitmap bitmap = decodeResourceBitmap(R.mipmap.bg_zhubolikai);
                    if (pusher.stopCamera() == 0 && pusher.stopMicrophone() == 0) {
                        pusher.startVirtualCamera(bitmap);
                    }
                    showPauseDialog(false);
                    ivCommonArrow.setVisibility(View.INVISIBLE);
                    ivSelPay.setVisibility(View.INVISIBLE);
                } else {
                    if (pusher.stopVirtualCamera() == 0) {
                        pusher.startCamera(true);
                        pusher.startMicrophone();
                    }
                    ivCommonArrow.setVisibility(View.VISIBLE);
                    ivSelPay.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_promote:
                showPromotePopup(view);
                break;
            case R.id.ll_barrage:
                ivBarrage.setSelected(!ivBarrage.isSelected());
                if (ivBarrage.isSelected()) {
                    liveBarrageRecyclerView.setVisibility(View.GONE);
                } else {
                    liveBarrageRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_show_window:
                showCabinetDialog();
                break;
            case R.id.ll_flip:
                isCameraFront = !isCameraFront;
                pusher.getDeviceManager().switchCamera(isCameraFront);
                if (!isCameraFront) {
                    ivFlash.setSelected(false);
                }
                break;
            case R.id.ll_online:
                showOnLineDialog();
                break;
            case R.id.ll_lianmai:
            case R.id.ll_lianmai_loding:
                showLianMaiDialog();
                break;
            case R.id.tv_reset:
                // Reset zeroes whichever of the beauty item or filter is being shown.
                if (effectMode == 0) {
                    applyBeautyLevel(true);
                } else if (effectMode == 1) {
                    applyFilter(true);
                }
                break;
            case R.id.tv_live_comments:
                showCommentInput(null);
                break;
            case R.id.tv_live_share:
                showShareDialog();
                break;
            case R.id.ll_quanxian:
                showAuthorityDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters the IM listener, stops pushing, the camera and the peer player, and releases the
     * peer's render view before the base teardown.
     */
    @Override
    public void onDestroy() {
        WrapperApplication.getImManager().removeSimpleMsgListener(groupMsgListener);
        if (pusher != null) {
            pusher.stopPush();
            pusher.stopCamera();
        }
        if (player != null) {
            player.stopPlay();
        }
        if (playerView != null) {
            playerView.onDestroy();
        }
        super.onDestroy();
    }


    /**
     * Only failures with a URL are looked at. Code 50005 from get_push_url shows the host pause
     * overlay, pauses the pusher and hides the preview controls.
     */
    @Override
    public void onError(ApiResult params) {
        super.onError(params);
        if (params == null || TextUtils.isEmpty(params.getUrl())) {
            return;
        }
        if (params.getUrl().contains("api/v197.live/get_push_url.html") && params.getCode() == 50005) {
            showPauseDialog(true);
            pausePusher();
            ivCommonArrow.setVisibility(View.INVISIBLE);
            ivSelPay.setVisibility(View.INVISIBLE);
            rlLivePrepare.setVisibility(View.GONE);
            ivSelAn.setVisibility(View.GONE);
        } else if (params.getUrl().contains("api/v197.live/get_zb_pk_info.html")) {

        }
    }

    /**
     * Co-host signals delivered through EventBus go straight to handleLianMaiMessage.
     */
    @Subscribe
    public void onLianMaiEvent(final LianMaiHolder lianMaiHolder) {
        handleLianMaiMessage(lianMaiHolder.lianMai);
    }


    /**
     * Pauses both the peer player and the pusher while the screen is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pauseAudio();
            player.pauseVideo();
        }
        pausePusher();
    }

    /**
     * Engine level is the bar value divided by 10, kept within 1 to 9: 50 gives 5, 7 gives 0 and
     * becomes 1, 100 gives 10 and becomes 9. The bar value is cached for display and the level is
     * sent to the engine for the current beauty item or, in filter mode, the current filter.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int progerInt = progress / 10;
        progerInt = progerInt == 0 ? 1 : progerInt;
        progerInt = progerInt == 10 ? 9 : progerInt;
        String pLog = "progress=" + progress + " progerInt=" + progerInt + "  beautyType=" + beautyType;
        tvProgress.setText(String.valueOf(progress));
        if (effectMode == 0) {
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
                default:
                    break;
            }
        } else if (effectMode == 1) {
            // Filter strength is the level divided by 10, so a bar at 73 gives level 7 and
            // strength 0.7.
            filterProgress[filterIndex] = progress;
            filterLevels[filterIndex] = progerInt;
            beautyManager.setFilterStrength(filterLevels[filterIndex] / 10f);
        }
    }

    /**
     * Ends the pending notice and checks that nothing was denied; an empty grantResults array
     * leaves the flag true. Only request code 69 (the cover picker) is handled: granted opens the
     * picker, denied offers the settings page, and when app_verify is not 0 it does so only after
     * the interval since the stored time has passed, then stamps the time.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionPending = false;
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        boolean weHavePermission = true;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                weHavePermission = false;
                break;
            }
        }
        if (requestCode == 69) {
            if (weHavePermission) {
                havePermission(69);
            } else {
                String ts = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + getString(R.string.s_kaxcqxzhifo_fengmian);
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    showSettingsDialog(ts);
                } else {
                    // With no stored time the default 0 makes the difference the whole current
                    // epoch time.
                    if (System.currentTimeMillis() - mmkv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0) > AppConfig.permissionRequestInterval) {
                        showSettingsDialog(ts);
                    } else {
                        showToast(getString(R.string.s_open_camera_chunchu_permissions));
                    }
                    mmkv.encode("WRITE_EXTERNAL_STORAGE_STR", true);
                    mmkv.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Resumes the peer player and the pusher when the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.resumeAudio();
            player.resumeVideo();
        }
        resumePusher();
    }

    /**
     * Routes each successful answer by URL: ready info runs setup, push URL starts pushing,
     * keywords fill the mask list, session info starts playing the peer, live detail handles a
     * dismissed group, and the update calls confirm or continue their flows.
     */
    @Override
    public void showContentView(String url, BaseVo baseVo) {
        if (url.contains("api/live/update_live_info.html")) {
            if (updateField == COVER_IMAGE) {
                showToast(getString(R.string.s_modify_success));
            } else if (updateField == ROOM_NAME) {
                requestPushUrl();
            }
        } else if (url.contains("api/live/get_open_live_ready_info.html")) {
            readyInfo = (ReadyInfoVo) baseVo;
            setupLivePusher();
        } else if (url.contains("api/common/get_filter_keywords.html")) {
            filterKeywords = ((KeywordsVo) baseVo).keywords;
        } else if (url.contains("api/v197.live/get_push_url.html")) {
            playInfo = (PlayInfoListVo.ListDTO) baseVo;
            startPushAndShow();
        } else if (url.contains("api/live/update_extension_info.html")) {
            if (promoteDialog != null) {
                promoteDialog.dismiss();
            }
        } else if (url.contains("api/v197.live/zb_pk_customer_msg.html")) {
            // Only a confirmed live_start_pk moves on: status 2, the server is told the session
            // started and the session info is requested.
            switch (pkMethod) {
                case "live_start_pk":
                    mmkv.encode("live_lianmai_status", 2);
                    setZbPkLiveState(FLAG_ONE);
                    requestPkInfo();
                    break;
            }
        } else if (url.contains("api/v197.live/get_zb_pk_info.html")) {
            this.pkInfo = (OtherVo) baseVo;
            player.startLivePlay(pkInfo.t_play_url);
        } else if (url.contains("api/v197.live/get_live_detail_info.html")) {
            LiveDetailVo liveDetailVo = (LiveDetailVo) baseVo;
            handleLiveDetail(liveDetailVo);
        }
    }

    /**
     * Receives group custom and text messages from the IM SDK and moves their handling onto the UI
     * thread.
     */
    public class GroupMsgListener extends V2TIMSimpleMsgListener {
        public GroupMsgListener() {
        }

        @Override
        public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
            super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String pLog = "GroupCustom msgID=" + msgID + " groupID=" + groupID + " sender=" + sender.toString() + " text" + new String(customData);
                    String msg = new String(customData);
                    if (lastCustomMessage.equals(msg)) {
                        return;
                    }
                    LiveChatReplyVo liveChatReplyVo = new Gson().fromJson(msg, LiveChatReplyVo.class);
                    // Replies with empty contents are not added.
                    if (liveChatReplyVo != null && liveChatReplyVo.businessID.equals("live_chat_reply")) {
                        MessageVo messageVo = new MessageVo(liveChatReplyVo);
                        if (barrageAdapter != null) {
                            if (messageVo.liveChatReplyVo != null && !TextUtils.isEmpty(messageVo.liveChatReplyVo.contents)) {
                                barrageAdapter.addMessage(messageVo);
                                if (barrageAdapter.getData() != null && barrageAdapter.getData().size() != 0) {
                                    liveBarrageRecyclerView.smoothScrollToPosition(barrageAdapter.getData().size() - 1);
                                }
                            }
                        }
                    } else {
                        LiveCustomMessageVo liveCustomMessageVo = new Gson().fromJson(msg, LiveCustomMessageVo.class);
                        // Custom messages without a method (tips from the user's other IM groups) are skipped.
                        if (liveCustomMessageVo.method == null) {
                            return;
                        }
                        // Messages whose live_id is empty or names another live get only the
                        // product open and close handling and stop here, without updating
                        // lastCustomMessage; messages for this live fall through to the switch
                        // below.
                        if (TextUtils.isEmpty(liveCustomMessageVo.live_id) || !liveCustomMessageVo.live_id.equals(readyInfo.live_id)) {
                            switch (liveCustomMessageVo.method) {
                                case "open_live_product":
                                    rl_show_window.setVisibility(View.VISIBLE);
                                    readyInfo.live_pro_state = "1";
                                    if (promotePopup != null) {
                                        promotePopup.setGoodsVisible(readyInfo.live_pro_state);
                                    }
                                    break;
                                case "close_live_product":
                                    readyInfo.live_pro_state = "0";
                                    rl_show_window.setVisibility(View.GONE);
                                    if (promotePopup != null) {
                                        promotePopup.setGoodsVisible(readyInfo.live_pro_state);
                                    }
                                    if (goodsDialog != null) {
                                        goodsDialog.dismiss();
                                    }
                                    if (cabinetDialog != null) {
                                        cabinetDialog.dismiss();
                                    }
                                    break;
                            }
                            return;
                        }
                        switch (liveCustomMessageVo.method) {
                            // Passes the gift to the gift fragment as an intent extra through
                            // onActivityResult, rewrites the tip count and refreshes the viewer
                            // list if it is showing.
                            case "send_gift":
                                if (liveCustomMessageVo != null && !TextUtils.isEmpty(liveCustomMessageVo.live_id) && !TextUtils.isEmpty(LiveActivityV2.this.liveId) && !liveCustomMessageVo.live_id.equals(LiveActivityV2.this.liveId)) {
                                    return;
                                }
                                Intent intent = new Intent();
                                intent.putExtra("liveCustomMessageVo", liveCustomMessageVo);
                                giftFragment.onActivityResult(0, 0, intent);
                                tvEExceptional.setText(String.format(getString(R.string.s_exceptional), liveCustomMessageVo.gift_count));
                                if (onLineDialog != null && onLineDialog.getDialog() != null && onLineDialog.getDialog().isShowing()) {
                                    onLineDialog.onRefresh();
                                }
                                break;
                            case "update_agree_count":
                                tvLiveLikNumber.setText(liveCustomMessageVo.agree_count);
                                break;
                            case "update_live_extension_info":
                                // The link row appears only when URL, title and icon are all set;
                                // icon 0 hides it and 1 to 3 choose the icon.
                                if (!TextUtils.isEmpty(liveCustomMessageVo.extend_url) && !TextUtils.isEmpty(liveCustomMessageVo.extend_title) && liveCustomMessageVo.extend_icon != 0) {
                                    llLiveLink.setVisibility(View.VISIBLE);
                                    tvLiveLinkName.setText(liveCustomMessageVo.extend_title);
                                }
                                switch (liveCustomMessageVo.extend_icon) {
                                    case 0:
                                        llLiveLink.setVisibility(View.GONE);
                                        break;
                                    case 1:
                                        ivLiveSvLink.setImageResource(R.mipmap.links);
                                        break;
                                    case 2:
                                        ivLiveSvLink.setImageResource(R.mipmap.cheche);
                                        break;
                                    case 3:
                                        ivLiveSvLink.setImageResource(R.mipmap.dianpu);
                                        break;
                                    default:
                                        break;
                                }
                                webParameter.title = liveCustomMessageVo.extend_title;
                                webParameter.loadUrl = liveCustomMessageVo.extend_url;
                                tvLiveLinkName.setText(liveCustomMessageVo.extend_title);
                                break;
                            case "live_set_top":
                                ll_tops.setVisibility(View.VISIBLE);
                                // Three colour spans over the text: the two-character prefix gets
                                // a background, then the name with " :", then the content. For the
                                // nick "Ann", n is "Ann :" (5 chars), so the spans cover 0 to 2, 2
                                // to 7 and 7 to the end.
                                String n = liveCustomMessageVo.nick_name + " :";
                                String title = String.format("置顶%1$s%2$s", n, liveCustomMessageVo.content);
                                SpannableString topString = new SpannableString(title);
                                topString.setSpan(new ColorBackgroundSpan(Color.parseColor(ThemeColors.getColorPrimary()), Color.parseColor("#FEFEFE")), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                topString.setSpan(new ForegroundColorSpan(Color.parseColor("#7FE5FF")), 2, n.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                topString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), n.length() + 2, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                tv_top_text.setText(topString);
                                // The pinned message hides by itself after set_top_time seconds,
                                // for example 10 gives 10000 ms.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ll_tops.setVisibility(View.GONE);
                                    }
                                }, liveCustomMessageVo.set_top_time * 1000);
                                break;
                            case "live_cancel_set_top":
                                ll_tops.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    }
                    // Stored only after a message has been fully handled, for the repeat check at
                    // the top.
                    lastCustomMessage = msg;
                }
            });
        }

        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            super.onRecvGroupTextMessage(msgID, groupID, sender, text);
            String pLog = "msgID=" + msgID + " groupID=" + groupID + " sender=" + sender.toString() + " text" + text;
            if (groupID.equals(groupId)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageVo messageVo = new MessageVo(groupID, sender.getUserID(), sender.getNickName(), text);
                        if (barrageAdapter != null) {
                            barrageAdapter.addMessage(messageVo);
                            if (barrageAdapter.getData() != null && barrageAdapter.getData().size() != 0) {
                                liveBarrageRecyclerView.smoothScrollToPosition(barrageAdapter.getData().size() - 1);
                            }
                        }
                    }
                });
            }
        }

    }

    // Accessors for the countdown and comment-input helpers of this screen (LiveCountdownDialog,
    // LiveCountdownHandler, CommentInputDialog and its listeners and runnables).
    static Handler getTimerHandler(LiveActivityV2 activity) {
        return activity.handler;
    }

    static void setTimerHandler(LiveActivityV2 activity, Handler handler) {
        activity.handler = handler;
    }

    static LiveChatReplyVo getChatReply(LiveActivityV2 activity) {
        return activity.chatReplyVo;
    }

    static void setChatReply(LiveActivityV2 activity, LiveChatReplyVo chatReplyVo) {
        activity.chatReplyVo = chatReplyVo;
    }

    static String getCommentText(LiveActivityV2 activity) {
        return activity.inputText;
    }

    static void setCommentText(LiveActivityV2 activity, String inputText) {
        activity.inputText = inputText;
    }

    static LinearLayout getInputLayout(LiveActivityV2 activity) {
        return activity.lastLayout;
    }

    static void setInputLayout(LiveActivityV2 activity, LinearLayout layout) {
        activity.lastLayout = layout;
    }

    /**
     * Both context accessors hand out the same activity context.
     */
    static Context getHostContext(LiveActivityV2 activity) {
        return activity.mActivity;
    }

    static Context getInputContext(LiveActivityV2 activity) {
        return activity.mActivity;
    }

    /**
     * Wires a helper's input through setupSearchInput.
     */
    static void focusInput(LiveActivityV2 activity, EditText input) {
        activity.setupSearchInput(input);
    }

    /**
     * Joins the room's IM group and records its id through joinGroup.
     */
    static void loadRoom(LiveActivityV2 activity, String groupId) {
        activity.joinGroup(groupId);
    }

    static void requestFilterKeywords(LiveActivityV2 activity) {
        activity.requestFilterKeywords();
    }

    /**
     * Sends or locally shows chat text through sendBarrage with the same myContent rule.
     */
    static void sendChatMessage(LiveActivityV2 activity, String text, boolean myContent) {
        activity.sendBarrage(text, myContent);
    }

    static void showToast(LiveActivityV2 activity, String text) {
        activity.showToast(text);
    }
}
