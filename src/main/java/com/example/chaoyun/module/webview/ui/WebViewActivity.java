package com.example.chaoyun.module.webview.ui;

import ad.splash.ExpressInterstitial;
import ad.splash.RewardVideoAd;
import app.ui.base.BaseBottomDialog;
import app.ui.presenter.BasePresenter;
import app.util2.PermissionHelper;
import app.util2.RequestParams;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import com.baidu.mobads.sdk.api.AdView;
import com.czp.library.ArcProgress;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.UserInfoIdVo;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.AuthCodeVo;
import com.example.chaoyun.module.webview.vo.SchemeVo;
import com.example.chaoyun.module.webview.vo.ShareDataVo;
import com.example.chaoyun.module.webview.vo.WebViewVo;
import com.just.agentweb.AgentWeb;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import ad.splash.JsonAdCallback;
import app.network.endpoints.AdUtils;
import app.network.endpoints.AppConfig;
import app.network.endpoints.LocationCache;
import app.util2.BaseParams;
import app.util2.RsaUtils;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import com.alibaba.fastjson.JSON;
import com.baidu.mobads.sdk.api.ActionBarColorTheme;
import com.baidu.mobads.sdk.api.AppActivity;
import com.valrabex.wrapper.vo.PlatformBaseVo;
import com.example.chaoyun.module.news.ui.PlatformDetailsActivity;
import com.example.chaoyun.module.webview.vo.CheckUrlVo;
import com.google.gson.Gson;
import com.just.agentweb.QuickCallJs;
import com.pay.paytypelibrary.base.OnPayResultListener;
import com.pay.paytypelibrary.base.OrderInfo;
import com.pay.paytypelibrary.base.PayUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import java.util.Map;
import org.json.JSONObject;
import app.cache.download.UiUtils;
import android.os.Build;
import android.os.Environment;
import com.example.chaoyun.module.webview.vo.ClickRedEnvelopesVo;
import com.example.chaoyun.module.webview.vo.RiskControlVo;
import com.example.chaoyun.module.webview.vo.VideoLink;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import app.cache.download.DownloadCache;
import app.common.LoadingDialog;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import androidx.annotation.RequiresApi;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.videoplayer.activity.VideoViewActivityV3;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import java.util.HashMap;
import ad.splash.AdLogger;
import app.network.endpoints.ApiEndpoints;
import app.util2.IconShapeHelper;
import app.valrabex.core.adapter.ViewHolder;
import app.common.RoundRectDrawable;
import app.cache.core.ImageLoader;
import app.net.http.OkGoClient;
import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.joooonho.SelectableRoundedImageView;
import com.just.agentweb.AgentWebConfig;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import app.cache.download.BitmapUtils;
import lib.common.core.config.SettingsStore;
import app.network.endpoints.AdSwitches;
import app.util2.TimeFormatUtils;
import android.content.DialogInterface;
import android.provider.Settings;
import android.widget.EditText;
import com.example.chaoyun.module.webview.vo.FavoritesVo;
import com.example.chaoyun.module.webview.vo.ShareVo;
import android.Manifest;
import app.client.core.helper.ShareUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import com.example.chaoyun.ScanActivity;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import org.greenrobot.eventbus.EventBus;
import common.app.core.event.model.ReservedModelH;
import app.cytetra.SoftInputResizer;
import common.ui.base.util.ClipboardUtils;
import app.common.PermissionRequester;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.module.im.ui.SendFriendActivity;
import com.example.chaoyun.module.me.ui.ComplaintsActivity;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.tencent.qcloud.tim.uikit.modules.vo.ConsultingVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ShareFriendVo;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import me.winds.widget.usage.TitleView;
import app.common.core.event.live.LianMaiHolder;
import app.util2.IconResources;
import app.net.request.ApiResult;
import com.google.zxing.integration.android.IntentResult;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import androidx.annotation.NonNull;
import butterknife.ButterKnife;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import org.greenrobot.eventbus.Subscribe;
import app.common.core.event.wechat.IdentifiedHolder;
import base.module.core.event.model.NameHolder;
import app.util2.ConfigCache;
import android.webkit.JavascriptInterface;
import butterknife.OnClick;
import com.example.chaoyun.module.me.ui.RealActivity;
import com.example.chaoyun.module.me.ui.RealActivityV2;
import com.example.chaoyun.videoplayer.event.GeneralEvent;
import com.tencent.imsdk.v2.V2TIMCallback;
import app.czp.arc.CircleAvatarPainter;
import com.example.chaoyun.module.map.MapActivity;
import com.example.chaoyun.module.me.ui.UserHomeActivity;
import com.google.gson.reflect.TypeToken;

/**
 * Activity that shows a page through AgentWeb. It also takes share selection, request parameter,
 * permission, Tencent location and map LocationSource callbacks.
 * Web page screen. It reads webParameterVo from the intent, handles the share dialog choices, asks
 * for permissions by request code, and acts as the map's location source and location listener.
 * Web page host that also runs rewarded video ads, location updates, sharing and red envelope
 * lookups. Server replies come back through the presenter, keyed by the response class passed to
 * postData.
 */
public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareSelectListener, ShareUtils.ShareCallback, PermissionHelper.PermissionCallback, TencentLocationListener, LocationSource {
    /**
     * Launch parameters from the "webParameterVo" extra, read in initView. Their loadUrl becomes
     * url, and their id, title, platform_num and picture fields feed sharing, favorites, reports
     * and platform details. initView reads loadUrl without a null check, so every intent that
     * opens this activity must carry the extra, as createIntent and startWebViewActivity do.
     */
    public WebParameterVo webParameter;
    public AgentWeb agentWeb;
    public String currentUrl;
    public int pageType;
    public String pageTitle;
    /**
     * Share payload of url, title, image and description. buildShareData seeds it just before
     * initWebView, page title and navigation callbacks overwrite url and title, and the setShare
     * bridge event replaces all four. onShareSelected and handleShare read it, so it must exist
     * before the share sheet is used.
     */
    public ShareDataVo shareData;
    /**
     * Last user-info reply. showContentView branches on auth_status for the system check and on
     * status for the extended check.
     */
    public UserInfoIdVo userInfo;
    /**
     * Holds value.callback_name from the getUserLookVideoTime bridge event; getPayUrl reads it
     * back when the reply script is built.
     */
    public String payUrl;
    /**
     * Parameters of the linked page announced by setNewsExtendLink; a tap on ll_con_link opens a
     * new WebViewActivity with them.
     */
    public WebParameterVo webParameter2;
    /**
     * Last bridge request whose event stores itself here. The ad close handlers, the QR scan
     * result, auth code replies, the favorites reply and the pay result dialog read callback and
     * value.callback_name from it to answer the page, so it stays null until the page sends one of
     * those events.
     */
    public WebViewVo webViewVo;
    /**
     * Every JsBridge.test call parses its JSON into this before the event switch, so it holds the
     * newest request, including events such as openMap or getRsaEncryptParam that leave webViewVo
     * unchanged.
     */
    public WebViewVo loadedWebViewVo;
    /**
     * URL loaded after a login or verification round trip; startRealNameAuth sets it from
     * callback_link and changeAccount from successUrl. onActivityResult and the user-info replies
     * load it only when it is non-empty.
     */
    public String callbackUrl;
    /**
     * Image source for showLoadingDialog2's save action, read through getShareTitle: text that
     * starts with http is downloaded, and anything else goes to BitmapUtils.decodeBase64.
     */
    public String currentUrl3;
    public boolean loading;
    /**
     * Outer-app scheme list from the server. It is stored just before initWebView runs, and
     * shouldOverrideUrlLoading walks its data list on navigations, so it must be set before the
     * web view loads anything.
     */
    public SchemeVo schemeVo;
    /**
     * initLocation2 creates both location objects, and deactivate clears them after the first fix,
     * so activate must come after initLocation2.
     */
    public TencentLocationManager locationManager;
    public TencentLocationRequest locationRequest;
    /**
     * Set when the user leaves for app settings from the location permission dialog; onRestart
     * then clears it and reruns loadData, so the location branch is tried again.
     */
    public boolean locationEnabled;
    public static final String SAVE_IMAGE_LIST = "saveImageList";
    /**
     * Values of the "type" extra. openWebPage opens pages with CODE_STATE_THREE, onMemberEvent
     * reopens with 1, and onShareSelected treats type 1 as a news page for friend sharing and
     * reports.
     */
    public static final int CODE_STATE_ONE = 1;
    public static final int CODE_STATE_TWO = 2;
    public static final int CODE_STATE_THREE = 3;
    /**
     * Event names carried in the page's "event" field. JsBridge.test switches on these, some
     * through these constants and some through the same text written as literals.
     */
    public static final String ACTION_SET_SHARE = "setShare";
    public static final String HIDE_SHARE = "hideShare";
    public static final String ACTION_TO_LOGIN = "toLogin";
    public static final String ACTION_GET_AUTH_CODE = "getAuthCode";
    public static final String GET_RSA_ENCRYPT_PARAM_METHOD = "getRsaEncryptParam";
    public static final String ACTION_START_REAL_NAME_AUTH = "startRealNameAuth";
    public static final String ACTION_OPEN_NEWS_BANNER_AD = "openNewsBannerAd";
    public static final String ACTION_HIDE_TUI_GUANG = "hideTuiGuang";
    public static final String ACTION_SHOW_TUI_GUANG = "showTuiGuang";
    public static final String ACTION_SAVE_IMAGE = "saveImage";
    public static final String ACTION_OPEN_WEB_PAGE = "openWebPage";
    public static final String OPEN_SANDE_MINI_PROGRAM_METHOD = "openSandeMiniProgram";
    public static final String ACTION_OPEN_MAP = "openMap";
    public static final String ACTION_OPEN_QR_CODE = "openQrCode";
    public static final String ACTION_OPEN_MINI_PROGRAM = "openMiniProgram";
    public static final String ACTION_GET_USER_LOOK_VIDEO_TIME = "getUserLookVideoTime";
    public static final String SEND_EQUIPMENT_STEPS = "sendEquipmentSteps";
    public static final String ACTION_OPEN_JUHE_AD = "openJuheAd";
    public static final String ACTION_TO_USER_INDEX = "toUserIndex";
    public static final String ACTION_SET_NEWS_EXTEND_LINK = "setNewsExtendLink";
    public static final String SET_H5_PAY_CALLBACK_LINK_METHOD = "setH5PayCallbackLink";
    public static final String CHANGE_ACCOUNT_KEY = "changeAccount";
    public static final String ACTION_SET_NEWS_ADVER_HB = "setNewsAdverHb";
    public int screenOrientation;
    /**
     * Timer behind the red-envelope countdown, ticking every 20 ms. startProgressTimer replaces it
     * and cancelProgressTimer stops and clears it, which onStop calls.
     */
    public Timer progressTimer;
    /**
     * Id of the last share option picked; onShareSelected stores it here and then switches on it.
     */
    public int loadCount = 0;
    public String newsUserId;
    /**
     * News id from setNewsAdverHb, sent as news_id with the red-envelope info and open requests.
     */
    public String newsId;
    public String cacheUrl;
    /**
     * Share buttons requested by setShare. onReceivedTitle clears it on every new title so one
     * page's buttons do not carry over, and setShare puts "sendFriend" at the front.
     */
    public List<String> shareChannels = new ArrayList<>();
    /**
     * Created once by showLoadingDialog2 and then reused on every call.
     */
    public BaseBottomDialog helpDialog;
    /**
     * Explanation dialog built by showAuthorityDialog for each permission request;
     * onRequestPermissionsResult dismisses it as soon as the system answers.
     */
    public BaseBottomDialog authDialog;
    /**
     * The map objects are looked up once in loadData when the page wants GPS. tencentMap becomes
     * the location source in initLocation2.
     */
    public TencentMap tencentMap;
    public SupportMapFragment mapFragment;
    public FragmentManager fragmentManager;
    /**
     * Sent to the page as the "appgps" request header in initWebView. The values start at 0.0,
     * come from LocationCache or onLocationChanged, and activate resets them to 0.0 until a fix
     * arrives.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;
    /**
     * createRewardVideoAd returns this object whenever it is set, so only the first call's
     * position id and listener are used for later loads.
     */
    public RewardVideoAD rewardVideoAd;
    public int lastPageIndex = -1;
    /**
     * Stamped whenever an ad is requested. reportAdOpen puts it in the tag next to the user's
     * phone, so the open report and the later close report carry the same time.
     */
    public long lastAdTime;
    /**
     * Fallback view inflated from no_ad_view in showBannerAd; when the AdView reports an error,
     * this view replaces the container's content.
     */
    public View bannerHolder;
    /**
     * Set by setShare from value.is_collection; showTuiGuang shows the link bar only while it is
     * true, read through isLoading.
     */
    public boolean bannerVisible;
    public boolean adActive = false;
    public boolean adActive2 = false;
    public String adPlacementId = "zjad_YOUR_PLACEMENT_ID";
    /**
     * Persistent MMKV store for ad rotation positions, back-off stamps, per-ad back-off records,
     * the URL blacklist cache and permission-denial timestamps. initView fills it if it is null,
     * and the bridge fills it again from WrapperApplication.getMmkv if it is still null.
     */
    public MMKV kvStore;
    /**
     * Filled by loadBaiduRewardAd's load callback and shown by playKsVideo.
     */
    public KsInterstitialAd ksInterstitialAd;
    /**
     * Created and loaded by loadBaiduInterstitial; its listener shows it once its video has
     * downloaded.
     */
    public ExpressInterstitial baiduInterstitial;
    /**
     * Cleared at the start of each loadKsRewardVideo and set from the first ad in the load result.
     */
    public KsRewardVideoAd ksRewardVideoAd;
    /**
     * Created anew on each showRewardAd(String) call.
     */
    public RewardVideoAd rewardAd;
    /**
     * 10-second guard started by scheduleTimeout. Both fields are null while no timeout is
     * pending, which is how scheduleTimeout avoids starting a second one.
     */
    public Timer loadTimer;
    public TimerTask loadTimerTask;
    /**
     * applyPermission sets it to true and onRequestPermissionsResult sets it to false. The delayed
     * show in showAuthorityDialog runs only while it is true, so a system answer within 480 ms
     * keeps the explanation dialog from appearing.
     */
    public boolean firstPageLoad = true;
    public AdView adView;
    public UnifiedBannerView bannerView;
    /**
     * Index into configs.adconfig_ext for reward-ad rotation, stored as this_show_ad_position.
     * showNextAd may leave it equal to the list size, and the next showNextAd call treats that as
     * the end of the rotation.
     */
    public int bannerIndex = 0;
    public boolean rewardFinished = false;
    /**
     * Starts true; showNextAd sets it to false once the rotation runs past adconfig_ext unless
     * forceAdShow is set.
     */
    public boolean canShowAd = true;
    /**
     * Spinner built by showLoadingDialog, which the user cannot cancel. onResume, the ad
     * callbacks, the download callbacks and the 10-second timeout dismiss it.
     */
    public BaseBottomDialog loadingDialog;
    /**
     * Red-envelope countdown in 20 ms ticks: setNewsAdverHb sets totalTicks to time_len*1000/20,
     * so 15 seconds gives 750 ticks, and elapsedTicks counts up from 0.
     */
    public int totalTicks;
    public boolean fullScreen;
    public int elapsedTicks;
    /**
     * time_len from setNewsAdverHb, sent as time_len when the red envelope is opened.
     */
    public int refreshCount;
    /**
     * Daily cap from openNewsBannerAd's one_day_times; the banner close handler raises the stored
     * daily count only while this is non-zero.
     */
    public int oneDayTimes;
    /**
     * Ad id that showNextAd picked last. The rewarded-video error handler files its back-off
     * record under this id, and showNextAd looks records up by it.
     */
    public String cacheKey = "";
    /**
     * App-wide configuration read in initView. out_ad_platform picks the default ad SDK (the
     * switches handle 1, 3 and 4), adconfig_ext lists the other entries, and app_verify changes
     * the permission and ad rules.
     */
    public ConfigsVo configs;
    /**
     * From the isShowForwardAndBack extra; when it is true, or type is 2, onPageFinished can show
     * the back/forward bar.
     */
    public boolean adEnabled;
    public boolean adLoaded;
    /**
     * Ad id of the app's own video ad. loadVideoLink receives it once storage permission 41 is
     * granted.
     */
    public String customerId = "";
    /**
     * adPlatform 0, adPosition -1 and an empty adUnitId mean no ad was picked locally, so showAd
     * falls back to the configured platform.
     * adPosition -1 means no alternative entry has been chosen yet, so the first scan can pick index 0.
     */
    public int adPlatform = 0;
    public int adPosition = -1;
    public String adUnitId = "";
    /**
     * setPageState sets it to 1 on each allowed navigation. A blacklist reply or error that finds
     * 1 only resets it to 0 instead of requesting the scheme list again.
     */
    public int blackCheckState;
    /**
     * Banner fallback state: authType is the adconfig_ext index already tried, with -1 meaning
     * none, and adCounter is that entry's platform. switchBannerAd advances both, and
     * refreshBanner uses them once all three are set.
     */
    public int adCounter = 0;
    public int authType = -1;
    /**
     * These three are static, so each dialog slot is shared by every instance of this activity and
     * stays set until the instance that created the dialog is destroyed. getLoadingDialog, getTipDialog and
     * getAgreementDialog read them without needing an instance.
     */
    public static AlertDialog alertDialog;
    public static AlertDialog alertDialog2;
    public static AlertDialog allFilesDialog;
    /**
     * Banner key of the adconfig_ext entry that switchBannerAd picked.
     */
    public String authValue = "";
    /**
     * Keeps loadBaiduRewardAd from starting a second load while one is pending; both load
     * callbacks reset it.
     */
    public boolean adShown = false;
    /**
     * Set to 2 by the openJuheAd type "3" and openNewsBannerAd events. The banner close handler
     * records a daily view only when it equals 1.
     */
    public int adLoadCount;
    /**
     * Copied from webParameter.saas_id by requestPlatformBaseInfo and passed to
     * PlatformDetailsActivity.
     */
    public int saasId;
    /**
     * Index into the picked entry's ad_app_jili_key_android_list, stored as
     * this_show_reward_ad_position.
     */
    public int adLoadIndex;
    /**
     * Platform number of the entry showNextAd picked; showNextAd's last switch uses it to choose
     * the SDK.
     */
    public int adLoadTotal;


    /**
     * Back/forward bar; onPageFinished makes it visible once the history allows going back.
     */
    @BindView(R.id.ll_wv_bottom)
    public LinearLayout ll_wv_bottom;
    @BindView(R.id.ll_left)
    public LinearLayout ll_left;
    /**
     * Forward button; its selected state follows canGoForward after each finished page.
     */
    @BindView(R.id.ll_rlght)
    public LinearLayout ll_rlght;
    /**
     * Parent that AgentWeb places its WebView in, at full size.
     */
    @BindView(R.id.layout_container)
    public LinearLayout layout_container;
    /**
     * Red-envelope button, made visible by setNewsAdverHb; a tap opens the envelope or shows its
     * info.
     */
    @BindView(R.id.rl_web_reward)
    public RelativeLayout RlWebReward;
    @BindView(R.id.tv_title_center)
    public TextView tvTitleCenter;
    @BindView(R.id.iv_title_left)
    public ImageView ivTitleLeft;
    @BindView(R.id.tv_xx)
    public TextView tv_xx;
    @BindView(R.id.ll_con_link)
    public LinearLayout llConLink;
    @BindView(R.id.tv_con_link_name)
    public TextView tvConLinkName;
    @BindView(R.id.iv_con_sv_link)
    public ImageView ivConSvLink;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    /**
     * Notice shown instead of the page for blacklisted hosts; resetTitleBar hides it again.
     */
    @BindView(R.id.ll_is_black)
    public LinearLayout ll_is_black;
    @BindView(R.id.views)
    public View views;
    /**
     * Loading overlay, hidden 600 ms after each finished page.
     */
    @BindView(R.id.ic_loading)
    public RelativeLayout ic_loading;
    @BindView(R.id.iv_loadings)
    public ImageView iv_loadings;
    /**
     * Ring that shows the red-envelope watch countdown; its max is totalTicks, and it turns into
     * an avatar icon with max 0 when done.
     */
    @BindView(R.id.my_web_progress)
    public ArcProgress myWebProgress;
    @BindView(R.id.rl_banner)
    public RelativeLayout rl_banner;
    /**
     * Container that refreshBanner and showBanner fill with banner ads.
     */
    @BindView(R.id.bannerContainer_web)
    public ViewGroup bannerContainer_web;


    // Static accessors used by the activity's callbacks and listeners.
    public static int getElapsedTicks(WebViewActivity activity) {
        return activity.elapsedTicks;
    }

    /**
     * Each setter of this kind returns the value it stored, so a call can be used inside an
     * expression.
     */
    public static int setElapsedTicks(WebViewActivity activity, int ticks) {
        activity.elapsedTicks = ticks;
        return ticks;
    }

    public static int incrementElapsedTicks(WebViewActivity activity) {
        // Post-increment: returns the value from before the bump. With elapsedTicks 3 this returns 3
        // and leaves 4.
        return activity.elapsedTicks++;
    }

    public static int getTotalTicks(WebViewActivity activity) {
        return activity.totalTicks;
    }

    /**
     * Returns true when the URL's host is in the locally cached blacklist; see isUrlInCheckList.
     */
    public static boolean isAllowedUrl(WebViewActivity activity, String s) {
        return activity.isUrlInCheckList(s);
    }

    /**
     * Stores into blackCheckState. Callers read the field directly.
     */
    public static int setBlackCheckState(WebViewActivity activity, int state) {
        activity.blackCheckState = state;
        return state;
    }

    public static int setTotalTicks(WebViewActivity activity, int ticks) {
        activity.totalTicks = ticks;
        return ticks;
    }

    /**
     * Only runs checkUrlBlacklist.
     */
    public static void checkUrlBlacklist(WebViewActivity activity) {
        activity.checkUrlBlacklist();
    }

    /**
     * Encodes the UTF-8 bytes with Base64.DEFAULT, which breaks lines, so buildAdUrl strips the
     * newlines afterward. The catch branch returns an empty string.
     */
    public static String encodeBase64(String s) {
        try {
            return Base64.encodeToString(s.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads the same oneDayTimes that setOneDayTimes writes.
     */
    public static int getOneDayTimes(WebViewActivity activity) {
        return activity.oneDayTimes;
    }

    public static WebViewVo setWebViewVo(WebViewActivity activity, WebViewVo vo) {
        activity.webViewVo = vo;
        return vo;
    }

    /**
     * Stores into currentUrl3, the image source that showLoadingDialog2 saves.
     */
    public static String setShareTitle(WebViewActivity activity, String shareTitle) {
        activity.currentUrl3 = shareTitle;
        return shareTitle;
    }

    public static Activity getActivityForPermission(WebViewActivity activity) {
        return activity.mActivity;
    }

    public static String getSavedUrl(WebViewActivity activity) {
        return activity.url;
    }

    public static String getShareTitle(WebViewActivity activity) {
        return activity.currentUrl3;
    }

    public static Activity getActivityForLocation(WebViewActivity activity) {
        return activity.mActivity;
    }

    public static Activity getActivityForAd(WebViewActivity activity) {
        return activity.mActivity;
    }

    /**
     * Calls openAdRedPackage.
     */
    public static void openAdRedPackage(WebViewActivity activity) {
        activity.openAdRedPackage();
    }

    /**
     * Opens the auth code confirmation dialog directly, without the show_confirm check made by the
     * instance handleAuthCode.
     */
    public static void handleAuthCode(WebViewActivity activity, AuthCodeVo vo) {
        activity.showAuthCodeDialog(vo);
    }

    public static Activity getActivityForPay(WebViewActivity activity) {
        return activity.mActivity;
    }

    public static AgentWeb getAgentWeb(WebViewActivity activity) {
        return activity.agentWeb;
    }

    public static WebViewVo getWebViewVo(WebViewActivity activity) {
        return activity.webViewVo;
    }

    public static Activity getActivityForShare(WebViewActivity activity) {
        return activity.mActivity;
    }

    public static WebViewVo getLoadedWebViewVo(WebViewActivity activity) {
        return activity.loadedWebViewVo;
    }

    /**
     * Sends a share status to the page through callJsShareResult; the share sheet itself comes
     * from the private showShareDialog().
     */
    public static void showShareDialog(WebViewActivity activity, String callback, String callbackName, String share) {
        activity.callJsShareResult(callback, callbackName, share);
    }

    public static WebViewVo setLoadedWebViewVo(WebViewActivity activity, WebViewVo loadedWebViewVo) {
        activity.loadedWebViewVo = loadedWebViewVo;
        return loadedWebViewVo;
    }

    public static String setCallbackUrl(WebViewActivity activity, String callbackUrl) {
        activity.callbackUrl = callbackUrl;
        return callbackUrl;
    }

    /**
     * Requests an auth code for the platform; the reply reaches handleAuthCode through
     * showContentView.
     */
    public static void dispatchBridgeCall(WebViewActivity activity, String platformNum) {
        activity.requestAuthCode(platformNum);
    }

    /**
     * Sends the system real-name user-info request; showContentView branches on the reply's
     * auth_status.
     */
    public static void requestUserInfo(WebViewActivity activity) {
        activity.requestUserInfo();
    }

    /**
     * Sends the extended real-name info request; showContentView branches on the reply's status.
     */
    public static void initBanner(WebViewActivity activity) {
        activity.requestUserExtendInfo();
    }

    public static String setPayUrl(WebViewActivity activity, String payUrl) {
        activity.payUrl = payUrl;
        return payUrl;
    }

    public static String getPayUrl(WebViewActivity activity) {
        return activity.payUrl;
    }

    /**
     * Loads an interstitial-style ad for configs.out_ad_platform through loadAdByPlatform.
     */
    public static void refreshPage(WebViewActivity activity) {
        activity.loadAdByPlatform();
    }

    public static Activity getActivityForRealName(WebViewActivity activity) {
        return activity.mActivity;
    }

    /**
     * Writes into customerId.
     */
    public static String setCustomerId(WebViewActivity activity, String customerId) {
        activity.customerId = customerId;
        return customerId;
    }

    public static ConfigsVo getConfigsVo(WebViewActivity activity) {
        return activity.configs;
    }

    /**
     * Only shows the loading spinner.
     */
    public static void startLocation(WebViewActivity activity) {
        activity.showLoadingDialog();
    }

    public static Activity getActivityForMap(WebViewActivity activity) {
        return activity.mActivity;
    }

    public static MMKV setMmkvStore(WebViewActivity activity, MMKV kvStore) {
        activity.kvStore = kvStore;
        return kvStore;
    }

    /**
     * Advances the reward-ad rotation through showNextAd.
     */
    public static void triggerNextAd(WebViewActivity activity) {
        activity.showNextAd();
    }

    public static int getAdLoadCount(WebViewActivity activity) {
        return activity.adLoadCount;
    }

    public static int setAdLoadCount(WebViewActivity activity, int adLoadCount) {
        activity.adLoadCount = adLoadCount;
        return adLoadCount;
    }

    public static MMKV getMmkvStore(WebViewActivity activity) {
        return activity.kvStore;
    }

    public static void loadBannerAd(WebViewActivity activity) {
        activity.loadBannerAd();
    }

    public static void openQrScan(WebViewActivity activity) {
        activity.openQrScan();
    }

    public static Activity getActivityForQr(WebViewActivity activity) {
        return activity.mActivity;
    }

    public static WebParameterVo setWebParameterVo(WebViewActivity activity, WebParameterVo vo) {
        activity.webParameter2 = vo;
        return vo;
    }

    public static void showMessageToast(WebViewActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Writes oneDayTimes, the same field getOneDayTimes returns.
     */
    public static int setOneDayTimes(WebViewActivity activity, int times) {
        activity.oneDayTimes = times;
        return times;
    }

    public static WebParameterVo getWebParameterVo(WebViewActivity activity) {
        return activity.webParameter2;
    }

    /**
     * Reads newsUserId, the field setNewsUserId writes.
     */
    public static String getNewsUserId(WebViewActivity activity) {
        return activity.newsUserId;
    }

    /**
     * Starts the cashier payment; see startPay.
     */
    public static void handlePayData(WebViewActivity activity, String orderData, WebViewVo.ValueBean.PayDataDTO payData) {
        activity.startPay(orderData, payData);
    }

    /**
     * Returns bannerVisible, which setShare sets from value.is_collection.
     */
    public static boolean isLoading(WebViewActivity activity) {
        return activity.bannerVisible;
    }

    public static String setNewsId(WebViewActivity activity, String newsId) {
        activity.newsId = newsId;
        return newsId;
    }

    /**
     * Opens the pay result dialog, whose buttons load value.cb_url.
     */
    public static void hideBannerAd(WebViewActivity activity) {
        activity.showPayResultDialog();
    }

    /**
     * Sends the um-token update, whose reply logs the user out and opens login.
     */
    public static void setupRewardVideo(WebViewActivity activity) {
        activity.updateUmToken();
    }

    public static void showToastLong(WebViewActivity activity, String text) {
        activity.showToast(text);
    }

    public static boolean setLoading(WebViewActivity activity, boolean loading) {
        activity.loading = loading;
        return loading;
    }

    public static BaseBottomDialog getHelpDialog(WebViewActivity activity) {
        return activity.helpDialog;
    }

    public static boolean setBannerVisible(WebViewActivity activity, boolean bannerVisible) {
        activity.bannerVisible = bannerVisible;
        return bannerVisible;
    }

    /**
     * Returns the static all-files access dialog. The overload that takes an activity returns that
     * instance's loading spinner instead.
     */
    public static AlertDialog getLoadingDialog() {
        return allFilesDialog;
    }

    public static ShareDataVo getShareDataVo(WebViewActivity activity) {
        return activity.shareData;
    }

    public static void toggleOrientation(WebViewActivity activity) {
        activity.toggleOrientation();
    }

    /**
     * Returns the static dialog created by showPermissionDialog(int, String).
     */
    public static AlertDialog getTipDialog() {
        return alertDialog;
    }

    public static void requestOuterAppScheme(WebViewActivity activity) {
        activity.requestOuterAppScheme();
    }

    /**
     * Places a banner from the ExpressInterstitial's SDK family through showBannerAd, scaled by
     * the given width-to-height ratio.
     */
    public static void addBanner(WebViewActivity activity, ViewGroup bannerAdContainer, String bannerAdKey, int bannerWidthPx, int bannerHeightPx) {
        activity.showBannerAd(bannerAdContainer, bannerAdKey, bannerWidthPx, bannerHeightPx);
    }

    public static String setNewsUserId(WebViewActivity activity, String newsUserId) {
        activity.newsUserId = newsUserId;
        return newsUserId;
    }

    /**
     * Writes locationEnabled.
     */
    public static boolean setLocationEnabled(WebViewActivity activity, boolean enabled) {
        activity.locationEnabled = enabled;
        return enabled;
    }

    public static FrameLayout.LayoutParams getBannerLayoutParams(WebViewActivity activity) {
        return activity.createFrameLayoutParams();
    }

    public static void showBanner(WebViewActivity activity, int adPlatform, String id) {
        activity.showBanner(adPlatform, id);
    }

    /**
     * Signs the string and calls the page back with it; see callJsWithSign.
     */
    public static void startLoadCallback(WebViewActivity activity, String i) {
        activity.callJsWithSign(i);
    }

    public static Timer getLoadTimer(WebViewActivity activity) {
        return activity.loadTimer;
    }

    public static Timer setLoadTimer(WebViewActivity activity, Timer loadTimer) {
        activity.loadTimer = loadTimer;
        return loadTimer;
    }

    public static int setRefreshCount(WebViewActivity activity, int refreshCount) {
        activity.refreshCount = refreshCount;
        return refreshCount;
    }

    public static TimerTask getLoadTimerTask(WebViewActivity activity) {
        return activity.loadTimerTask;
    }

    public static TimerTask setLoadTimerTask(WebViewActivity activity, TimerTask finalLoadTimerTask) {
        activity.loadTimerTask = finalLoadTimerTask;
        return finalLoadTimerTask;
    }

    public static void logMessage(WebViewActivity activity, String message) {
        activity.logMessage(message);
    }

    public static WebParameterVo getPageParameter(WebViewActivity activity) {
        return activity.webParameter;
    }

    public static void showInterstitialAd(WebViewActivity activity) {
        activity.showInterstitialAd();
    }

    public static boolean setAdShown(WebViewActivity activity, boolean shown) {
        activity.adShown = shown;
        return shown;
    }

    public static KsInterstitialAd setKsInterstitialAd(WebViewActivity activity, KsInterstitialAd ksInterstitialAd) {
        activity.ksInterstitialAd = ksInterstitialAd;
        return ksInterstitialAd;
    }

    public static RewardVideoAD getRewardAd(WebViewActivity activity) {
        return activity.rewardVideoAd;
    }

    public static View getBannerView(WebViewActivity activity) {
        return activity.bannerHolder;
    }

    public static boolean setRewardFinished(WebViewActivity activity, boolean rewardFinished) {
        activity.rewardFinished = rewardFinished;
        return rewardFinished;
    }

    public static void reportAdOpen(WebViewActivity activity, boolean isOpened) {
        activity.reportAdOpen(isOpened);
    }

    /**
     * Returns cacheKey.
     */
    public static String getCacheKey(WebViewActivity activity) {
        return activity.cacheKey;
    }

    public static void showTipToast(WebViewActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Passes the string to reportAdError.
     */
    public static void reportAdError(WebViewActivity activity, String s) {
        activity.reportAdError(s);
    }

    public static BasePresenter getCommonPresenter(WebViewActivity activity) {
        return activity.presenter;
    }

    public static KsRewardVideoAd setKsRewardVideoAd(WebViewActivity activity, KsRewardVideoAd ksRewardVideoAd) {
        activity.ksRewardVideoAd = ksRewardVideoAd;
        return ksRewardVideoAd;
    }

    /**
     * Returns the all-files access dialog created by showPermissionDialog(String).
     */
    public static AlertDialog getAgreementDialog() {
        return alertDialog2;
    }

    public static void showToastShort(WebViewActivity activity, String message) {
        activity.showToast(message);
    }

    public static void playVideo(WebViewActivity activity, KsVideoPlayConfig ksVideoPlayConfig) {
        activity.showRewardAd(ksVideoPlayConfig);
    }

    /**
     * Returns getTypeLabel(type).
     */
    public static String getTypeLabel(WebViewActivity activity, int type) {
        return activity.getTypeLabel(type);
    }

    public static RewardVideoAd getRewardVideoAd(WebViewActivity activity) {
        return activity.rewardAd;
    }

    public static boolean isFirstPageLoad(WebViewActivity activity) {
        return activity.firstPageLoad;
    }

    public static Activity getActivityForLogin(WebViewActivity activity) {
        return activity.mActivity;
    }

    public static BaseBottomDialog getAuthDialog(WebViewActivity activity) {
        return activity.authDialog;
    }

    /**
     * Interstitial of the UnifiedInterstitialAD family. createInterstitialAd closes and destroys
     * the previous one before replacing it, and showInterstitialAd shows it only while it is
     * valid.
     */
    public UnifiedInterstitialAD interstitialAd;


    /**
     * Replaces any current AdView with a new one for bannerAdKey, places it at the top of the
     * container, and sizes it to the narrower screen side with its height scaled by the given
     * ratio. On error the fallback view fills the container and switchBannerAd tries the next
     * configured platform.
     */
    private void showBannerAd(final ViewGroup bannerAdContainer, String bannerAdKey, int
            bannerWidthPx, int bannerHeightPx) {
        // Detaches the listener from the old view before dropping it, so its late callbacks no
        // longer reach this activity.
        if (adView != null) {
            adView.setListener(null);
            adView = null;
        }
        AppActivity.setActionBarColorTheme(ActionBarColorTheme.ACTION_BAR_BLUE_THEME);
        bannerHolder = getLayoutInflater().inflate(R.layout.no_ad_view, null);
        adView = new AdView(this, bannerAdKey);
        adView.setListener(new JsonAdCallback() {
            @Override
            public void onClosed() {
                logMessage(WebViewActivity.this, "百度广告Banner 横幅广告 onAdSwitch");
            }

            @Override
            public void onConfigReady(JSONObject info) {
                logMessage(WebViewActivity.this, "百度广告Banner 横幅广告 onAdShow " + info.toString());
            }

            @Override
            public void onAdViewReady(AdView adView) {
                logMessage(WebViewActivity.this, "百度广告Banner 横幅广告 onAdReady " + adView);
            }

            @Override
            public void onError(String reason) {
                logMessage(WebViewActivity.this, "百度广告Banner 横幅广告 onAdFailed " + reason);
                // The fallback view is centred and replaces everything in the container, including
                // the failed AdView.
                RelativeLayout.LayoutParams holderLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holderLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                bannerAdContainer.removeAllViews();
                bannerAdContainer.addView(getBannerView(WebViewActivity.this), holderLp);
                switchBannerAd();
            }

            @Override
            public void onEventReady(JSONObject info) {
                logMessage(WebViewActivity.this, "百度广告Banner 横幅广告 onAdClose");
            }

            @Override
            public void onDataReady(JSONObject info) {
                logMessage(WebViewActivity.this, "百度广告Banner 横幅广告 onAdClick ");
            }
        });

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);
        // Taking the smaller of width and height gives the portrait width even when the device is
        // in landscape.
        int screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Multiplying before dividing keeps the ratio from truncating to zero: with width 20,
        // height 3 and a 1080-pixel side, 3*1080/20 gives 162, whereas 3/20 alone would be 0.
        int adHeight = bannerHeightPx * screenWidth / bannerWidthPx;

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(screenWidth, adHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bannerAdContainer.addView(adView, params);
    }


    /**
     * Opens the cashier with the order JSON. On success it launches the mini program that the
     * returned OrderInfo describes, and on error it toasts the message with "111" appended.
     */
    private void startPay(String orderData, final WebViewVo.ValueBean.PayDataDTO payData) {
        PayUtil.CashierPaySingle(WebViewActivity.this, orderData, new OnPayResultListener() {
            @Override
            public void onSuccess(OrderInfo orderInfo) {
                //支付成功
                launchMiniProgram(orderInfo);
                if ("02010005".equals(payData.product_code)) {
                } else if ("02030001".equals(payData.product_code)) {
                } else if ("02040001".equals(payData.product_code)) {
                } else if ("02000002".equals(payData.product_code)) {
                } else if ("02010007".equals(payData.product_code)) {
                }
            }

            @Override
            public void onError(String msg) {
                showToastLong(WebViewActivity.this, msg + "111");
            }
        });
    }


    /**
     * Asks the server whether url is blacklisted. In showContentView, result 1 continues to
     * requestOuterAppScheme and any other result caches the host and shows the notice; onError
     * continues as if the URL were allowed.
     */
    private void checkUrlBlacklist() {
        presenter.postData("api/v198.common/check_url_is_black.html", new RequestParams().getParams(), new BaseParams()
                .put("url", url).getParams()
                , CheckUrlVo.class);
    }


    private boolean isUrlInCheckList(String url) {
        url = url.replace("https://", "");
        url = url.replace("http://", "");
        if (url.indexOf("/") != -1) {
            url = url.substring(0, url.indexOf("/"));
        }
        if (url.indexOf("?") != -1) {
            url = url.substring(0, url.indexOf("?"));
        }
        // With nothing stored, parseArray yields null, both loops are skipped and the method
        // returns false.
        List<CheckUrlVo> urlVos = JSON.parseArray(kvStore.decodeString("save_check_url"), CheckUrlVo.class);
        if (urlVos != null && urlVos.size() != 0) {
            // Walks backwards so removing an expired entry does not shift entries that have not
            // been checked yet.
            for (int i = urlVos.size() - 1; i >= 0; i--) {
                if (System.currentTimeMillis() - urlVos.get(i).time > AppConfig.checkUrlCacheMillis)
                    urlVos.remove(i);
            }
        }
        kvStore.encode("save_check_url", new Gson().toJson(urlVos));

        if (urlVos != null && urlVos.size() != 0) {
            for (int i = 0; i < urlVos.size(); i++) {
                // Matches by containment: a stored "shop.host" also matches the shorter host
                // "host", since the stored text contains it.
                if (urlVos.get(i).url.contains(url)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Uses the cached fix instead of asking for location, then goes straight to the scheme request
     * that leads to initWebView.
     */
    private void initLocation() {
        latitude = LocationCache.getLatitude();
        longitude = LocationCache.getLongitude();
        requestOuterAppScheme();
    }


    /**
     * Listener for UnifiedBannerView banners. On no fill it moves on to the next configured banner
     * platform through switchBannerAd.
     */
    private UnifiedBannerADListener createBannerAdListener() {
        return new UnifiedBannerADListener() {

            @Override
            public void onADReceive() {
                logMessage(WebViewActivity.this, "Banner广告 onADReceive");
            }

            @Override
            public void onNoAD(AdError error) {
                logMessage(WebViewActivity.this, "Banner广告 onNoAD");
                switchBannerAd();
            }

            @Override
            public void onADClosed() {
                logMessage(WebViewActivity.this, "Banner广告 onADClosed");
                // Only when getAdLoadCount returns 1, closing the banner records the close time.
                // It also bumps the daily counter if getOneDayTimes is non-zero, and otherwise
                // resets the counter to 0.
                if (getAdLoadCount(WebViewActivity.this) == 1) {
                    getMmkvStore(WebViewActivity.this).encode("ad_app_news_next_time", System.currentTimeMillis());
                    if (getOneDayTimes(WebViewActivity.this) != 0) {
                        int code = getMmkvStore(WebViewActivity.this).decodeInt("ad_app_news_one_day_times") + 1;
                        getMmkvStore(WebViewActivity.this).encode("ad_app_news_one_day_times", code);
                    } else {
                        getMmkvStore(WebViewActivity.this).encode("ad_app_news_one_day_times", 0);
                    }
                }
            }

            @Override
            public void onADClicked() {
                logMessage(WebViewActivity.this, "Banner广告 onADClicked");
            }

            @Override
            public void onADExposure() {
                logMessage(WebViewActivity.this, "Banner广告 onADExposure");
            }

            @Override
            public void onADLeftApplication() {
            }
        };
    }


    /**
     * Runs without the presenter's dialog. showContentView opens RealActivityV2 or loads
     * callbackUrl depending on the reply's status.
     */
    private void requestUserExtendInfo() {
        presenter.setNeedDialog(false);
        presenter.postData("api/v200.user_auth/get_user_extend_auto_info.html", new RequestParams().getParams(),
                new BaseParams().getParams(), UserInfoIdVo.class);
    }


    /**
     * Forces the opposite orientation of the current configuration. The chrome client calls it
     * through toggleFullScreen when a page enters or leaves a custom view.
     */
    private void toggleOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Builds an interstitial for configs.ad_app_index_key with the click and video listeners
     * attached; the caller must call loadAD, and onRenderSuccess shows it.
     */
    private UnifiedInterstitialAD createInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.close();
            interstitialAd.destroy();
        }
        String positionId = configs.ad_app_index_key;
        interstitialAd = new UnifiedInterstitialAD(this, positionId, createInterstitialListener());
        interstitialAd.setMediaListener(createInterstitialMediaListener());
        interstitialAd.setLoadAdParams(AdUtils.buildLoadAdParams("interstitial"));
        return interstitialAd;
    }


    /**
     * initView reads both extras: type defaults to 2 and isShowForwardAndBack to false when
     * absent.
     */
    public static Intent createIntent(Context context, WebParameterVo webParameterVo, int type, boolean isShowForwardAndBack) {
        return new Intent(context, WebViewActivity.class)
                .putExtra("webParameterVo", webParameterVo)
                .putExtra("type", type)
                .putExtra("isShowForwardAndBack", isShowForwardAndBack);
    }


    private UnifiedInterstitialMediaListener createInterstitialMediaListener() {
        return new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
                logMessage(WebViewActivity.this, "插屏广告 视频 onVideoInit");
            }

            @Override
            public void onVideoLoading() {
                logMessage(WebViewActivity.this, "插屏广告 视频 onVideoLoading");
            }

            @Override
            public void onVideoReady(long videoDuration) {
                logMessage(WebViewActivity.this, "插屏广告 视频 onVideoReady");
            }

            @Override
            public void onVideoStart() {
                logMessage(WebViewActivity.this, "插屏广告 视频 onVideoStart");
            }

            @Override
            public void onVideoPause() {
                logMessage(WebViewActivity.this, "插屏广告 视频 onVideoPause");
            }

            @Override
            public void onVideoComplete() {
                logMessage(WebViewActivity.this, "插屏广告 视频 onVideoComplete");
            }

            @Override
            public void onVideoError(AdError error) {
                logMessage(WebViewActivity.this, "插屏广告 视频 onVideoError");
            }

            @Override
            public void onVideoPageOpen() {
                logMessage(WebViewActivity.this, "插屏广告 视频 onVideoPageOpen");
            }

            @Override
            public void onVideoPageClose() {
                logMessage(WebViewActivity.this, "插屏广告 视频 onVideoPageClose");
            }
        };
    }


    /**
     * Takes platform_num from the last bridge request when it has one, and otherwise from the
     * launch parameters. With a number it asks the server and opens PlatformDetailsActivity from
     * the reply with request code 2; without one it opens the details screen at once with
     * platform_num "-1".
     */
    private void requestPlatformBaseInfo() {
        saasId = webParameter.saas_id;
        String platform_num;
        if (webViewVo != null && webViewVo.value != null && !TextUtils.isEmpty(webViewVo.value.platform_num)) {
            platform_num = webViewVo.value.platform_num;
        } else {
            platform_num = webParameter.platform_num;
        }

        if (!TextUtils.isEmpty(platform_num)) {//查询平台信息
            presenter.setNeedDialog(true);
            presenter.postData("api/message/get_platform_base_info.html", new RequestParams().getParams(),
                    new BaseParams().putUserId().put("platform_num", platform_num).put("saas_id", saasId).getParams(), PlatformBaseVo.class);
        } else {
            PlatformBaseVo platformBaseVo = new PlatformBaseVo();
            platformBaseVo.platform_num = "-1";
            //跳转平台详情
            startActivityForResult(PlatformDetailsActivity.createIntentWithSaasId(mActivity, platformBaseVo, saasId), 2);
        }
    }


    /**
     * 对数据加密签名后回调 js
     */
    private void callJsWithSign(String quick) {
        // Encrypts the page's string with RsaUtils.publicKey and answers through
        // loadedWebViewVo.callback and callback_name with {"sign": ...}. JSONObject.quote wraps
        // each argument so quotes inside them stay within the JavaScript string.
        String sign = RsaUtils.encrypt(RsaUtils.parsePublicKey(RsaUtils.publicKey), quick);
        QuickCallJs jsAccessEntrace = agentWeb.getJsAccessEntrace();
        String format = String.format("AppSdk[%1$s](%2$s,%3$s)",
                JSONObject.quote(loadedWebViewVo.callback),
                JSONObject.quote(loadedWebViewVo.value.callback_name),
                JSONObject.quote("{\"sign\":\"" + sign + "\"}"));
        jsAccessEntrace.quickCallJs(format);
    }


    /**
     * 拼接公共参数并加密后附加到字符串
     */
    private String buildAdUrl(String url) {
        // Joins the common request parameters as key=value pairs separated by "&", appends
        // platform_num, Base64-encodes the result and returns the url followed by "
        // ___<encoded>___".
        StringBuffer stringBuffer = null;
        for (Map.Entry<String, String> entry : new RequestParams().getParams().entrySet()) {
            if (stringBuffer == null) {
                stringBuffer = new StringBuffer();
                stringBuffer.append(entry.getKey());
                stringBuffer.append("=");
                stringBuffer.append(entry.getValue());
            } else {
                stringBuffer.append("&").append(entry.getKey())
                        .append("=").append(entry.getValue());
            }
        }
        stringBuffer.append("&").append("platform_num=").append(webParameter.platform_num);
        String unencode = "stringBuffer加密前 " + stringBuffer.toString();
        // Base64.DEFAULT inserts line breaks, so the replaceAll below is what keeps the encoded
        // part on one line.
        String str = encodeBase64(stringBuffer.toString());
        String encode = "stringBuffer加密后 " + str;
        return String.format("%1$s ___%2$s___", url, str.replaceAll("\n", ""));
    }


    /**
     * Full screen width, with the height set to width divided by 6.4: a 1080-pixel width gives
     * 168.75, rounded to 169.
     */
    private FrameLayout.LayoutParams createFrameLayoutParams() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        int top = Math.round(width / 6.4f);
        return new FrameLayout.LayoutParams(width, top);
    }


    /**
     * Listener for RewardVideoAD. onADLoad shows the ad at once, onADShow clears the global
     * back-off, onError records a back-off and moves to the next ad, and onADClose answers the
     * page and reports the close.
     */
    private RewardVideoADListener createRewardVideoListener() {
        return new RewardVideoADListener() {

            @Override
            public void onVideoCached() {
                logMessage(WebViewActivity.this, "腾讯激励视频广告 onVideoCached");
            }


            @Override
            public void onReward(Map<String, Object> arg0) {
                logMessage(WebViewActivity.this, "腾讯激励视频广告 onReward");
            }

            @Override
            public void onVideoComplete() {
                logMessage(WebViewActivity.this, "腾讯激励视频广告 onVideoComplete");
            }

            @Override
            public void onADShow() {
                logMessage(WebViewActivity.this, "腾讯激励视频广告 onADShow");
                // A shown ad clears the global back-off stamp, so showAd and dispatchAdByType stop
                // skipping platform 1.
                getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time", 0);
                getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time_tomorrow", false);

                setRewardFinished(WebViewActivity.this, true);
            }

            @Override
            public void onADLoad() {
                getRewardAd(WebViewActivity.this).showAD();
                logMessage(WebViewActivity.this, "腾讯激励视频广告 onADLoad");
            }

            @Override
            public void onError(AdError arg0) {

                int errorCode = arg0.getErrorCode();
                getMmkvStore(WebViewActivity.this).encode("msg_code", "msg=" + arg0.getErrorMsg() + "/code=" + arg0.getErrorCode());
                // Error codes pick a back-off. The first group sets a one-hour block (tomorrow
                // flag false), the second group and the listed 6000 messages block for the rest of
                // the day (tomorrow flag true). showAd and dispatchAdByType read these keys.
                if (errorCode == 5009 || errorCode == 5004 || errorCode == 5013) {
                    getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time", System.currentTimeMillis());
                    getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time_tomorrow", false);
                } else if (errorCode == 5005 || errorCode == 5018 || errorCode == 5019) {
                    getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time", System.currentTimeMillis());
                    getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time_tomorrow", true);
                } else if (errorCode == 6000) {
                    String errorMsg = arg0.getErrorMsg();
                    if (!TextUtils.isEmpty(errorMsg) && (errorMsg.contains("109511") || errorMsg.contains("102006") || errorMsg.contains("109506")
                            || errorMsg.contains("100135"))) {
                        getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time", System.currentTimeMillis());
                        getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time_tomorrow", true);
                    }
                } else {
                    // Any other code leaves the stored back-off unchanged and only shows a
                    // try-again-later toast.
                    showTipToast(WebViewActivity.this, getString(R.string.s_please_again_later));
                }

                // Per-ad history, kept as a JSON array of RiskControlVo matched on ad_id against
                // getCacheKey.
                String json = getMmkvStore(WebViewActivity.this).decodeString("this_Risk_control_ad", "");

                // A record is written below for every error, stamped with the current time and
                // carrying whatever tomorrow flag is stored, even when this error set no global
                // back-off.
                List<RiskControlVo> riskControlVos;
                int currentIndex = -1;
                if (!TextUtils.isEmpty(json)) {
                    riskControlVos = JSON.parseArray(json, RiskControlVo.class);
                    for (int i = 0; i < riskControlVos.size(); i++) {
                        if (getCacheKey(WebViewActivity.this).equals(riskControlVos.get(i).ad_id)) {
                            currentIndex = i;
                            break;
                        }
                    }
                    // An existing record is updated in place, so the list keeps one record per ad
                    // id.
                    if (currentIndex != -1) {
                        RiskControlVo vo1 = riskControlVos.get(currentIndex);
                        vo1.ad_start_limit_time = System.currentTimeMillis();
                        vo1.ad_start_limit_time_tomorrow = getMmkvStore(WebViewActivity.this).decodeBool("ad_start_limit_time_tomorrow");
                    } else {
                        RiskControlVo riskControlVo = new RiskControlVo();
                        riskControlVo.ad_id = getCacheKey(WebViewActivity.this);
                        riskControlVo.ad_start_limit_time = System.currentTimeMillis();
                        riskControlVo.ad_start_limit_time_tomorrow = getMmkvStore(WebViewActivity.this).decodeBool("ad_start_limit_time_tomorrow");
                        riskControlVos.add(riskControlVo);
                    }

                } else {
                    riskControlVos = new ArrayList<>();
                    RiskControlVo riskControlVo = new RiskControlVo();
                    riskControlVo.ad_id = getCacheKey(WebViewActivity.this);
                    riskControlVo.ad_start_limit_time = System.currentTimeMillis();
                    riskControlVo.ad_start_limit_time_tomorrow = getMmkvStore(WebViewActivity.this).decodeBool("ad_start_limit_time_tomorrow");
                    riskControlVos.add(riskControlVo);
                }

                String j1 = new Gson().toJson(riskControlVos);
                getMmkvStore(WebViewActivity.this).encode("this_Risk_control_ad", j1);

                // dismissRewardAd calls showNextAd, so a failed load moves on to the next ad in
                // the rotation.
                dismissRewardAd();
                logMessage(WebViewActivity.this, "优量汇 onError" + " msg=" + arg0.getErrorMsg() + "/code=" + arg0.getErrorCode());
                reportAdError(WebViewActivity.this, "优量汇 onError" + " msg=" + arg0.getErrorMsg() + "/code=" + arg0.getErrorCode());
            }

            @Override
            public void onADExpose() {
                logMessage(WebViewActivity.this, "腾讯激励视频广告 onADExpose");
            }

            @Override
            public void onADClose() {
                logMessage(WebViewActivity.this, "腾讯激励视频广告被关闭 onADClose");

                if (getWebViewVo(WebViewActivity.this) != null && getWebViewVo(WebViewActivity.this).value != null) {
                    if (!TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.callback_name)) {
                        if (!TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.callback_name)) {
                            String closeScript = buildCloseCallbackScript(getWebViewVo(WebViewActivity.this).callback, getWebViewVo(WebViewActivity.this).value.callback_name);
                            getAgentWeb(WebViewActivity.this).getJsAccessEntrace().quickCallJs(closeScript);
                            logMessage(WebViewActivity.this, "弹窗广告关闭:" + closeScript);
                        }
                    }
                }
                // false marks this report as the close "callback" rather than the "open".
                reportAdOpen(WebViewActivity.this,false);
            }
        };
    }


    /**
     * JSON.toJSONString quotes the callback and name for JavaScript, and isComplete is always 1.
     * Example: callback a and name b give AppSdk["a"]("b",'{"isComplete":"1"}').
     */
    private String buildCloseCallbackScript(String callback, String callbackName) {
        return String.format("AppSdk[%1$s](%2$s,'{\"isComplete\":\"%3$s\"}')",
                JSON.toJSONString(callback), JSON.toJSONString(callbackName), 1);
    }


    //加载视频链接 ad_id
    private void loadVideoLink(String ad_id) {
        // From API level R on, missing all-files access shows the settings prompt and stops here.
        // Otherwise it shows the spinner and asks the server for the video link, and
        // showContentView passes the reply to downloadAdVideo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                showPermissionDialog("请授权所有文件的管理权限,否则无法正观看广告!");
                return;
            }
        }

        showLoadingDialog();

        BaseParams baseParams = new BaseParams();
        baseParams.put("ad_id", ad_id);
        presenter.postData("api/common/get_video_link_by_ad_id.html", new RequestParams().getParams(), baseParams.getParams(), VideoLink.class);
    }



    /**
     * Prepares the location manager and a request that refreshes every 3 seconds with GPS allowed.
     * setLocationSource(this) and setMyLocationEnabled let the map call activate, which starts the
     * updates; with no map nothing requests location.
     */
    private void initLocation2() {
        locationManager = TencentLocationManager.getInstance(mActivity);
        locationManager.setCoordinateType(1);//使用 GCJ02 坐标系
        locationRequest = TencentLocationRequest.create();
        locationRequest.setRequestLevel(4);

        locationRequest.setAllowGPS(true);//允许使用 GPS
        locationRequest.setInterval(3000);//3秒自动刷新位置

        if (tencentMap != null) {
            tencentMap.setLocationSource(this);
            tencentMap.setMyLocationEnabled(true);
        }
    }


    /**
     * 获取用户信息
     */
    private void requestUserInfo() {
        // Runs without the presenter's dialog; showContentView branches on the reply's
        // auth_status.
        presenter.setNeedDialog(false);
        BaseParams baseParams = new BaseParams();
        presenter.postData("api/user/get_user_info", new RequestParams().getParams(), baseParams.getParams(), UserInfoIdVo.class);
    }


    /**
     * Seeds the share data from the launch parameters with the bundled link icon; page events
     * later overwrite url, title and the rest.
     */
    private void buildShareData() {
        shareData = new ShareDataVo();
        shareData.url = webParameter.loadUrl;
        shareData.title = webParameter.title;
        shareData.drawable_imgUrl = R.mipmap.share_icon_link2;
        shareData.describe = "";
    }


    /**
     * Shows the right icon first. pageType 1 sets the solid icon, 2 also swaps the left icon for a
     * close icon, 3 hides the right icon again, and other values keep the icons from the layout.
     */
    private void updateTitleIcons() {
        ivTitleRight.setVisibility(View.VISIBLE);
        switch (pageType) {
            case 1:
                ivTitleRight.setImageDrawable(UiUtils.getDrawable(R.mipmap.solid));
                break;
            case 2:
                ivTitleLeft.setImageDrawable(UiUtils.getDrawable(R.mipmap.navigation_icon_close));
                ivTitleRight.setImageDrawable(UiUtils.getDrawable(R.mipmap.solid));
                break;
            case 3:
                ivTitleRight.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Asks for the red envelope's state with the presenter's dialog. The reply opens the detail
     * screen when next_page is "detail_info" and the envelope dialog otherwise.
     */
    private void requestRedEnvelopeInfo() {
        presenter.setNeedDialog(true);
        BaseParams baseParams = new BaseParams();
        baseParams.put("news_id", newsId);
        presenter.postData("api/v180.news/get_adver_redpackage_info.html", new RequestParams().getParams(), baseParams.getParams(), ClickRedEnvelopesVo.class);
    }

    public static final String OPEN_SANDE_MINI_PROGRAM = "openSandeMiniProgram";

    public static final String SET_H5_PAY_CALLBACK_LINK = "setH5PayCallbackLink";

    public static final String CHANGE_ACCOUNT = "changeAccount";

    public String webUrl;

    public int webType;

    public int timeLength;

    public String webTitle;

    public int progress;

    public boolean showBottomBar;

    public int position;

    public int selectType;

    public ConfigsVo configsVo;

    public LoadingDialog progressDialog;

    /**
     * UA built in toSetting. shouldOverrideUrlLoading puts it back for URLs that the
     * user_agent_no_set list matches.
     */
    public String userAgent;

    public boolean loaded = false;

    /**
     * Image address from the last long press on an image; it is saved once storage permission 40
     * is granted.
     */
    public String imageUrl = "";


    /**
     * Builds the AgentWeb view in layout_container with the settings, chrome client and view
     * client below, loads url with the "appgps" header, registers JsBridge, adds long-press image
     * saving and removes three named JavaScript interfaces. A url that does not start with http is
     * loaded as HTML text as well.
     */
    private void initWebView() {
        Map<String, String> map = new HashMap<>();
        // 通过请求头把定位坐标传给页面
        map.put("appgps", String.format("%1$s,%2$s", Double.valueOf(latitude), Double.valueOf(longitude)));
        agentWeb = AgentWeb.with(this).setAgentWebParent(layout_container, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator().setAgentWebWebSettings(new AgentWebSettingsImpl() {
            @Override
            public IAgentWebSettings toSetting(WebView view) {
                IAgentWebSettings settings = super.toSetting(view);
                WebSettings webSettings = settings.getWebSettings();
                // 非网址内容按 html 文本显示时放大字体
                if (!TextUtils.isEmpty(WebViewActivity.getWebUrl(WebViewActivity.this))
                        && !WebViewActivity.getWebUrl(WebViewActivity.this).startsWith("http")) {
                    webSettings.setTextZoom(250);
                }
                webSettings.setDatabaseEnabled(true);
                webSettings.setGeolocationEnabled(true);
                webSettings.setAllowFileAccess(true);
                webSettings.setGeolocationDatabasePath(WebViewActivity.this.getApplicationContext()
                        .getDir("database", 0).getPath());
                webSettings.setDomStorageEnabled(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setCacheMode(2);
                webSettings.setGeolocationEnabled(true);
                if (Build.VERSION.SDK_INT >= 21) {
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                // The marker words are appended right after the system UA with no space.
                // shouldOverrideUrlLoading looks for "app-framework-model-2" to tell whether the
                // current UA is the app one.
                String agent = webSettings.getUserAgentString()
                        + "app-framework-model-2 isapp_super_cloud_app access_login not_navigation";
                WebViewActivity.saveUserAgent(WebViewActivity.this, agent);
                WebViewActivity activity = WebViewActivity.this;
                String finalAgent;
                // Both branches give agent here, since saveUserAgent just stored it and
                // buildUserAgent returns its argument.
                if (WebViewActivity.useCustomUserAgent(activity, WebViewActivity.getWebUrl(activity))) {
                    finalAgent = WebViewActivity.getUserAgent(WebViewActivity.this);
                } else {
                    finalAgent = WebViewActivity.buildUserAgent(WebViewActivity.this, agent);
                }
                String logText = "\u6700\u7ec8 " + finalAgent;
                webSettings.setUserAgentString(finalAgent);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webSettings.setDisplayZoomControls(false);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setAllowFileAccess(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setSupportZoom(true);
                webSettings.setLoadWithOverviewMode(true);
                DisplayMetrics metrics = new DisplayMetrics();
                WebViewActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int densityDpi = metrics.densityDpi;
                String densityText = "densityDpi = " + densityDpi;
                // densityDpi 240, 320 and 213 get FAR, 120 gets CLOSE, and 160 and every other
                // density get MEDIUM.
                if (densityDpi == 240) {
                    webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                } else if (densityDpi == 160) {
                    webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                } else if (densityDpi == 120) {
                    webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                } else if (densityDpi == 320) {
                    webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                } else if (densityDpi == 213) {
                    webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                } else {
                    webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                }
                // Replaces the SINGLE_COLUMN set above, so NARROW_COLUMNS is the algorithm in
                // effect.
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                return settings;
            }
        }).setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // When checkPermission returns 0, the default prompt runs; the permission helper
                // is asked afterwards either way.
                if (WebViewActivity.this.getPackageManager()
                        .checkPermission("android.permission.ACCESS_FINE_LOCATION",
                                WebViewActivity.this.getPackageName()) == 0) {
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                }
                // Request code 36 is the location code that applyPermission, havePermission and
                // onRequestPermissionsResult branch on.
                PermissionHelper.requestPermissions(WebViewActivity.getSelfActivity(WebViewActivity.this).getPackageManager(), 36,
                        WebViewActivity.this, "android.permission.ACCESS_FINE_LOCATION");
            }

            @Override
            public void onHideCustomView() {
                WebViewActivity.toggleFullScreen(WebViewActivity.this);
                super.onHideCustomView();
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                super.onPermissionRequest(request);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles that contain http are treated as bare URLs and leave the centre title
                // empty.
                if (!title.contains("http")) {
                    WebViewActivity.this.tvTitleCenter.setText(title);
                } else {
                    WebViewActivity.this.tvTitleCenter.setText("");
                }
                WebViewActivity.getShareData(WebViewActivity.this).title = title;
                WebViewActivity.getShareData(WebViewActivity.this).describe = "";
                // Clearing the channels drops the buttons an earlier page asked for through
                // setShare.
                WebViewActivity.getShareList(WebViewActivity.this).clear();
            }

            @Override
            public void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
                WebViewActivity.toggleFullScreen(WebViewActivity.this);
                super.onShowCustomView(view, callback);
            }
        }).setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebViewActivity.getShareData(WebViewActivity.this).url = url;
                WebViewActivity.getShareData(WebViewActivity.this).describe = "";
                String finishedText = "\u52a0\u8f7d\u5b8c\u6bd5" + url;
                String historyText = view.canGoBack() + " \u5c3c\u739b " + view.canGoForward();
                // The bar appears the first time going back becomes possible and is not hidden
                // again here.
                if (WebViewActivity.isShowBottom(WebViewActivity.this) || WebViewActivity.getOpenType(WebViewActivity.this) == 2) {
                    if (view.canGoBack() && WebViewActivity.this.ll_wv_bottom.getVisibility() == 8) {
                        WebViewActivity.this.ll_wv_bottom.setVisibility(0);
                    }
                    WebViewActivity.this.ll_rlght.setSelected(view.canGoForward());
                }
                // Hides the loading overlay 600 ms after each finished page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WebViewActivity.this.ic_loading.setVisibility(8);
                    }
                }, 600L);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            @RequiresApi(api = 21)
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                String url = request.getUrl().toString();
                request.getRequestHeaders();
                // A host in the cached blacklist is blocked: the notice replaces the title and
                // share icon, and the load is cancelled.
                boolean isBlack = WebViewActivity.isBlackUrl(WebViewActivity.this, url);
                int i = 0;
                if (isBlack) {
                    WebViewActivity.this.ll_is_black.setVisibility(0);
                    WebViewActivity.this.tvTitleCenter.setVisibility(8);
                    WebViewActivity.this.ivTitleRight.setVisibility(8);
                    return true;
                }
                // Marks the navigation as allowed, so a late blacklist reply only resets the
                // state, and restores the title bar.
                WebViewActivity.setPageState(WebViewActivity.this, 1);
                WebViewActivity.resetTitleBar(WebViewActivity.this);
                WebSettings settings = webView.getSettings();
                String userAgentString = settings.getUserAgentString();
                // 按目标地址切换 UA，切换后重新加载
                if (WebViewActivity.useCustomUserAgent(WebViewActivity.this, url)) {
                    if (!userAgentString.equals(WebViewActivity.getUserAgent(WebViewActivity.this))) {
                        settings.setUserAgentString(WebViewActivity.getUserAgent(WebViewActivity.this));
                        webView.loadUrl(url);
                        String logText = "\u4e0d\u5305\u542b " + settings.getUserAgentString();
                    }
                } else if (!userAgentString.contains("app-framework-model-2")) {
                    String agent = userAgentString
                            + "app-framework-model-2 isapp_super_cloud_app access_login app_share_select not_navigation";
                    String finalAgent = WebViewActivity.buildUserAgent(WebViewActivity.this, agent);
                    String logText = "\u6700\u7ec8 " + finalAgent;
                    settings.setUserAgentString(finalAgent);
                    webView.loadUrl(url);
                }
                String appName = "";
                String logUrl = "" + url;
                // Destroys any banner ads on every navigation.
                if (WebViewActivity.getUnifiedBannerView(WebViewActivity.this) != null) {
                    WebViewActivity.getUnifiedBannerView(WebViewActivity.this).destroy();
                }
                if (WebViewActivity.getAdView(WebViewActivity.this) != null) {
                    WebViewActivity.getAdView(WebViewActivity.this).destroy();
                }
                // Pay-scheme URLs go to an external app through ACTION_VIEW, and the WebView does
                // not load them.
                if (url.contains("weixin://wap/pay")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    WebViewActivity.this.startActivity(intent);
                    return true;
                }
                if (url.contains("mclient.alipay.com")) {
                    // If payInterceptorWithUrl takes the URL, the WebView load is cancelled and
                    // the result callback decides: result code "9000" with a return URL loads that
                    // URL, and anything else goes back in history. If it declines, the default
                    // handling runs.
                    if (!new PayTask(WebViewActivity.getCurrentActivity(WebViewActivity.this))
                            .payInterceptorWithUrl(url, true, new H5PayCallback() {
                        @Override
                        public void onPayResult(H5PayResultModel model) {
                            model.getResultCode();
                            String resultCode = model.getResultCode();
                            String returnUrl = model.getReturnUrl();
                            // 支付成功跳转回调地址，否则返回上一页
                            if (!TextUtils.isEmpty(returnUrl) && resultCode.equals("9000")) {
                                WebViewActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.loadUrl(returnUrl);
                                    }
                                });
                            } else {
                                WebViewActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.goBack();
                                    }
                                });
                            }
                        }
                    })) {
                        return super.shouldOverrideUrlLoading(webView, request);
                    }
                    return true;
                }
                // 非网页地址交给外部应用打开
                if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file://")) {
                    WebViewActivity.setSchemeOpened(WebViewActivity.this, true);
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    intent.setFlags(268435456);
                    List<ResolveInfo> list = WebViewActivity.this.getPackageManager().queryIntentActivities(intent, 0);
                    for (; i < WebViewActivity.getSchemeVo(WebViewActivity.this).data.size(); i++) {
                        if (url.contains(WebViewActivity.getSchemeVo(WebViewActivity.this).data.get(i).android_scheme)) {
                            appName = WebViewActivity.getSchemeVo(WebViewActivity.this).data.get(i).app_name;
                            break;
                        }
                    }
                    if (!list.isEmpty()) {
                        WebViewActivity.this.startActivity(intent);
                    } else {
                        WebViewActivity.showTip(WebViewActivity.this, "\u8bf7\u5148\u5b89\u88c5" + appName + "APP");
                    }
                    return true;
                }
                // matched becomes 1 when url contains any android_scheme from schemeVo, and 0 when
                // none does.
                int index = 0;
                int matched;
                while (true) {
                    if (index >= WebViewActivity.getSchemeVo(WebViewActivity.this).data.size()) {
                        matched = 0;
                        break;
                    }
                    if (url.contains(WebViewActivity.getSchemeVo(WebViewActivity.this).data.get(index).android_scheme)) {
                        matched = 1;
                        break;
                    }
                    index++;
                }
                // A web URL that matches a scheme right after a scheme launch is dropped once, and
                // the flag is reset.
                if (matched != 0 && WebViewActivity.isSchemeOpened(WebViewActivity.this)) {
                    WebViewActivity.setSchemeOpened(WebViewActivity.this, false);
                    return true;
                }
                new HashMap<>();
                WebViewActivity.getShareData(WebViewActivity.this).url = url;
                WebViewActivity.getShareData(WebViewActivity.this).describe = "";
                return super.shouldOverrideUrlLoading(webView, request);
            }
        }).setSecurityType(AgentWeb.SecurityType.STRICT_CHECK).additionalHttpHeader(url, map).createAgentWeb()
                .go(url);
        // 非网址内容作为 html 文本加载
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            // A url that is not a web address is treated as the HTML itself and loaded with
            // AppConfig.baseUrl as its base.
            agentWeb.getUrlLoader()
                    .loadDataWithBaseURL(AppConfig.baseUrl, url, "text/html", "UTF-8",
                    null);
        }
        // Exposes JsBridge to page scripts under the name valrabex_app; its test method receives
        // the page's JSON requests.
        agentWeb.getJsInterfaceHolder().addJavaObject("valrabex_app", new JsBridge(this, agentWeb));
        agentWeb.getWebCreator().getWebView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                WebView.HitTestResult hitTestResult = ((WebView) view).getHitTestResult();
                String resultText = "type=" + hitTestResult.getType() + " extra=" + hitTestResult.getExtra();
                if (hitTestResult == null) {
                    return false;
                }
                // Type 5 stores the image address and asks for storage permission 40, whose grant
                // opens the save dialog. Type 9 returns false, so the default long-press handling
                // runs; other types are consumed.
                int type = hitTestResult.getType();
                if (type != 5) {
                    if (type == 9) {
                        return false;
                    }
                } else {
                    // 长按图片：记录图片地址并申请存储权限
                    hitTestResult.getExtra();
                    WebViewActivity.setImageUrl(WebViewActivity.this, hitTestResult.getExtra());
                    PermissionHelper.requestPermissions(WebViewActivity.this.getPackageManager(), 40, WebViewActivity.this,
                            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                }
                return true;
            }
        });
        // Removes these three named interfaces from the WebView so page scripts cannot reach them.
        agentWeb.getWebCreator().getWebView().removeJavascriptInterface("searchBoxJavaBridge_");
        agentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibility");
        agentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibilityTraversal");
    }


    /**
     * Downloads the ad video into the cache. On success it opens VideoViewActivityV3 with the file
     * path and request code 53 and hides the spinner; on failure it toasts on the UI thread and
     * hides the spinner.
     */
    private void downloadAdVideo(VideoLink videoLink) {
        DownloadCache.getInstance().downloadToCache(videoLink.ad_link, new DownloadCache.DownloadListener() {
            @Override
            public void onDownloadFailed() {
                WebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebViewActivity activity = WebViewActivity.this;
                        WebViewActivity.showToastShort(activity, activity.getString(R.string.s_advertising_exception));
                    }
                });
                if (WebViewActivity.getLoadingDialog(WebViewActivity.this) != null
                        && WebViewActivity.getLoadingDialog(WebViewActivity.this).isShowing()) {
                    WebViewActivity.getLoadingDialog(WebViewActivity.this).dismiss();
                }
            }

            @Override
            public void onDownloadSuccess(String path) {
                WebViewActivity activity = WebViewActivity.this;
                activity.startActivityForResult(VideoViewActivityV3.createIntent(WebViewActivity.getOwnerActivity(activity), path, videoLink,
                        WebViewActivity.getWebParameter(WebViewActivity.this)), 53);
                if (WebViewActivity.getLoadingDialog(WebViewActivity.this) != null
                        && WebViewActivity.getLoadingDialog(WebViewActivity.this).isShowing()) {
                    WebViewActivity.getLoadingDialog(WebViewActivity.this).dismiss();
                }
            }

            @Override
            public void onDownloading(int percent) {
                String progressText = "\u8fdb\u5ea6=" + percent;
            }
        });
    }


    /**
     * Claims the red envelope with news_id and the watched time_len. A successful reply sets
     * redEnvelopeOpened and fetches the envelope info to show.
     */
    private void openAdRedPackage() {
        presenter.setNeedDialog(true);
        presenter
                .postData("api/v180.news/open_adver_redpackage.html", new RequestParams().getParams(),
                new BaseParams().put("news_id", newsId)
                .put("time_len", Integer.valueOf(refreshCount)).getParams(), BaseVo.class);
    }



    /**
     * Created once, and the user cannot cancel it by back or by touching outside; it is shown only
     * if it is not already showing.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new BaseBottomDialog(mActivity) {
                @Override
                public void help(ViewHolder holder) {
                    holder.setBackgroundDrawable(R.id.loading_view
                            , new RoundRectDrawable(Color.parseColor("#FFFFFF")).setCornerRadii(UiUtils.dp2px(5), UiUtils.dp2px(5)));

                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    setDialogParams(dialog, WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_loading_v2;
                }
            };


        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }


    }


    /**
     * Posts an ad event tag built from the phone, "open" or "callback", and lastAdTime, so phone
     * P, open and time 42 give "Popen42". Without user info the tag is empty.
     */
    private void reportAdOpen(boolean isOpened) {
        String jsonTag = "";
        if (WrapperApplication.getUserInfo() != null) {
            jsonTag = String.format("%1$s%2$s%3$s",
                    WrapperApplication.getUserInfo().phone,
                    isOpened ? "open" : "callback",
                    lastAdTime);
        }
        logMessage("tag=" + jsonTag);
        presenter.postData(AppConfig.logBaseUrl + "api/message/ad_open.html",
                new RequestParams().getParams(),
                new BaseParams().put("tag", jsonTag).getParams(),
                BaseVo.class);
    }


    /**
     * With the interstitial_full switch on, it makes the window full screen, immersive and kept
     * awake first. The ad is shown once its video download succeeds.
     */
    private void loadBaiduInterstitial() {


        boolean isFullScreen = AdSwitches.getInstance().getBoolean("interstitial_full", false);

        if (isFullScreen) {
            // requestFeature only takes effect before the decor view exists, hence the
            // peekDecorView check.
            if (getWindow().peekDecorView() == null) {
                getWindow().requestFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        AdLogger adLogger = new AdLogger() {
            @Override
            public void onAdClick() {
                logMessage(WebViewActivity.this, "百度插屏 onAdClick");
            }

            @Override
            public void onADExposureFailed() {
                logMessage(WebViewActivity.this, "百度插屏 onADExposureFailed");
            }

            @Override
            public void onVideoDownloadSuccess() {
                logMessage(WebViewActivity.this, "百度插屏 onVideoDownloadSuccess");
                baiduInterstitial.showAd();
            }

            @Override
            public void onVideoDownloadFailed() {
                logMessage(WebViewActivity.this, "百度插屏 onVideoDownloadFailed");
            }

            @Override
            public void onLpClosed() {
                logMessage(WebViewActivity.this, "百度插屏 onLpClosed");
            }

            @Override
            public void onAdClose() {
                logMessage(WebViewActivity.this, "百度插屏 onAdClose");
            }

            @Override
            public void onNoAd(int reason, String message) {
                logMessage(WebViewActivity.this, "百度插屏 onNoAd reason:" + message + "errorCode:" + reason);
            }

            @Override
            public void onLoadFail(int errorCode, String errorMessage) {
                logMessage(WebViewActivity.this, "百度插屏 onLoadFail reason:" + errorMessage + "errorCode:" + errorCode + "广告位"+ getConfigsVo(WebViewActivity.this).ad_app_index_key);
            }

            @Override
            public void onADLoaded() {
                logMessage(WebViewActivity.this, "百度插屏 onADLoaded");
                if (baiduInterstitial != null) {
                    logMessage(WebViewActivity.this, "百度插屏 ecpm=" + baiduInterstitial.getAdInfo());
                }
            }

            @Override
            public void onADExposed() {
                logMessage(WebViewActivity.this, "百度插屏 onADExposed");
            }
        };
        baiduInterstitial = new ExpressInterstitial(mActivity, configs.ad_app_index_key);
        baiduInterstitial.setAdListener(adLogger);
        baiduInterstitial.load();
    }


    /**
     * 判断 User-Agent 是否包含 user_agent_no_set 中的任何一个字符串。
     *
     * @param userAgentHeaderRaw User-Agent
     * @return 如果包含列表中的任何一个排除字符串，则返回 true，否则返回 false。
     */
    private boolean isUserAgentExcluded(String userAgentHeaderRaw) {
        // useCustomUserAgent passes URLs here, so the keywords are matched against URLs as well as
        // UAs.
        String[] ignoredKeywords =
                UiUtils.getStringArray(
                        R.array.user_agent_no_set);
        if (ignoredKeywords == null || ignoredKeywords.length == 0) {
            return false;
        }

        final String userAgentHeader = userAgentHeaderRaw;

        // 遍历排除字符串列表
        for (int i = 0; i < ignoredKeywords.length; i++) {
            String keyword = ignoredKeywords[i];
            // 使用 contains() 方法检查 UA 字符串中是否包含该排除字符串
            if (userAgentHeader.contains(keyword)) {
                // 如果包含，则表示请求需要被排除，返回 true
                return true;
            }
        }

        // 遍历完排除列表，未找到任何匹配的排除字符串，返回 false
        return false;
    }

    /**
     * 保存已访问链接的域名及访问时间
     */
    private void saveCheckUrl(String url) {
        // Stores the host of url with the current time. Entries are appended without checking for
        // duplicates, and isUrlInCheckList prunes them only by age.
        url = url.replace("https://", "");
        url = url.replace("http://", "");
        if (url.indexOf("/") != -1) {
            url = url.substring(0, url.indexOf("/")); //取第一个/前面的部分
        }
        ;
        if (url.indexOf("?") != -1) {
            url = url.substring(0, url.indexOf("?")); //取第一个?前面的部分
        }
        ;

        String jsonData = kvStore.decodeString("save_check_url");

        List<CheckUrlVo> checkUrlVos = JSON.parseArray(jsonData, CheckUrlVo.class);
        CheckUrlVo checkUrlVo = new CheckUrlVo();
        checkUrlVo.url = url;
        checkUrlVo.time = System.currentTimeMillis(); //当前时间
        if (checkUrlVos == null) {
            checkUrlVos = new ArrayList<>();
        }
        checkUrlVos.add(checkUrlVo);
        String jsonData2 = new Gson().toJson(checkUrlVos);
        kvStore.encode("save_check_url", jsonData2);

    }


    /**
     * show_confirm 0 sends the code JSON to the page at once. Otherwise, unless the activity is
     * finishing, the confirmation dialog opens after 500 ms.
     */
    private void handleAuthCode(AuthCodeVo authCodeVo) {
        if (authCodeVo.show_confirm == 0) { //为0，不显示确认界面
            String jsonData = new Gson().toJson(authCodeVo);
            agentWeb.getJsAccessEntrace().quickCallJs(
                    String.format("AppSdk[%1$s](%2$s,'%3$s')",
                            toJsString(webViewVo.callback), toJsString(webViewVo.value.callback_name), jsonData));
            return;
        }
        if (isFinishing()) {
            return;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String log = isMainThread() + "1";
                requestAuthConfirm(
                        WebViewActivity.this, authCodeVo);
            }
        },
                500);

    }


    //上传token
    private void updateUmToken() {
        // Sends the device token; the reply is handled in showContentView as a logout that opens
        // login with request code 8.
        presenter.postData(
                "api/common/update_um_token.html"
                , new RequestParams().getParams(), new BaseParams()
                        .putUserId()
                        .put("system", "android")
                        .put("um_token", WrapperApplication.getDeviceToken())
                        .getParams(),
                BaseVo.class);
    }


    /**
     * 同步Cookie到WebView
     */
    private void syncCookies() {
        try {
            List<Cookie> cookies = OkGoClient.getInstance()
                    .getCookieJar()
                    .getCookieStore()
                    .getCookie(HttpUrl.parse(ApiEndpoints.PRIMARY_BASE_URL));
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            for (Cookie cookie : cookies) {
                String cookieValue = String.format("%s=%s", cookie.name(), cookie.value());

                AgentWebConfig.syncCookie(ApiEndpoints.PRIMARY_BASE_URL, cookieValue);
            }
        } catch (Exception e) {
        }
    }


    /**
     * 收藏动作
     */
    private void favoriteNews() {
        presenter.setNeedDialog(true);
        presenter.postData(
                "api/news/news_favorite.html",
                new RequestParams().getParams(),
                new BaseParams().put("news_id", webParameter.id).putUserId().getParams(),
                BaseVo.class);
    }


    /**
     * 显示提示弹窗
     */
    private void showPromptDialog() {
        BaseBottomDialog dialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                int countdown = (getTotalTicks(WebViewActivity.this) - getElapsedTicks(WebViewActivity.this)) * 20 / 1000;
                holder.setText(R.id.dialog_prompt
                        , Html.fromHtml(String.format("<font color='#333333'>%1$s</font><font color='%2$s'>%3$s</font><font color='#333333'>%4$s</font>",
                                WebViewActivity.this.getString(R.string.s_watch),
                                ThemeColors.getColorPrimary(),
                                countdown > 0 ? countdown : 1,
                                WebViewActivity.this.getString(R.string.s_envelope_after_seconds))));
                holder.setText(R.id.tv_determine, WebViewActivity.this.getString(R.string.s_determine));
                holder.setOnClickListeners(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   if (v.getId() == R.id.tv_determine) {
                                                       dismiss();
                                                   }
                                               }
                                           }
                        , R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), WindowManager.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v2;
            }
        };
        dialog.show();
    }


    /**
     * The dialog is built at once but shown after 480 ms, and only if the permission result has
     * not already arrived.
     */
    private void showAuthorityDialog(String appName, String source) {
        authDialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_authority_title,
                        WebViewActivity.this.getString(R.string.app_name) + appName);
                holder.setText(R.id.tv_authority_src, WebViewActivity.this.getString(R.string.s_xiafanyunxu) + source + "。");
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        Gravity.TOP);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }
        };
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFirstPageLoad(WebViewActivity.this)) {
                    return;
                }
                if (getAuthDialog(WebViewActivity.this) != null) {
                    getAuthDialog(WebViewActivity.this).show();
                }
            }
        }, 480);
    }


    /**
     * Answers AppSdk[callback](name,{status:share}). share is inserted as raw JavaScript, so
     * callers pass values such as "1".
     */
    private void callJsShareResult(String callback, String callbackName, String share) {
        if (agentWeb == null || agentWeb.getJsAccessEntrace() == null) {
            return;
        }

        agentWeb.getJsAccessEntrace().quickCallJs(String.format("AppSdk[%1$s](%2$s,{status:%3$s})"
                , toJsString(callback), toJsString(callbackName), share));
    }


    /**
     * Gson turns the value into a quoted, escaped JavaScript string, and String.valueOf makes null
     * into the text "null".
     */
    private static String toJsString(String value) {
        return new Gson().toJson(String.valueOf(value));
    }


    /**
     * Shows the UnifiedInterstitialAD only if it exists and is valid; otherwise nothing happens.
     */
    private void showInterstitialAd() {

        if (interstitialAd != null && interstitialAd.isValid()) {
            interstitialAd.show();
        }
    }


    /**
     * Shows the platform's picture and name and the member's avatar and nickname. Allow sends the
     * auth code JSON to the page; cancel goes back in history, or leaves the page when there is
     * none.
     */
    private void showAuthCodeDialog(AuthCodeVo authCodeVo) {
        BaseBottomDialog dialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                ImageView ivAuthImage = (ImageView) holder.findView(R.id.iv_auth_image);
                ImageLoader.loadUrl(
                        getActivityForPay(WebViewActivity.this)
                        , ivAuthImage, authCodeVo.platform_picture);

                holder.setText(R.id.tv_auth_name, authCodeVo.platform_name);
                holder.setText(R.id.tv_user_id, String.format(WebViewActivity.this.getString(R.string.s_personal_information_), WebViewActivity.this.getString(R.string.app_name)));

                MemberVo memberVo = WrapperApplication.getMemberInfo();
                if (memberVo != null) {
                    SelectableRoundedImageView ivAuthHead = (SelectableRoundedImageView) holder.findView(R.id.iv_auth_head);
                    ImageLoader.loadUrl(
                            getActivityForRealName(WebViewActivity.this)
                            , ivAuthHead, memberVo.header_image);
                    IconShapeHelper.applyIconShapeWithRadius(ivAuthHead, 4);
                    holder.setText(R.id.tv_user_name, memberVo.nick_name);
                }
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_auth_allow: {
                                String jsonData = new Gson().toJson(authCodeVo);
                                getAgentWeb(WebViewActivity.this).getJsAccessEntrace().quickCallJs(
                                        String.format("AppSdk[%1$s](%2$s,'%3$s')",

                                                toJsString(getWebViewVo(WebViewActivity.this).callback), toJsString(getWebViewVo(WebViewActivity.this).value.callback_name), jsonData));


                                dismiss();
                                break;
                            }
                            case R.id.tv_auth_cancel: {
                                if (getAgentWeb(WebViewActivity.this).getWebCreator().getWebView().canGoBack()) {
                                    getAgentWeb(WebViewActivity.this).getWebCreator().getWebView().goBack();
                                } else {
                                    WebViewActivity.this.onBackPressedSupport();
                                }
                                dismiss();
                                break;
                            }

                        }

                    }
                }, R.id.tv_auth_cancel, R.id.tv_auth_allow);

            }

            @Override
            public void setDialogParams(Dialog dialog) {

                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_auth_code;
            }
        };
        dialog.show();
    }


    /**
     * Until switchBannerAd has picked an entry, it shows the default platform's banner for
     * ad_app_qb_key: 1 a UnifiedBannerView, 4 an AdView at 20:3, and 3 the first adconfig_ext
     * entry whose platform differs. After a pick it shows that entry instead.
     */
    private void refreshBanner() {
        if (adCounter == 0 || authType == -1 || TextUtils.isEmpty(authValue)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    bannerContainer_web.setVisibility(View.VISIBLE);
                    bannerContainer_web.removeAllViews();

                    String adPlacementId = getConfigsVo(WebViewActivity.this).ad_app_qb_key;
                    switch (getConfigsVo(WebViewActivity.this).out_ad_platform) {
                        case 1:
                            // Clearing the field makes loadBannerAd create a new view rather than
                            // reuse the old one.
                            setBannerAd(WebViewActivity.this, null);
                            if (getBannerAd(WebViewActivity.this) == null) {
                                setBannerAd(WebViewActivity.this, loadBannerAd(adPlacementId));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        bannerContainer_web.addView(getBannerAd(WebViewActivity.this), getBannerLayoutParams(WebViewActivity.this));
                                    }
                                });
                            }
                            getBannerAd(WebViewActivity.this).loadAD();
                            break;

                        case 4:
                            addBanner(WebViewActivity.this, bannerContainer_web, adPlacementId, 20, 3);
                            break;
                        case 3:

                            if (getConfigsVo(WebViewActivity.this) == null
                                    || getConfigsVo(WebViewActivity.this).adconfig_ext == null) {
                                return;
                            }
                            for (int i = 0; i < getConfigsVo(WebViewActivity.this).adconfig_ext.size(); i++) {
                                ConfigsVo.AdconfigExtDTO adconfigExtDTO = getConfigsVo(WebViewActivity.this).adconfig_ext.get(i);
                                if (adconfigExtDTO.out_ad_platform != getConfigsVo(WebViewActivity.this).out_ad_platform) {
                                    showBanner(
                                            WebViewActivity.this,
                                            adconfigExtDTO.out_ad_platform,
                                            adconfigExtDTO.ad_app_qb_key);
                                    break;
                                }
                            }
                            break;


                    }
                }

            });

        } else {
            showBanner(adCounter, authValue);

        }

    }

    public static final String METHOD_GET_RSA_ENCRYPT_PARAM = "getRsaEncryptParam";

    public static AlertDialog tipDialog;

    public Timer timer;

    public String extraParam = "";

    public int count = 0;


    /**
     * Empties the container first. 1 destroys any old UnifiedBannerView and loads a new one for
     * id, 4 shows an AdView at 20:3, and other values leave the container empty.
     */
    private void showBanner(int adPlatform, String id) {
        bannerContainer_web.removeAllViews();
        switch (adPlatform) {
            case 1:{
                if (bannerView != null) {
                    bannerView.destroy();
                }
                bannerView = null;
                if (bannerView == null) {
                    bannerView = loadBannerAd(id);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bannerContainer_web.addView(getBannerAd(WebViewActivity.this),
                                    getBannerLayoutParams(WebViewActivity.this));
                        }
                    });
                }
                bannerView.loadAD();
                break;
            }
            case 4:{
                showBannerAd(bannerContainer_web,id,20,3);
                break;
            }
        }
    }



    //展示红包弹窗
    private void showRedEnvelopeDialog(ClickRedEnvelopesVo envelopesVo) {
        // hb_type 0 uses the green images and the first unit icon, and other types use the
        // alternative set. next_page "no_hb", "open_hb" and "already_open" pick the background and
        // the visible views; open_hb shows the open button, which claims the envelope.
        BaseBottomDialog dialog2 = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                ImageLoader.loadUrl(getActivityForAd(WebViewActivity.this),(ImageView) holder.findView(R.id.con_red_envelope),envelopesVo.header_image);
                SelectableRoundedImageView iv_con_bg=(SelectableRoundedImageView)holder.findView(R.id.iv_con_bg);
                holder.setText(R.id.tv_con_red_user,envelopesVo.nick_name);
                holder.setText(R.id.tv_con_red_type,envelopesVo.brief);
                ((ImageView)holder.findView(R.id.iv_con_close)).setImageResource(envelopesVo.hb_type==0?R.mipmap.clos_green:R.mipmap.clos_yellow);
                if (envelopesVo.hb_type==0){
                    holder.setVisibleOrGone(R.id.iv_con_danwei,true);
                    holder.setVisibleOrGone(R.id.iv_danwei_yuan,false);

                }else{
                    holder.setVisibleOrGone(R.id.iv_con_danwei,false);
                    holder.setVisibleOrGone(R.id.iv_danwei_yuan,true);
                }
                switch (envelopesVo.next_page){
                    case "no_hb":
                        iv_con_bg.setImageResource(envelopesVo.hb_type==0?R.mipmap.green1:R.mipmap.guoqi);
                        holder.setVisibleOrGone(R.id.tv_con_red_des,true);
                        break;
                    case "open_hb":
                        iv_con_bg.setImageResource(envelopesVo.hb_type==0?R.mipmap.open_q:R.mipmap.open_red);
                        holder.setVisibleOrGone(R.id.tv_con_open_red,true);
                        holder.setVisibleOrGone(R.id.tv_con_red_des,true);
                        break;
                    case "already_open":
                        iv_con_bg.setImageResource(envelopesVo.hb_type==0?R.mipmap.green1:R.mipmap.guoqi);
                        holder.setVisibleOrGone(R.id.ll_con_openg_red,true);
                        holder.setText(R.id.tv_con_re_amount,envelopesVo.money);
                        break;
                }
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()){
                            case R.id.tv_con_open_red:
                                openAdRedPackage(WebViewActivity.this);
                                dismiss();
                                break;
                            case R.id.ll_con_collection_details:
                                dismiss();
                                break;
                            case R.id.iv_con_close:
                                dismiss();
                                break;
                        }
                    }
                },R.id.tv_con_open_red,R.id.ll_con_collection_details,R.id.iv_con_close);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.getWidthSize(610), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_open_consulting_red_envelope;
            }
        };
        dialog2.show();
    }





    //收藏链接
    private void handleShare(ShareVo data) {
        // With isCollection set, it adds the current url as a favorite at once. Otherwise it asks
        // for a name, prefilled with the page title, refuses an empty name and then posts the
        // favorite.
        if (data.isCollection) {
            presenter.postData("api/outer_favorite/add_one.html", new RequestParams().getParams(), new BaseParams().put("platform_num", webParameter.platform_num).
                    put("url", shareData.url).getParams(), FavoritesVo.class);
        } else {
            new BaseBottomDialog(mActivity) {
                @Override
                public void help(ViewHolder holder) {
                    EditText et_fill_in_link=(EditText)holder.findView(R.id.et_fill_in_link);
                    if (!TextUtils.isEmpty(tvTitleCenter.getText().toString())){
                        et_fill_in_link.setText(tvTitleCenter.getText().toString());
                    }
                    holder.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId()==R.id.iv_close){
                                dismiss();
                            } else if (v.getId()==R.id.tv_save_link_name){
                                final String name = et_fill_in_link.getText().toString();
                                if (TextUtils.isEmpty(name)) {
                                    showMessageToast(WebViewActivity.this, WebViewActivity.this.getString(R.string.s_name_link));
                                    return;
                                }
                                ((CommonPresenter) getCommonPresenter(WebViewActivity.this)).postData("api/outer_favorite/add_one.html", new RequestParams().getParams(), new BaseParams().put("platform_num", getPageParameter(WebViewActivity.this).platform_num).
                                        put("title", name)
                                        .put("url", getShareDataVo(WebViewActivity.this).url).getParams(), FavoritesVo.class);
                                dismiss();
                            }
                        }
                    },R.id.iv_close,R.id.tv_save_link_name);
                }
                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(true);
                    setDialogParams(dialog,AutoUtils.getWidthSize(620),AutoUtils.getHeightSize(460),Gravity.CENTER);
                }
                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_fill_in_link_name;
                }
            }.show();
        }

    }

    /**
     * Shows the loaded KsInterstitialAd with its logging listener; with none loaded it only logs.
     */
    private void playKsVideo(KsVideoPlayConfig videoPlayConfig) {
        if (ksInterstitialAd != null) {
            // The listener is attached before showInterstitialAd, so the show and start events
            // reach the page through logMessage.
            ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    logMessage(WebViewActivity.this, "快手插屏广告点击");
                }

                @Override
                public void onAdClosed() {
                    logMessage(WebViewActivity.this, "快手用户点击插屏关闭按钮");
                }

                @Override
                public void onAdShow() {
                    logMessage(WebViewActivity.this, "快手插屏广告曝光");
                }

                @Override
                public void onPageDismiss() {
                    logMessage(WebViewActivity.this, "快手插屏广告关闭");
                }

                @Override
                public void onSkippedAd() {
                    logMessage(WebViewActivity.this, "快手插屏广告播放跳过");
                }

                @Override
                public void onVideoPlayEnd() {
                    logMessage(WebViewActivity.this, "快手插屏广告播放完成");
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    logMessage(WebViewActivity.this, "插屏广告播放出错");
                }

                @Override
                public void onVideoPlayStart() {
                    logMessage(WebViewActivity.this, "快手插屏广告播放开始");
                }
            });
            ksInterstitialAd.showInterstitialAd(this, videoPlayConfig);
        } else {
            logMessage("暂无可用插屏广告，请等待缓存加载或者重新刷新");
        }
    }


    private void showLoadingDialog2() {
        if (helpDialog == null) {
            helpDialog = new BaseBottomDialog(mActivity) {
                @Override
                public void help(ViewHolder holder) {
                    holder.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()){
                                case R.id.tv_save_img:
                                    new Thread(){
                                        @Override
                                        public void run() {
                                            if (getShareTitle(WebViewActivity.this).startsWith("http")){
                                                BitmapUtils.saveBitmap( BitmapUtils.downloadBitmap(getShareTitle(WebViewActivity.this)));
                                            }else{
                                                BitmapUtils.saveBitmap( BitmapUtils.decodeBase64(getShareTitle(WebViewActivity.this)));
                                            }
                                        }
                                    }.start();
                                    dismiss();
                                    break;
                                case R.id.tv_cancel:
                                    dismiss();
                                    break;
                            }
                        }
                    },R.id.tv_save_img,R.id.tv_cancel);
                }
                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
                }
                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_loading;
                }
            };
        }
        helpDialog.show();
    }


    /**
     * Creates a new RewardVideoAd with options from SettingsStore, starts loading and calls show
     * straight away. The download confirm policy defaults to 3 when the setting is absent.
     */
    private void showRewardAd(String rewardSlot) {
        rewardAd = new RewardVideoAd(mActivity, rewardSlot, createRewardVideoListener2(),
                SettingsStore.getInstance().getBoolean("reward_use_surface", false));
        int downloadConfirmPolicy = SettingsStore.getInstance().getInt("reward_download_confirm_policy", 3);
        rewardAd.loader.setDownloadConfirmPolicy(downloadConfirmPolicy);
        rewardAd.setScene("user123456");
        rewardAd.setExtraData("aa?=bb&cc?=dd");
        rewardAd.loader.loadAd();
        if (rewardAd != null) {
            boolean showDialogOnSkip = SettingsStore.getInstance().getBoolean("reward_show_dialog", false);
            rewardAd.setShowDialogOnSkip(showDialogOnSkip);
            boolean useRewardCountdown = SettingsStore.getInstance().getBoolean("reward_show_countdown", false);
            rewardAd.setUseRewardCountdown(useRewardCountdown);
            rewardAd.show();
        } else {
            showToast("请成功加载后在进行广告展示");
        }
    }


    /**
     * Shows the spinner and reports the open. When switchInterstitialAd has already picked a
     * fallback, that platform and id are used. Otherwise configs.out_ad_platform decides: 1 checks
     * the back-off and loads the RewardVideoAD, 3 loads the KS rewarded video, and 4 shows the
     * RewardVideoAd.
     */
    private void showAd() {
        showLoadingDialog();
        lastAdTime = System.currentTimeMillis();
        reportAdOpen(true);
        String posId = configs.ad_app_jili_key_android;
        boolean useLocal = adPlatform != 0 && adPosition != -1 && !TextUtils.isEmpty(adUnitId);
        if (useLocal) {
            dispatchAdByType(adPlatform, adUnitId);
            return;
        }

        int platform = configs.out_ad_platform;
        switch (platform) {
            case 1:
                Long adStartTime = kvStore.decodeLong("ad_start_limit_time");
                // With the tomorrow flag set, loading is blocked while the stored stamp falls on
                // today; without it, loading is blocked for one hour after the stamp. Example:
                // stamp 10:00 and now 10:40 is blocked, now 11:01 is allowed. A blocked request
                // reports the stored error, toasts and tries the next platform.
                if (adStartTime != 0) {
                    if (kvStore.decodeBool("ad_start_limit_time_tomorrow")) {
                        if (TimeFormatUtils.isSameDay(adStartTime)) {
                            reportAdError("當前 錯誤碼 " + kvStore.decodeString("msg_code"));
                            showToast(getString(R.string.s_risk_control));
                            switchInterstitialAd();
                            return;
                        }
                    } else {
                        long currentDate = System.currentTimeMillis();
                        long aHourAgo = currentDate - 1000 * 60 * 60;
                        if (aHourAgo <= adStartTime) {
                            reportAdError("當前 錯誤碼 " + kvStore.decodeString("msg_code"));
                            showToast(getString(R.string.s_hourly_risk_control));
                            switchInterstitialAd();
                            return;
                        }
                    }
                }
                logMessage("正常显示优惠量广告");
                rewardVideoAd = createRewardVideoAd(posId);
                rewardVideoAd.loadAD();
                break;
            case 3:
                loadKsRewardVideo(posId);
                break;
            case 4:
                showRewardAd(posId);
                break;
        }
    }


    /**
     * Replaces the previous dialog of this kind. "Settings" opens the app details page and, for
     * code 36, sets locationEnabled so that onRestart retries location. "Cancel" for 36 continues
     * without location through requestOuterAppScheme.
     */
    private void showPermissionDialog(int code, String message) {
        if (alertDialog != null) {
            alertDialog.cancel();
        }
        alertDialog = new AlertDialog.Builder(mActivity).setMessage(message).
                setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        getTipDialog().cancel();
                        if (code == 36) {
                            setLocationEnabled(WebViewActivity.this, true);
                        }
                    }
                }).
                setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getTipDialog().cancel();
                        if (code == 36) {
                            requestOuterAppScheme(WebViewActivity.this);
                        }
                    }
                }).create();
        if (!isFinishing()) {
            alertDialog.show();
        }
    }



    //显示支付结果
    private void showPayResultDialog() {
        // Any of the three buttons loads webViewVo.value.cb_url and closes the dialog; the dialog
        // fills the screen and cannot be cancelled.
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_title_center, WebViewActivity.this.getString(R.string.s_ddzf));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_is_pay:
                            case R.id.tv_is_no_pay:
                            case R.id.iv_title_left:
                                getAgentWeb(WebViewActivity.this).getWebCreator().getWebView().loadUrl(getWebViewVo(WebViewActivity.this).value.cb_url);
                                dismiss();
                                break;
                        }
                    }
                }, R.id.iv_title_left, R.id.tv_is_pay, R.id.tv_is_no_pay);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                setDialogParams(dialog, -1, -1, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_show_pay_result;
            }
        }.show();
    }


    private void showAllFilesAccessDialog(String message) {
        if (allFilesDialog != null) {
            allFilesDialog.cancel();
        }
        allFilesDialog = new AlertDialog.Builder(mActivity).setMessage(message).
                setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        getLoadingDialog().cancel();
                    }
                }).
                setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getLoadingDialog().cancel();
                    }
                }).create();
        if (!isFinishing()) {
            allFilesDialog.show();
        }
    }

    /**
     * When true, showNextAd keeps showing ads after the rotation passes the end of adconfig_ext
     * instead of falling back to the app's own video.
     */
    public boolean forceAdShow = false;



    /**
     * 展示快手激励广告
     */
   private void showRewardAd(KsVideoPlayConfig config) {
        // Attaches both listeners before showing. Click, close and skip-to-end answer the page
        // with isComplete 1 and report the close; a play error moves the rotation on.
        if (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable()) {
            ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdClicked() {
                    WebViewActivity.logMessage(WebViewActivity.this, "快手激励视频广告点击");
                    if (WebViewActivity.accessLoadingDialog(WebViewActivity.this)!=null){
                        WebViewActivity.accessLoadingDialog(WebViewActivity.this).dismiss();
                    }
                    if (!TextUtils.isEmpty(WebViewActivity.accessWebViewVo(WebViewActivity.this).value.callback_name)) {
                        WebViewActivity.accessAgentWeb(WebViewActivity.this).getJsAccessEntrace().quickCallJs(String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", WebViewActivity.accessWebViewVo(WebViewActivity.this).callback, WebViewActivity.accessWebViewVo(WebViewActivity.this).value.callback_name, 1));
                    }
                    WebViewActivity.logMessage(WebViewActivity.this, "弹窗广告关闭:" + String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", WebViewActivity.accessWebViewVo(WebViewActivity.this).callback, WebViewActivity.accessWebViewVo(WebViewActivity.this).value.callback_name, 1));
                    WebViewActivity.reportAdOpen(WebViewActivity.this, false);
                }

                @Override
                public void onExtraRewardVerify(int i) {
                    WebViewActivity.logMessage(WebViewActivity.this, "onExtraRewardVerify：");
                }

                @Override
                public void onPageDismiss() {
                    if (WebViewActivity.accessLoadingDialog(WebViewActivity.this)!=null){
                        WebViewActivity.accessLoadingDialog(WebViewActivity.this).dismiss();
                    }
                    WebViewActivity.logMessage(WebViewActivity.this, "快手激励视频广告关闭");
                    if (!TextUtils.isEmpty(WebViewActivity.accessWebViewVo(WebViewActivity.this).value.callback_name)) {
                        WebViewActivity.accessAgentWeb(WebViewActivity.this).getJsAccessEntrace().quickCallJs(String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", WebViewActivity.accessWebViewVo(WebViewActivity.this).callback, WebViewActivity.accessWebViewVo(WebViewActivity.this).value.callback_name, 1));
                    }
                    WebViewActivity.logMessage(WebViewActivity.this, "弹窗广告关闭:" + String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", WebViewActivity.accessWebViewVo(WebViewActivity.this).callback, WebViewActivity.accessWebViewVo(WebViewActivity.this).value.callback_name, 1));
                    WebViewActivity.reportAdOpen(WebViewActivity.this, false);
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {
                    WebViewActivity.logMessage(WebViewActivity.this, "快手激励视频广告分阶段获取激励，当前任务类型为：" + WebViewActivity.getTypeLabel(WebViewActivity.this, i) + "，当前完成任务类型为：" + WebViewActivity.getTypeLabel(WebViewActivity.this, i1));
                }

                @Override
                public void onRewardVerify() {
                    WebViewActivity.logMessage(WebViewActivity.this, "快手激励视频广告获取激励");
                }

                @Override
                public void onVideoPlayEnd() {
                    if (WebViewActivity.accessLoadingDialog(WebViewActivity.this)!=null){
                        WebViewActivity.accessLoadingDialog(WebViewActivity.this).dismiss();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    if (WebViewActivity.accessLoadingDialog(WebViewActivity.this)!=null){
                        WebViewActivity.accessLoadingDialog(WebViewActivity.this).dismiss();
                    }
                    dismissRewardAd();
                    WebViewActivity.showToastShort(WebViewActivity.this, getString(R.string.s_please_again_later));
                    WebViewActivity.reportAdError(WebViewActivity.this, "快手广告异常code=" + i + " extra=" + i1);
                }

                @Override
                public void onVideoPlayStart() {
                    WebViewActivity.setRewardFinished(WebViewActivity.this, true);
                    WebViewActivity.logMessage(WebViewActivity.this, "快手激励视频广告播放开始");
                    // A started video clears the global back-off stamp, as the other SDKs' show
                    // callbacks do.
                    getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time", 0);
                    getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time_tomorrow", false);
                }

                @Override
                public void onVideoSkipToEnd(long l) {
                    if (WebViewActivity.accessLoadingDialog(WebViewActivity.this)!=null){
                        WebViewActivity.accessLoadingDialog(WebViewActivity.this).dismiss();
                    }
                    WebViewActivity.logMessage(WebViewActivity.this, "快手激励视频广告跳过播放完成");
                    if (WebViewActivity.accessWebViewVo(WebViewActivity.this)!=null&&WebViewActivity.accessWebViewVo(WebViewActivity.this).value!=null&&!TextUtils.isEmpty(WebViewActivity.accessWebViewVo(WebViewActivity.this).value.callback_name)&&!TextUtils.isEmpty(WebViewActivity.accessWebViewVo(WebViewActivity.this).value.callback_name)) {
                        WebViewActivity.accessAgentWeb(WebViewActivity.this).getJsAccessEntrace().quickCallJs(String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", WebViewActivity.accessWebViewVo(WebViewActivity.this).callback, WebViewActivity.accessWebViewVo(WebViewActivity.this).value.callback_name, 1));
                        WebViewActivity.logMessage(WebViewActivity.this, "弹窗广告关闭:" + String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", WebViewActivity.accessWebViewVo(WebViewActivity.this).callback, WebViewActivity.accessWebViewVo(WebViewActivity.this).value.callback_name, 1));
                    }
                    WebViewActivity.reportAdOpen(WebViewActivity.this, false);
                }
            });

            ksRewardVideoAd.setRewardPlayAgainInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                public static final String PLAY_AGAIN_LABEL = "再看一个";

                @Override
                public void onAdClicked() {
                    WebViewActivity.logMessage(WebViewActivity.this, "快手再看一个激励视频广告点击");
                }

                @Override
                public void onPageDismiss() {
                    WebViewActivity.logMessage(WebViewActivity.this, "快手再看一个激励视频广告关闭");
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    WebViewActivity.logMessage(WebViewActivity.this, "快手再看一个激励视频广告播放出错");
                }

                @Override
                public void onVideoPlayEnd() {
                    WebViewActivity.logMessage(WebViewActivity.this, "快手再看一个激励视频广告播放完成");
                }

                @Override
                public void onVideoPlayStart() {
                    WebViewActivity.logMessage(WebViewActivity.this, "快手再看一个激励视频广告播放开始");
                }

                @Override
                public void onVideoSkipToEnd(long l) {
                    WebViewActivity.logMessage(WebViewActivity.this, "快手再看一个激励视频广告跳过播放完成");
                }

                @Override
                public void onRewardVerify() {
                    WebViewActivity.logMessage(WebViewActivity.this, "快手再看一个激励视频广告获取激励");
                }

                @Override
                public void onExtraRewardVerify(int i) {
                    WebViewActivity.logMessage(WebViewActivity.this, "快手" + "onExtraRewardVerify" + i);
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {
                    WebViewActivity.logMessage(WebViewActivity.this, "快手激励视频广告分阶段获取激励，当前任务类型为：" + WebViewActivity.getTypeLabel(WebViewActivity.this, i) + "，当前完成任务类型为：" + WebViewActivity.getTypeLabel(WebViewActivity.this, i1));
                }
            });
            ksRewardVideoAd.showRewardVideoAd(this, config);
        } else {
            logMessage("快手暂无可用激励视频广告，请等待缓存加载或者重新刷新");
        }
    }

    /**
     * Same platform switch as showAd, but for a given platform and id, and a blocked request only
     * logs its message instead of showing a toast.
     */
    private void dispatchAdByType(int type, String adId) {
        lastAdTime = System.currentTimeMillis();
        reportAdOpen(true);

        switch (type) {
            case 1: // 优惠量广告
                    Long adStartLimitTime = kvStore.decodeLong("ad_start_limit_time");
                    if (adStartLimitTime != 0){

                        boolean adStartLimitTimeTomorrow = kvStore.decodeBool("ad_start_limit_time_tomorrow");
                        if (adStartLimitTimeTomorrow){
                            if (TimeFormatUtils.isSameDay(adStartLimitTime)){
                                reportAdError("當前 錯誤碼 " + kvStore.decodeString("msg_code"));
                                logMessage(getString(R.string.s_risk_control));
                                switchInterstitialAd();
                                return;
                            }
                        } else {
                            // One-hour window: with the stamp at 10:00, now 10:59 is blocked and
                            // 11:01 is allowed.
                            if (System.currentTimeMillis() - 3600000 <= adStartLimitTime){
                                reportAdError("當前 錯誤碼 " + kvStore.decodeString("msg_code"));
                                logMessage(getString(R.string.s_hourly_risk_control));
                                switchInterstitialAd();
                                return;
                            }
                        }
                    }

                    logMessage("正常显示优惠量广告");
                    rewardVideoAd = createRewardVideoAd(adId);
                    rewardVideoAd.loadAD();
                break;
            case 3: // 激励视频
                loadKsRewardVideo(adId);
                break;
            case 4:
                showRewardAd(adId);
                break;

        }
    }


    /**
     * Steps through adconfig_ext entries and each entry's ad id list, storing the next position in
     * kvStore. With two entries holding 2 and 1 ids, stored positions go (0,0) to (0,1), then
     * (1,0), then (2,0). A bannerIndex equal to the list size then makes the next call fall back
     * to the app's own video and store (0,0).
     */
    private void showNextAd() {
        if (configs.app_verify == 1) {
            showToast(getString(R.string.s_zwkf));
            return;
        }
        int adPositionRes = bannerIndex;
        // True once bannerIndex has run past the last entry, which the advance below allows by
        // wrapping only when it exceeds the size.
        boolean showListRes = adPositionRes > (configs.adconfig_ext.size() - 1);
        if (showListRes) {
            if (forceAdShow) {
                canShowAd = true;
            } else {
                canShowAd = false;

                // The fallback is the app's own video for the first ad_jili_customer_ids entry,
                // requested through storage permission 41; with no page request or no ids it only
                // toasts.
                if (webViewVo != null && webViewVo.value != null && configs.ad_jili_customer_ids != null && configs.ad_jili_customer_ids.size() >= 1) {
                    customerId = configs.ad_jili_customer_ids.get(0);
                    PermissionHelper.requestPermissions(getPackageManager(), 41, this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else showToast(getString(R.string.s_ad_date));
                kvStore.encode("this_show_ad_position",0);
                kvStore.encode("this_show_reward_ad_position",0);
            }
        }
        // Shows the spinner and a 10-second timeout before reading the stored position.
        if (canShowAd){
            showLoadingDialog();
            scheduleTimeout();
            bannerIndex = kvStore.decodeInt("this_show_ad_position", 0);
            adLoadIndex = kvStore.decodeInt("this_show_reward_ad_position", 0);

            // A stored position past either list restarts both indexes at 0.
            if (bannerIndex>configs.adconfig_ext.size()-1){
                bannerIndex=0;
                adLoadIndex = 0;
            } else {
                ConfigsVo.AdconfigExtDTO adconfigExtDTO = configs.adconfig_ext.get(bannerIndex);
                if (adLoadIndex>adconfigExtDTO.ad_app_jili_key_android_list.size()-1){
                    bannerIndex=0;
                    adLoadIndex = 0;
                }
            }


            ConfigsVo.AdconfigExtDTO adconfigExtDTO = configs.adconfig_ext.get(bannerIndex);

            ConfigsVo.AdconfigExtDTO adconfigExt = adconfigExtDTO;
            // An entry with no ad ids falls back as above and restarts the rotation.
            if (adconfigExt.ad_app_jili_key_android_list==null||adconfigExt.ad_app_jili_key_android_list.size()==0){
                if (webViewVo != null && webViewVo.value != null && configs.ad_jili_customer_ids != null && configs.ad_jili_customer_ids.size() >= 1) {
                    // 请求申请权限
                    customerId = configs.ad_jili_customer_ids.get(0);
                    PermissionHelper.requestPermissions(getPackageManager(), 41, this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    showToast(getString(R.string.s_ad_date));
                }
                kvStore.encode("this_show_ad_position",0);
                kvStore.encode("this_show_reward_ad_position",0);
                return;
            }
            cacheKey = adconfigExtDTO.ad_app_jili_key_android_list.get(adLoadIndex);
            adLoadTotal =   configs.adconfig_ext.get(bannerIndex).out_ad_platform;

           String log = "\nthisShowAdPosition="+bannerIndex+"\n" +
                    "thisShowRewardAdPosition"+adLoadIndex+"\n" +
                    "editPosId"+cacheKey;
            //下一次所用参数缓存
            adLoadIndex++;
            if (adLoadIndex>adconfigExt.ad_app_jili_key_android_list.size()-1){
                adLoadIndex=0;
                bannerIndex++;
                if (bannerIndex>configs.adconfig_ext.size()){
                    bannerIndex=0;
                }
            }
            kvStore.encode("this_show_ad_position", bannerIndex);
            kvStore.encode("this_show_reward_ad_position", adLoadIndex);



            // A back-off record for the picked id blocks it within its window, showing a toast and
            // moving on recursively. An expired or zero-stamped record is removed, and in every
            // record case this call loads nothing.
            String thisRiskControlAd = kvStore.decodeString("this_Risk_control_ad", "");
            if (!TextUtils.isEmpty(thisRiskControlAd)) {
                List<RiskControlVo> riskControlVos = JSON.parseArray(thisRiskControlAd, RiskControlVo.class);
                int indexRiskAd = -1;
                for (int i = 0; i < riskControlVos.size(); i++) {
                    if (cacheKey.equals(riskControlVos.get(i).ad_id)) {
                        indexRiskAd = i;
                        break;
                    }
                }

                if (indexRiskAd != -1) {
                    RiskControlVo riskControlVo = riskControlVos.get(indexRiskAd);
                    Long adStartLimitTime = riskControlVo.ad_start_limit_time;
                    if (adStartLimitTime != 0){
                        boolean adStartLimitTimeTomorrow = riskControlVo.ad_start_limit_time_tomorrow;
                        if (adStartLimitTimeTomorrow){
                            if (TimeFormatUtils.isSameDay(adStartLimitTime)){
                                reportAdError("當前 錯誤碼 " + kvStore.decodeString("msg_code"));
                                showToast(getString(R.string.s_risk_control));
                                showNextAd();
                                return;
                            } else {
                                riskControlVos.remove(indexRiskAd);
                                thisRiskControlAd = new Gson().toJson(riskControlVos);
                                kvStore.encode("this_Risk_control_ad", thisRiskControlAd);
                            }
                        } else {
                            if (System.currentTimeMillis() - 3600000 <= adStartLimitTime){
                                reportAdError("當前 錯誤碼 " + kvStore.decodeString("msg_code"));
                                showToast(getString(R.string.s_hourly_risk_control));
                                showNextAd();
                                return;
                            } else {
                                riskControlVos.remove(indexRiskAd);
                                thisRiskControlAd = new Gson().toJson(riskControlVos);
                                kvStore.encode("this_Risk_control_ad", thisRiskControlAd);
                            }
                        }
                    } else {
                        riskControlVos.remove(indexRiskAd);
                        thisRiskControlAd = new Gson().toJson(riskControlVos);
                        kvStore.encode("this_Risk_control_ad", thisRiskControlAd);
                    }
                    // 该广告有风控记录时，处理记录后本次不再加载广告
                    return;
                }
            }


            // 1 loads a RewardVideoAD, 3 the KS rewarded video and 4 the RewardVideoAd; other
            // platform numbers load nothing.
            switch (adLoadTotal) {
                case 1: // 优惠量广告
                    rewardVideoAd = createRewardVideoAd(cacheKey);
                    rewardVideoAd.loadAD();
                    break;
                case 3: // 激励视频
                    loadKsRewardVideo(cacheKey);
                    break;
                case 4:
                    showRewardAd(cacheKey);
                    break;
            }
        }
    }

    private void logMessage(String message) {
        String log = "WebViewActivity msg==" + message + "当前包名" + getPackageName();
    }

    public boolean shareShowing;

    public int launchType;

    public WebViewVo shareWebViewVo;

    public int sharePlatform;

    public boolean ready;

    public int index;

    public String extraData = "";


    /**
     * Opens the sheet with shareChannels as its buttons plus the url, platform and is_cps flag.
     * Picks come back through onShareSelected.
     */
    private void showShareDialog() {
        // Registers for share results before the dialog is shown, and marks the share sheet as
        // showing.
        ShareUtils.setShareCallback(this);
        shareShowing = true;
        DialogFragment shareDialog = ShareDialog.newCpsInstance(this, shareChannels, true,
                shareData.url, webParameter.platform_num, webParameter.is_cps);
        shareDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        shareDialog.show(getSupportFragmentManager(), "ShareDialog");
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity. No type extra
     * is set, so initView uses type 2.
     */
    public static void startWebViewActivity(Context context, WebParameterVo webParameterVo) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("webParameterVo", webParameterVo);
        context.startActivity(intent);
    }


    /**
     * Stores QR_TYPE 1 and starts the scanner. The result comes back through
     * IntentIntegrator.parseActivityResult in onActivityResult and is passed to the page.
     */
    private void openQrScan() {
        WrapperApplication.getDefaultMmkv().encode("QR_TYPE", 1);
        IntentIntegrator launcher = new IntentIntegrator(mActivity);
        // ScanActivity (the capture screen) asks for the camera permission itself.
        launcher.setCaptureActivity(ScanActivity.class);
        launcher.initiateScan();
    }


    public static String setCacheUrl(WebViewActivity activity, String cacheUrl) {
        activity.cacheUrl = cacheUrl;
        return cacheUrl;
    }


    public static String getAdUrl(WebViewActivity activity, String s) {
        return activity.buildAdUrl(s);
    }


    public static UnifiedBannerView getUnifiedBannerView(WebViewActivity activity) {
        return activity.bannerView;
    }


    public static Activity getHostActivity(WebViewActivity activity) {
        return activity.mActivity;
    }


    public static AdView getAdView(WebViewActivity activity) {
        return activity.adView;
    }


    private void requestAuthCode(String platformNum) {
        presenter.setNeedDialog(false);
        // Runs without the presenter's dialog; the reply goes to handleAuthCode.
        presenter.postData("api/auth/get_auth_code.html", new RequestParams().getParams(), new BaseParams().putUserId().put("platform_num", platformNum).getParams(), AuthCodeVo.class);
    }


    /**
     * Posts the message to an absolute error-report address with tag "jili_ad" and the app name,
     * without the presenter's dialog.
     */
    private void reportAdError(String message) {
        logMessage("广告接口异常，请稍后再试");
        presenter.setNeedDialog(false);
        presenter.postData("https://reports.example/api/message/post_errmsg.html",
                new RequestParams().getParams(),
                new BaseParams().put("content", message).put("tag", "jili_ad")
                        .put("app_name", getString(R.string.app_name)).getParams(),
                BaseVo.class);
    }


    public static List getShareChannels(WebViewActivity activity) {
        return activity.shareChannels;
    }


    /**
     * Listener for UnifiedInterstitialAD. onRenderSuccess adds one to this_ad_plaque, stamps the
     * time and shows the ad; onADClosed answers the page with isComplete 1.
     */
    private UnifiedInterstitialADListener createInterstitialListener() {
        return new UnifiedInterstitialADListener() {
            @Override
            public void onADExposure() {
                printLog(WebViewActivity.this, "插屏广告 onADExposure");
            }

            @Override
            public void onADClicked() {
                printLog(WebViewActivity.this, "插屏广告 onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                printLog(WebViewActivity.this, "插屏广告 onRenderSuccess");
            }

            @Override
            public void onADOpened() {
                printLog(WebViewActivity.this, "插屏广告 onADOpened");
            }

            @Override
            public void onADReceive() {
                printLog(WebViewActivity.this, "插屏广告 onADReceive");
            }

            @Override
            public void onVideoCached() {
                printLog(WebViewActivity.this, "插屏广告 onVideoCached");
            }

            @Override
            public void onNoAD(AdError adError) {
                printLog(WebViewActivity.this, "插屏广告 adError");
            }

            @Override
            public void onRenderSuccess() {
                printLog(WebViewActivity.this, "插屏广告 onRenderSuccess");
                int count = WrapperApplication.getDefaultMmkv().decodeInt("this_ad_plaque") + 1;
                WrapperApplication.getDefaultMmkv().encode("this_ad_plaque", count);
                WrapperApplication.getDefaultMmkv().encode("this_ad_plaque_last_open_time", System.currentTimeMillis());
                printLog(WebViewActivity.this, "onRenderSuccess");
                showInterstitialAd(WebViewActivity.this);
            }

            @Override
            public void onRenderFail() {
                printLog(WebViewActivity.this, "插屏广告 onRenderFail");
            }

            @Override
            public void onADClosed() {
                printLog(WebViewActivity.this, "插屏广告 onADClosed");
                if (!TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.callback_name)) {
                    getAgentWeb(WebViewActivity.this).getJsAccessEntrace().quickCallJs(
                            String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')",
                                    getWebViewVo(WebViewActivity.this).callback,
                                    getWebViewVo(WebViewActivity.this).value.callback_name,
                                    1));
                }
                printLog(WebViewActivity.this, "弹窗广告关闭:" + String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')",
                        getWebViewVo(WebViewActivity.this).callback,
                        getWebViewVo(WebViewActivity.this).value.callback_name,
                        1));
            }
        };
    }


    public static boolean isReady(WebViewActivity activity) {
        return activity.ready;
    }


    public static boolean setAdEnabled(WebViewActivity activity, boolean enabled) {
        activity.adEnabled = enabled;
        return enabled;
    }


    public static void toastMessage(WebViewActivity activity, String s) {
        activity.showToast(s);
    }


    public static void toastText(WebViewActivity activity, String s) {
        activity.showToast(s);
    }


    public static boolean checkUserAgentExcluded(WebViewActivity activity, String s) {
        return activity.isUserAgentExcluded(s);
    }


    /**
     * Listener for RewardVideoAd. onAdShow clears the global back-off, onVideoCached marks the
     * video ready, onAdClose answers the page and reports the close, and onAdFailed moves the
     * rotation on and reports the error.
     */
    private RewardVideoAd.RewardVideoListener createRewardVideoListener2() {
        return new RewardVideoAd.RewardVideoListener() {
            // Playback events of the video itself: the page only follows show, close, reward and failure.
            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoReplay() {
            }

            @Override
            public void onVideoProgress(float percent) {
            }

            @Override
            public void onVideoError(String errorMsg) {
            }

            @Override
            public void onVideoVolumeChange(float volume) {
            }

            @Override
            public void onVideoSkip() {
            }

            @Override
            public void onVideoPlay() {
            }

            @Override
            public void onAdShow() {
                printLog(WebViewActivity.this, "百度广告 激励视频 onAdShow");
                getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time", 0);
                getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time_tomorrow", false);
            }

            @Override
            public void onAdClick() {
                printLog(WebViewActivity.this, "百度广告 激励视频 onAdClick");
            }

            @Override
            public void onPlayCompletion() {
                printLog(WebViewActivity.this, "百度广告 激励视频 playCompletion");
            }

            @Override
            public void onAdClose(float playProgress) {
                printLog(WebViewActivity.this, "百度广告 激励视频 onAdClose" + playProgress);
                if (getWebViewVo(WebViewActivity.this) != null && getWebViewVo(WebViewActivity.this).value != null
                        && !TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.callback_name)
                        && !TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.callback_name)) {
                    getAgentWeb(WebViewActivity.this).getJsAccessEntrace().quickCallJs(
                            String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')",
                                    getWebViewVo(WebViewActivity.this).callback,
                                    getWebViewVo(WebViewActivity.this).value.callback_name,
                                    1));
                    printLog(WebViewActivity.this, "弹窗广告关闭:" +
                            String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')",
                                    getWebViewVo(WebViewActivity.this).callback,
                                    getWebViewVo(WebViewActivity.this).value.callback_name,
                                    1));
                }
                reportAdOpen(WebViewActivity.this, false);
            }

            @Override
            public void onVideoCached() {
                printLog(WebViewActivity.this, "百度广告 激励视频 onVideoDownloadSuccess,isReady=" + getRewardVideoAd(WebViewActivity.this).isReady());
                WebViewActivity.setRewardReady(WebViewActivity.this, true);
            }

            @Override
            public void onVideoCacheFailed() {
                printLog(WebViewActivity.this, "百度广告 激励视频 onVideoDownloadFailed");
            }

            @Override
            public void onAdLoaded() {
                printLog(WebViewActivity.this, "百度广告 激励视频 onAdLoaded");
            }

            @Override
            public void onAdSkip(float playProgress) {
                printLog(WebViewActivity.this, "百度广告 激励视频 onSkip: " + playProgress);
            }

            @Override
            public void onAdFailed(String error) {
                dismissRewardAd();
                printLog(WebViewActivity.this, "百度广告 激励视频 onAdFailed" + error);
                postAdError(WebViewActivity.this, "百度广告异常 msg=" + error);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                printLog(WebViewActivity.this, "百度广告 激励视频 onRewardVerify: " + rewardVerify);
            }
        };
    }


    /**
     * 1 creates and loads a UnifiedInterstitialAD, 3 loads a KsInterstitialAd through
     * loadBaiduRewardAd, 4 loads the ExpressInterstitial, and other values do nothing.
     */
    private void loadAdByPlatform() {
        switch (configs.out_ad_platform) {
            case 1:
                interstitialAd = createInterstitialAd();
                interstitialAd.loadAD();
                return;
            case 3:
                loadBaiduRewardAd();
                return;
            case 4:
                loadBaiduInterstitial();
                return;
            default:
                return;
        }
    }


    public static SchemeVo getSchemeVo(WebViewActivity activity) {
        return activity.schemeVo;
    }


    public static boolean isAdActive(WebViewActivity activity) {
        return activity.adActive;
    }


    public static boolean setAdActive(WebViewActivity activity, boolean active) {
        activity.adActive = active;
        return active;
    }


    public static Intent createIntent(Context context, WebParameterVo webParameterVo, int type) {
        return new Intent(context, WebViewActivity.class).putExtra("webParameterVo", webParameterVo).putExtra("type", type);
    }


    /**
     * The save runs on a new thread because downloading a bitmap cannot run on the UI thread.
     */
    private void showSaveImageDialog(String imageData) {
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_save_img;
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                dismiss();
                                break;

                            case R.id.tv_save_img:
                                // image data is either a remote URL or inline encoded data
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (imageData.startsWith("http")) {
                                            BitmapUtils.saveBitmap(BitmapUtils.downloadBitmap(imageData));
                                        } else {
                                            BitmapUtils.saveBitmap(BitmapUtils.decodeBase64(imageData));
                                        }
                                    }
                                }.start();
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_save_img, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
            }
        }.show();
    }


    public static UnifiedBannerView setBannerView(WebViewActivity activity, UnifiedBannerView view) {
        activity.bannerView = view;
        return view;
    }


    /**
     * Its reply stores schemeVo and builds the web view. onError only shows a restart toast, so
     * the page is not built when this request fails.
     */
    private void requestOuterAppScheme() {
        presenter.setNeedDialog(false);
        presenter.postData("api/v161.platform/get_outer_app_scheme.html", new RequestParams().getParams(), null, SchemeVo.class);
    }


    /**
     * All-files access prompt: "Settings" opens that permission screen for this package, and both
     * buttons close the dialog.
     */
    private void showPermissionDialog(String message) {
        if (alertDialog2 != null) {
            alertDialog2.cancel();
        }

        alertDialog2 = new AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                        intent.setData(Uri.parse("package:" + getContextActivity(WebViewActivity.this).getPackageName()));
                        startActivity(intent);
                        getAlertDialog().cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getAlertDialog().cancel();
                    }
                })
                .create();
        alertDialog2.show();
    }


    public static int getLaunchType(WebViewActivity activity) {
        return activity.launchType;
    }


    /**
     * Compares the current thread with the main looper's thread.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }


    public static void startKsVideo(WebViewActivity activity, KsVideoPlayConfig config) {
        activity.playKsVideo(config);
    }


    // reports the share result to the page callback of the platform that was shared to
    @Override
    public void onShareResult(int result) {
        // shareWebViewVo and sharePlatform pick the callback: platforms 1 to 4 map to the four
        // callback names, and any other value sends nothing.
        WebViewVo vo = shareWebViewVo;
        if (vo != null) {
            WebViewVo.ValueBean value = vo.value;
            if (value != null) {
                switch (sharePlatform) {
                    case 1:
                        callJsShareResult(vo.callback, value.weixin_callback, String.valueOf(result));
                        break;
                    case 2:
                        callJsShareResult(vo.callback, value.weixin_pyq_callback, String.valueOf(result));
                        break;
                    case 3:
                        callJsShareResult(vo.callback, value.qq_callback, String.valueOf(result));
                        break;
                    case 4:
                        callJsShareResult(vo.callback, value.qzone_callback, String.valueOf(result));
                        break;
                }
            }
        }
    }

    public int type;

    public String url;

    public boolean locationRequested;


    /**
     * Fills a missing share image from imgUrl or platform_picture before the switch. Option 0
     * sends to a friend after login, 1 to 4 share to the four platforms, 5 adds a favorite after
     * login, 6 copies, 7 reloads, 8 reports and 9 opens platform details.
     */
    @Override
    public void onShareSelected(ShareVo vo) {
        loadCount = vo.id;
        if (TextUtils.isEmpty(shareData.imgUrl)) {
            if (!TextUtils.isEmpty(webParameter.imgUrl)) {
                shareData.imgUrl = webParameter.imgUrl;
            } else if (!TextUtils.isEmpty(webParameter.platform_picture)) {
                shareData.imgUrl = webParameter.platform_picture;
            }
        }
        switch (loadCount) {
            case 0: //发送好友
                //判断有没有登录
                if (WrapperApplication.hasMemberInfo()) {
                    // Type 1 sends the news as a ConsultingVo. Other types send the platform link
                    // as a ShareFriendVo with request code 23, whose result onActivityResult
                    // reports to the page.
                    if (type == 1) {//资讯
                        ConsultingVo consultingVo = new ConsultingVo();
                        consultingVo.news_id = webParameter.id;
                        consultingVo.title = webParameter.title;
                        consultingVo.url = webParameter.loadUrl;
                        consultingVo.img = webParameter.imgUrl;
                        consultingVo.author_name = webParameter.author_name;
                        consultingVo.messageType = "shareNews";
                        consultingVo.platform_num = webParameter.platform_num;
                        List<ConsultingVo> list = new ArrayList<>();
                        list.add(consultingVo);
                        startActivity(SendFriendActivity.buildConsulting(mActivity, list, 5));
                    } else {
                        ShareFriendVo friendVo = new ShareFriendVo();
                        friendVo.title = shareData.title;
                        if (!TextUtils.isEmpty(shareData.imgUrl))
                            friendVo.imgUrl = shareData.imgUrl;
                        else if (!TextUtils.isEmpty(webParameter.platform_picture)) {
                            friendVo.imgUrl = webParameter.platform_picture;
                        } else {
                            friendVo.imgUrl = webParameter.imgUrl;
                        }
                        friendVo.url = shareData.url;
                        friendVo.id = webParameter.id;
                        friendVo.platform_number = webParameter.platform_num;
                        friendVo.platform_name = webParameter.platform_name;
                        friendVo.platform_img = webParameter.platform_picture;
                        friendVo.is_cps = webParameter.is_cps;
                        friendVo.messageType = "sharePlatform";
                        friendVo.describe = "";
                        startActivityForResult(SendFriendActivity.build(mActivity, friendVo, 1), 23);
                    }
                } else {
                    startActivity(LoginActivity.createClearTaskIntent(mActivity));
                }
                break;
            case 1://分享到微信
                ShareUtils.share(mActivity, shareData.url, shareData.title, shareData.imgUrl, shareData.describe, SHARE_MEDIA.WEIXIN);
                break;
            case 2://分享到朋友圈
                ShareUtils.share(mActivity, shareData.url, shareData.title, shareData.imgUrl, shareData.describe, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 3://分享到qq
                ShareUtils.share(mActivity, shareData.url, shareData.title, shareData.imgUrl, shareData.describe, SHARE_MEDIA.QQ);
                break;
            case 4://分享到qq空间
                ShareUtils.share(mActivity, shareData.url, shareData.title, shareData.imgUrl, shareData.describe, SHARE_MEDIA.QZONE);
                break;
            case 5:
                if (WrapperApplication.hasMemberInfo()) {
                    handleShare(vo);
                } else {
                    LoginActivity.startLoginActivity(mActivity);
                }
                break;
            case 6: //复制链接
                ClipboardUtils.copyToClipboard(shareData.url);
                break;
            case 7: //刷新页面
                agentWeb.getWebCreator().getWebView().reload();
                break;
            case 8: //举报
                if (type == 1) {
                    //举报来源：1.资讯；2.平台
                    startActivity(ComplaintsActivity.newIntent(mActivity, webParameter, 1));
                } else {
                    //举报来源：1.资讯；2.平台
                    startActivity(ComplaintsActivity.newIntent(mActivity, webParameter, 2));
                }
                break;
            case 9:
                requestPlatformBaseInfo();
                break;
            default:
                break;
        }
    }


    /**
     * Starts updates on the calling thread's looper.
     */
    @Override
    public void activate(@Nullable LocationSource.OnLocationChangedListener onLocationChangedListener) {
        locationManager.requestLocationUpdates(locationRequest, this, Looper.myLooper());
        //重置经纬度
        latitude = 0.0;
        longitude = 0.0;
        // requestLocationUpdates is called without a null check, so both must be set again before
        // the next activate.
    }


    /**
     * PermissionHelper calls this when a permission is missing, and each ask is paired with an
     * explanation dialog. With app_verify 0 it always asks. Otherwise an earlier denial suppresses
     * asking for AppConfig.twoDaysMillis and shows a toast instead; for location it then continues
     * without a fix.
     */
    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        firstPageLoad = true;
        switch (requestCode) {
            case 36://定位权限
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    new PermissionRequester();
                    PermissionRequester.requestPermission(mActivity, permissions, requestCode);
                    showAuthorityDialog(getString(R.string.s_sqdw), getString(R.string.s_yhqfj));
                } else {
                    boolean permissionIntent = kvStore.decodeBool("LOCATION_STR", false);
                    long permissionIntent_time = kvStore.decodeLong("LOCATION_STR_TIME", 0L);
                    if (permissionIntent) {
                        if ((System.currentTimeMillis() - permissionIntent_time) > AppConfig.twoDaysMillis) {
                            new PermissionRequester();
                            PermissionRequester.requestPermission(mActivity, permissions, requestCode);
                            showAuthorityDialog(getString(R.string.s_sqdw), getString(R.string.s_yhqfj));
                        } else {
                            showToast(getString(R.string.s_disabled_location_s));
                            requestOuterAppScheme();
                        }
                    } else {
                        new PermissionRequester();
                        PermissionRequester.requestPermission(mActivity, permissions, requestCode);
                        showAuthorityDialog(getString(R.string.s_sqdw), getString(R.string.s_yhqfj));
                    }
                }
                break;
            case 41:
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    new PermissionRequester();
                    PermissionRequester.requestPermission(mActivity, permissions, requestCode);
                    showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_chgghdsy));
                } else {
                    boolean permissionIntent = kvStore.decodeBool("WRITE_EXTERNAL_STORAGE_STR", false);
                    long permissionIntent_time = kvStore.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0L);
                    if (permissionIntent) {
                        if ((System.currentTimeMillis() - permissionIntent_time) > AppConfig.twoDaysMillis) {
                            new PermissionRequester();
                            PermissionRequester.requestPermission(mActivity, permissions, requestCode);
                            showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_chgghdsy));
                        } else {
                            showToast(getString(R.string.s_store_permissions));
                        }
                    } else {
                        new PermissionRequester();
                        PermissionRequester.requestPermission(mActivity, permissions, requestCode);
                        showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_chgghdsy));
                    }
                }
                break;
            case 40:
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    new PermissionRequester();
                    PermissionRequester.requestPermission(mActivity, permissions, requestCode);
                    showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
                } else {
                    boolean permissionIntent = kvStore.decodeBool("WRITE_EXTERNAL_STORAGE_STR", false);
                    long permissionIntent_time = kvStore.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0L);
                    if (permissionIntent) {
                        if ((System.currentTimeMillis() - permissionIntent_time) > AppConfig.twoDaysMillis) {
                            new PermissionRequester();
                            PermissionRequester.requestPermission(mActivity, permissions, requestCode);
                            showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
                        } else {
                            showToast(getString(R.string.s_store_permissions));
                        }
                    } else {
                        new PermissionRequester();
                        PermissionRequester.requestPermission(mActivity, permissions, requestCode);
                        showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
                    }
                }
                break;
            case 54:
                new PermissionRequester();
                PermissionRequester.requestPermission(mActivity, permissions, requestCode);
                showAuthorityDialog(getString(R.string.s_sqydqx), getString(R.string.s_ffydjl));
                break;
            default:
                break;
        }
    }


    /**
     * onLocationChanged calls this after the first fix, so location is taken once per activation.
     */
    @Override
    public void deactivate() {
        if (null != locationManager) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
        locationRequest = null;
    }


    /**
     * Called when the permission is already held, and runs the same actions as the granted
     * branches of onRequestPermissionsResult: 54 turns on step counting, 40 opens the image save
     * dialog, 36 starts location and 41 loads the app's own video.
     */
    @Override
    public void havePermission(int requestCode) {
        switch (requestCode) {
            case 54:
                kvStore.encode("get_is_open_setp", true);
                EventBus.getDefault().post(new ReservedModelH());
                break;
            case 40:
                showSaveImageDialog(imageUrl);

                break;
            case 36:
                initLocation2();
                break;
            case 41:
                loadVideoLink(customerId);
                break;

            default:
                break;
        }
    }


    /**
     * Resets login_repeat to 0 on each open. The getAuthCode event sets it to 5, which
     * onMemberEvent reads.
     */
    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        if (null == kvStore) {
            kvStore = WrapperApplication.getDefaultMmkv();
        }
        kvStore.encode("login_repeat",0);
        configs = WrapperApplication.getConfigs();
        SoftInputResizer.attach(this);
        type = getIntent().getIntExtra("type", 2);
        webParameter = (WebParameterVo) getIntent().getSerializableExtra("webParameterVo");
        adEnabled = getIntent().getBooleanExtra("isShowForwardAndBack", false);
        url = webParameter.loadUrl;
        pageTitle = webParameter.title;
        views.setBackgroundColor(Color.parseColor(ThemeColors.getColorPrimary()));
        //animation loading
        Glide.with(mActivity).load(R.drawable.loading).into(iv_loadings);

        UMShareAPI.get(this).fetchAuthResultWithBundle(this, savedInstanceState, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });
    }


    /**
     * Picks the startup branch. onRestart calls this again with null arguments after the user
     * comes back from the location settings.
     */
    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        if (webParameter != null && webParameter.is_open_gps == 1) {
            // The map fragment is looked up only once, while none of the three map objects is set.
            if (fragmentManager == null && mapFragment == null && tencentMap == null) {
                fragmentManager = getSupportFragmentManager();
                mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.map_frag);
                tencentMap = mapFragment.getMap();
            }
            locationRequested = true;
            if (LocationCache.hasValidLocation()) {
                initLocation();
            } else {
                // Without a cached fix, permission 36 decides: granted leads to initLocation2 and
                // a fix, and denied leads to a dialog or straight to the scheme request.
                PermissionHelper.requestPermissions(mActivity.getPackageManager(), 36,
                        WebViewActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        } else if (url.contains(AppConfig.developBaseUrl)) {
            requestOuterAppScheme();
        } else if (isUrlInCheckList(url)) {
            // Unlike the same branch in onLocationChanged, this also hides the title and the right icon.
            ll_is_black.setVisibility(View.VISIBLE);
            tvTitleCenter.setVisibility(View.GONE);
            ivTitleRight.setVisibility(View.GONE);
        } else {
            checkUrlBlacklist();
        }
    }


    /**
     * Reuses the existing view, so posId only takes effect when bannerView is null. Refresh is set
     * to 30 on every call.
     */
    public UnifiedBannerView loadBannerAd(String posId) {
        //移除之前广告容器中显示的广告，并移除广告容器
        if (null == bannerView) {
            if (bannerView != null) {
                bannerView.destroy();
            }
            //设置广告监听器
            bannerView = new UnifiedBannerView(this, posId, createBannerAdListener());
            bannerView.setLoadAdParams(AdUtils.buildLoadAdParams("banner"));
        }
        bannerView.setRefresh(30);
        return bannerView;
    }


    /**
     * 广点通 激励视频创建
     *
     * @param posId
     * @return
     */
    public RewardVideoAD createRewardVideoAd(String posId) {
        // Returns the stored rewardVideoAd when set; otherwise it builds a new one with
        // server-side verification options and load parameters.
        RewardVideoAD ad = rewardVideoAd;
        if (null == ad) {
            ad = new RewardVideoAD(this, posId, createRewardVideoListener(), false);
            //可选：配置服务端验证参数
            ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                    .setCustomData("APP's custom data")
                    .setUserId("APP's user id for server verify")
                    .build();
            ad.setServerSideVerificationOptions(options);
            ad.setLoadAdParams(AdUtils.buildLoadAdParams("reward_video"));
        }
        return ad;
    }


    /**
     * Loads the rewarded video for posId and, on load, stores the first ad and plays it with a
     * null config.
     */
    public void loadKsRewardVideo(String posId) {
        ksRewardVideoAd = null;
        // Long.valueOf throws NumberFormatException when posId is null or not a whole number.
        // screenOrientation is never assigned, so 0 goes to the scene.
        KsScene scene = new KsScene.Builder(Long.valueOf(posId))
                .setBackUrl("ksad://returnback")
                .screenOrientation(screenOrientation)
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // On failure the reward view is dismissed and the error text goes to both logMessage
                // and reportAdError.
                WebViewActivity.this.dismissRewardAd();
                WebViewActivity.logMessage(WebViewActivity.this, "快手 激励视频广告请求失败" + code + msg);

                WebViewActivity.reportAdError(WebViewActivity.this, "快手广告异常code=" + code + " msg=" + msg);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                if (null != list && list.size() > 0) {
                    WebViewActivity.setKsRewardVideoAd(WebViewActivity.this, list.get(0));
                    WebViewActivity.logMessage(WebViewActivity.this, "快手 激励视频广告请求成功");
                    WebViewActivity.playVideo(WebViewActivity.this, null);
                }
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }
        });
    }



    /**
     * Loads a KsInterstitialAd for configs.ad_app_index_key and, once loaded, plays it with sound,
     * in landscape when landscape is the requested orientation.
     */
    public void loadBaiduRewardAd() {
        if (adShown) {
            return;
        }
        adShown = true;
        ksInterstitialAd = null;
        KsScene scene = new KsScene.Builder(Long.valueOf(configs.ad_app_index_key))
                .setBackUrl("ksad://returnback").build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {

            @Override
            public void onError(int code, String msg) {
                WebViewActivity.logMessage(WebViewActivity.this, "快手插屏广告请求失败" + code + msg);
                WebViewActivity.setAdShown(WebViewActivity.this, false);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                WebViewActivity.setAdShown(WebViewActivity.this, false);
                if (null != list && list.size() > 0) {
                    WebViewActivity.setKsInterstitialAd(WebViewActivity.this, list.get(0));
                    WebViewActivity.logMessage(WebViewActivity.this, "快手插屏广告请求成功");
                    KsVideoPlayConfig config;
                    config = new KsVideoPlayConfig.Builder()
                            .videoSoundEnable(true)
                            .showLandscape(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                            .build();
                    WebViewActivity.playKsVideoFor(WebViewActivity.this, config);
                }
            }


            @Override
            public void onRequestResult(int adNumber) {
                WebViewActivity.logMessage(WebViewActivity.this, "快手插屏广告请求填充个数 " + adNumber);
            }

        });


    }


    public String adSlotId = "YOUR_AD_SLOT_ID";


    /**
     * True once the countdown ends or the reader is the author of the news item.
     */
    public boolean rewardVideoReady;


    public int backClickCount;


    /**
     * Ticks every 20 ms after a 20 ms delay on the Timer's own thread and posts each tick to the UI
     * thread, which advances the countdown until it reaches the retry count. It then stops itself,
     * marks the reward video ready and
     * swaps the centre icon. The call to cancelProgressTimer first keeps only one timer alive.
     */
    public void startProgressTimer() {
        cancelProgressTimer();
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each tick is 20 ms, so 750 ticks fill the ring in about 15 seconds.
                            if (getElapsedTicks(WebViewActivity.this) < getTotalTicks(WebViewActivity.this)) {
                                incrementElapsedTicks(WebViewActivity.this);
                            } else {
                                cancelProgressTimer();
                                setRewardVideoReady(WebViewActivity.this, true);
                                myWebProgress.setOnCenterDraw(new CircleAvatarPainter(getActivityForLocation(WebViewActivity.this), IconResources.WHITE_ICONS[0]));
                                myWebProgress.setMax(0);
                                myWebProgress.resetColors();
                            }
                            TimeFormatUtils.formatTime(System.currentTimeMillis(), "HH:mm:ss");
                            myWebProgress.setProgress(getElapsedTicks(WebViewActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 20, 20);
    }


    /**
     * Safe to call when no timer is running; stopping the timer and clearing the field lets
     * startProgressTimer create a new one.
     */
    public void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }


    // 10 秒后关闭弹窗并释放计时器
    public void scheduleTimeout() {
        // Starts only when no timeout is pending. The task clears both fields, so a later call can
        // start a new one.
        if (loadTimer == null && loadTimerTask == null) {
            loadTimer = new Timer();
            loadTimerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This overload returns the loading spinner, not the static all-files
                            // access dialog.
                            if (getLoadingDialog(WebViewActivity.this) != null && getLoadingDialog(WebViewActivity.this).isShowing()) {
                                getLoadingDialog(WebViewActivity.this).dismiss();
                            }
                            getLoadTimer(WebViewActivity.this).cancel();
                            getLoadTimerTask(WebViewActivity.this).cancel();
                            setLoadTimer(WebViewActivity.this, null);
                            setLoadTimerTask(WebViewActivity.this, null);
                        }
                    });
                }
            };
            loadTimer.schedule(loadTimerTask, 10000L);
        }
    }



    /**
     * Picks the first adconfig_ext entry after adPosition whose platform differs from the default,
     * stores it and requests it. Example: platforms [1, 3, 4] with default 1 pick index 1, then
     * index 2, and then nothing more.
     */
    public void switchInterstitialAd() {
        for (int i = 0; i < configs.adconfig_ext.size(); i++) {
            ConfigsVo.AdconfigExtDTO adconfigExt = configs.adconfig_ext.get(i);
            int out_ad_platform = adconfigExt.out_ad_platform;
            if (out_ad_platform != configs.out_ad_platform) {
                //非默认 广告开关
                if (i > adPosition) {
                    adPosition = i;
                    adPlatform = out_ad_platform;
                    adUnitId = adconfigExt.ad_app_jili_key_android;
                    dispatchAdByType(adPlatform, adUnitId);
                    logMessage(("切换广告 showAdType" + this.adPlatform + "  showAdPosition" + this.adPosition));
                    break;
                }
            }
        }
    }



    /**
     * Moves the rotation on through showNextAd.
     */
    public void dismissRewardAd() {
        showNextAd();
    }


    /**
     * The path is pathUrl with token_id appended directly, so pathUrl must already end where a
     * parameter can follow. parseInt throws if getMiniProgramType is not a number.
     */
    public void launchMiniProgram(OrderInfo orderInfo) {
        String wxAppId = orderInfo.getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(this.mActivity, wxAppId);
        api.registerApp(wxAppId);
        WXLaunchMiniProgram.Req request = new WXLaunchMiniProgram.Req();
        request.userName = orderInfo.getGhOriId();
        request.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();
        request.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());//正式版:0，测试版:1，体验版:2
        api.sendReq(request);

    }


    /**
     * A scan result is escaped and sent to the page inside single quotes in a double-quoted
     * JSON-like string. The other branches act on the result code, except login, which acts on
     * request code 8.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult resultInfo = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        String dataStr = data + "";
        if (resultInfo != null && !TextUtils.isEmpty(resultInfo.getContents())) {
            String result = resultInfo.getContents();
            String resultStr = result + "";
            String newResult = escapeJsString(result);
            String newResultStr = newResult + "";
            String childCallback = String.format("AppSdk.%1$s('%2$s',\"{'result':'%3$s'}\")", webViewVo.callback, webViewVo.value.callback_name, newResultStr);
            childCallback = childCallback + "";
            agentWeb.getJsAccessEntrace().quickCallJs(String.format("AppSdk.%1$s('%2$s',\"{'result':'%3$s'}\")", webViewVo.callback, webViewVo.value.callback_name, newResultStr));
        }
        // Codes 21 and 65 skip every branch below and only reload callbackUrl, if it is non-empty.
        // Otherwise nothing happens.
        if (resultCode != 21 && resultCode != 65) {
            // Result code 23 reports a friend share to friend_callback with status "1".
            if (resultCode == 23) {
                callJsShareResult(webViewVo.callback, webViewVo.value.friend_callback, "1");
            } else if (requestCode == 8) {
                //登陆成功返回
                if (data != null && data.getBooleanExtra("login", false)) {
                    if (!TextUtils.isEmpty(callbackUrl)) {
                        agentWeb.getWebCreator().getWebView().loadUrl(callbackUrl);
                    } else {
                        agentWeb.getWebCreator().getWebView().reload();
                    }
                }
            } else if (resultCode == 53) {
                if (webViewVo != null && webViewVo.value != null && !TextUtils.isEmpty(webViewVo.value.callback_name) && !TextUtils.isEmpty(webViewVo.value.callback_name)) {
                    String jswCallback = String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", webViewVo.callback, webViewVo.value.callback_name, 1);
                    agentWeb.getJsAccessEntrace().quickCallJs(jswCallback);
                    logMessage("app 自己廣告关闭:" + String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", webViewVo.callback, webViewVo.value.callback_name, 1));
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WebParameterVo webParameterVo = data != null ? (WebParameterVo) data.getSerializableExtra("webParameterVo") : null;
                        if (webParameterVo != null) {
                            WebViewActivity.startWebViewActivity(getActivityForMap(WebViewActivity.this), webParameterVo);
                        }
                    }
                }, 1000);
            } else {
                try {
                    // Every other result goes to the share SDK, and any exception it throws is
                    // ignored.
                    UMShareAPI.get(this.mActivity).onActivityResult(requestCode, resultCode, data);
                } catch (Exception e) {
                }
            }
        } else if (!TextUtils.isEmpty(callbackUrl)) {
            agentWeb.getWebCreator().getWebView().loadUrl(callbackUrl);
        }
    }


    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                case '<': sb.append("\\u003c"); break;
                case '>': sb.append("\\u003e"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Tells listeners of LianMaiHolder that this page is leaving (code 1) and sets result 51
     * before the normal back handling.
     */
    @Override
    public void onBackPressedSupport() {
        EventBus.getDefault().post(new LianMaiHolder(1));
        setResult(51);
        super.onBackPressedSupport();
    }


    /**
     * Landscape hides the status bar, and portrait shows it again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_UNDEFINED:
                break;
        }
    }



    /**
     * When step counting is enabled, permission 54 is requested on every restart.
     */
    @Override
    public void onRestart() {
        if (locationEnabled) {
            locationEnabled = false;
            loadData(null, null);
        }
        if (AppConfig.stepCountEnabled) {
            PermissionHelper.requestPermissions(mActivity.getPackageManager(), 54, this, android.Manifest.permission.ACTIVITY_RECOGNITION);
        }
        super.onRestart();
    }


    /**
     * Scheme failure shows a restart toast and video link failure an ad error toast. A blacklist
     * check failure is handled like an allowed URL.
     */
    @Override
    public void onError(ApiResult error) {
        super.onError(error);
        if (error == null || TextUtils.isEmpty(error.getUrl())) {
            return;
        }
        if (error.getUrl().contains("api/v161.platform/get_outer_app_scheme.html")) {
            showToast(getString(R.string.s_restart_your_App));
        } else if (error.getUrl().contains("api/common/get_video_link_by_ad_id.html")) {
            showToast(getString(R.string.s_advertising_exception));
        } else if (error.getUrl().contains("api/v198.common/check_url_is_black.html")) {
            if (blackCheckState == 1) {
                blackCheckState = 0;
            } else {
                requestOuterAppScheme();
            }
        }
    }


    @Subscribe
    public void onMemberEvent(LoginSuccessEvent baseEvent) {
        // When login_repeat is 5, the page closes without reopening, which stops the reopen loop.
        if (webViewVo != null && "getAuthCode".equals(webViewVo.event)) {
            if (kvStore == null) kvStore = WrapperApplication.getDefaultMmkv();
            if (kvStore.decodeInt("login_repeat") == 5) {
                finish();
            } else {
                finish();
                startActivity(createIntent(this.mActivity, webParameter, 1));
            }
        } else if (baseEvent.isLogin && baseEvent.loginType != 1) {
            // Other login events, except loginType 1, also reopen the page with type 1.
            finish();
            startActivity(createIntent(this.mActivity, webParameter, 1));
        }
    }


    /**
     * Code 2 closes the page. This class posts 0 on resume and 1 on stop, back and the left title
     * button.
     */
    @Subscribe
    public void onLianMaiEvent(LianMaiHolder baseEvent) {
        if (baseEvent.code == 2) {
            finish();
        }
    }


    /**
     * Banner version of switchInterstitialAd: it picks the first entry after authType whose
     * platform differs from the default and is not 3, stores its key and shows it.
     */
    public void switchBannerAd() {
        for (int i = 0; i < configs.adconfig_ext.size(); i++) {
            ConfigsVo.AdconfigExtDTO adconfigExt = configs.adconfig_ext.get(i);
            int out_ad_platform = adconfigExt.out_ad_platform;
            if (out_ad_platform != configs.out_ad_platform && out_ad_platform != 3 && i > authType) {
                authType = i;
                authValue = adconfigExt.ad_app_qb_key;
                adCounter = out_ad_platform;
                showBanner(adCounter, authValue);
                logMessage(("切换广告Banner showAdType" + this.adCounter + "  showAdPosition" + this.authType));
                break;
            }
        }
    }



    /**
     * Stores the fix, repeats loadData's URL checks and stops the updates. Unlike loadData's
     * version, a blacklist match here only shows the notice.
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        latitude = tencentLocation.getLatitude();
        longitude = tencentLocation.getLongitude();
        if (url.contains(AppConfig.developBaseUrl)) {
            requestOuterAppScheme();
        } else if (isUrlInCheckList(url)) {
            ll_is_black.setVisibility(View.VISIBLE);
        } else {
            checkUrlBlacklist();
        }
        deactivate();
    }


    /**
     * Releases the web view and any pending timeout, releases dialogs this instance owns, and
     * moves the rotation so the next page starts at the following adconfig_ext entry, wrapping to
     * 0 after the last, with adLoadIndex reset to 0.
     */
    @Override
    public void onDestroy() {
        try {
            if (this.agentWeb != null && this.agentWeb.getWebLifeCycle() != null) {
                this.agentWeb.getWebLifeCycle().onDestroy();
            }
        } catch (Exception ignored) {
        }
        if (loadTimer != null && loadTimerTask != null) {
            loadTimer.cancel();
            loadTimerTask.cancel();
            loadTimer = null;
            loadTimerTask = null;
        }
        alertDialog = releaseOwnDialog(alertDialog);
        alertDialog2 = releaseOwnDialog(alertDialog2);
        allFilesDialog = releaseOwnDialog(allFilesDialog);
        // 轮换下次展示的广告位
        if (configs != null && configs.adconfig_ext != null) {
            if (bannerIndex < (configs.adconfig_ext.size() - 1)) {
                bannerIndex++;
            } else {
                bannerIndex = 0;
            }
            kvStore.encode("this_show_ad_position", bannerIndex);
            adLoadIndex = 0;
            kvStore.encode("this_show_reward_ad_position", adLoadIndex);
        }
        super.onDestroy();
    }


    /**
     * Dismisses and clears the dialog only when its context wraps this activity; a dialog from
     * another instance is returned unchanged.
     */
    private AlertDialog releaseOwnDialog(AlertDialog dialog) {
        if (dialog != null && dialog.getContext() instanceof ContextWrapper
                && ((ContextWrapper) dialog.getContext()).getBaseContext() == mActivity) {
            dialog.dismiss();
            return null;
        }
        return dialog;
    }


    /**
     * Any key press first destroys both banner views. AgentWeb then gets the key, so back moves
     * through page history before the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        adActive = false;
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        if (this.agentWeb == null) {
            return super.onKeyDown(keyCode, event);
        }
        if (!this.agentWeb.handleKeyEvent(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }



    /**
     * Any denied entry counts as a denial, and an empty result array counts as granted. For codes
     * 36, 41 and 40 with app_verify not 0, a denial shows the settings dialog only if the stored
     * denial is older than AppConfig.permissionRetryInterval, then stamps the time.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        firstPageLoad = false;
        if (authDialog != null) {
            authDialog.dismiss();
        }
        boolean granted = true;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                granted = false;
                break;
            }
        }
        switch (requestCode) {
            case 36:
                if (!granted) {
                    if (WrapperApplication.getConfigs().app_verify == 0) {
                        showPermissionDialog(36, getString(R.string.s_disabled_location_s));
                    } else {
                        if ((System.currentTimeMillis() - kvStore.decodeLong("LOCATION_STR_TIME", 0L)) > AppConfig.permissionRetryInterval) {
                            showPermissionDialog(36, getString(R.string.s_disabled_location_s));
                        } else {
                            showToast(getString(R.string.s_disabled_location_s));
                            requestOuterAppScheme();
                        }
                        kvStore.encode("LOCATION_STR", true);
                        kvStore.encode("LOCATION_STR_TIME", System.currentTimeMillis());
                    }
                } else {
                    initLocation2();
                }
                break;
            case 41:
                if (!granted) {
                    String hint = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + getString(R.string.s_ad_shouyi);
                    if (WrapperApplication.getConfigs().app_verify == 0) {
                        showPermissionDialog(41, hint);
                    } else {
                        if ((System.currentTimeMillis() - kvStore.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0L)) > AppConfig.permissionRetryInterval) {
                            showPermissionDialog(41, hint);
                        } else {
                            showToast(getString(R.string.s_store_permissions));
                        }
                        kvStore.encode("WRITE_EXTERNAL_STORAGE_STR", true);
                        kvStore.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
                    }
                } else {
                    loadVideoLink(customerId);
                }
                break;
            case 40:
                if (!granted) {
                    String hint = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + getString(R.string.s_kaxcqx);
                    if (WrapperApplication.getConfigs().app_verify == 0) {
                        showPermissionDialog(40, hint);
                    } else {
                        if ((System.currentTimeMillis() - kvStore.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0L)) > AppConfig.permissionRetryInterval) {
                            showPermissionDialog(40, hint);
                        } else {
                            showToast(getString(R.string.s_store_permissions));
                        }
                        kvStore.encode("WRITE_EXTERNAL_STORAGE_STR", true);
                        kvStore.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
                    }
                } else {
                    showSaveImageDialog(imageUrl);
                }
                break;
            case 54:
                if (!granted) {
                    showPermissionDialog(54, "请设置健康运动权限,否则无法正常获取步数");
                } else {
                    kvStore.encode("get_is_open_setp", true);
                    EventBus.getDefault().post(new ReservedModelH());
                }
                break;
        }
    }

    public boolean redEnvelopeOpened;

    public MMKV mmkv;

    public String adPositionId = "zjad_YOUR_AD_POSITION_ID";


    @Override
    public void onResume() {
        // Resumes the WebView's timers and dismisses the spinner if it is still showing.
        if (agentWeb != null && agentWeb.getWebCreator() != null && agentWeb.getWebCreator().getWebView() != null) {
            agentWeb.getWebCreator().getWebView().resumeTimers();
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onResume();
        // The progress timer restarts only while totalTicks is non-zero and above elapsedTicks.
        // For example, 5 and 3 restarts it, while 5 and 5 does not. It pairs with
        // stopProgressTimer in onStop.
        if (totalTicks != 0 && totalTicks > elapsedTicks)
            startProgressTimer();

        EventBus.getDefault().post(new LianMaiHolder(0));

    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }


    @Override
    public void onStop() {
        super.onStop();
        cancelProgressTimer();
        EventBus.getDefault().post(new LianMaiHolder(1));
    }


    /**
     * Each R.id case in the switch matches one of these ids. tv_1 to tv_13 load, show or configure
     * ads by hand and set or clear the back-off keys.
     */
    @OnClick({2131297251, 2131297256, 2131298725, 2131297999, 2131298947, 2131298952, 2131298953, 2131298954,
            2131298955, 2131298956, 2131298957, 2131298958, 2131298959, 2131298948, 2131299859, 2131298949, 2131298950,
            2131298951, 2131298133, 2131298259})
    public void onViewClicked(View view) {
        if (mmkv == null) {
            mmkv = WrapperApplication.getDefaultMmkv();
        }
        int id = view.getId();
        switch (id) {
            case R.id.iv_title_left:
                EventBus.getDefault().post(new LianMaiHolder(1));
                finish();
                break;
            case R.id.iv_title_right:
                showShareDialog();
                break;
            case R.id.ll_con_link:
                startWebViewActivity(mActivity, webParameter2);
                break;
            case R.id.ll_left:
                if (agentWeb.getWebCreator().getWebView().canGoBack()) {
                    agentWeb.getWebCreator().getWebView().goBack();
                } else {
                    onBackPressedSupport();
                }
                break;
            case R.id.ll_rlght:
                agentWeb.getWebCreator().getWebView().goForward();
                break;
            case R.id.rl_web_reward:
                // Before opening, a tap claims the envelope; once a claim has succeeded, it shows
                // the envelope info.
                if (!redEnvelopeOpened) {
                    openAdRedPackage();
                } else {
                    requestRedEnvelopeInfo();
                }
                break;
            default:
                switch (id) {
                    case R.id.tv_1:
                        loadBannerAd();
                        break;
                    case R.id.tv_10:
                        refreshBanner();
                        break;
                    case R.id.tv_11:
                        loadBaiduRewardAd();
                        break;
                    case R.id.tv_12:
                        showToast("\u6d4b\u8bd5");
                        break;
                    case R.id.tv_13:
                        logMessage("111");
                        break;
                    case R.id.tv_2:
                        loadAdByPlatform();
                        break;
                    case R.id.tv_3:
                        showAd();
                        break;
                    case R.id.tv_4:
                        // tv_4 and tv_5 stamp the back-off now, and tv_5 adds the day flag; tv_6
                        // to tv_8 clear the stamp.
                        mmkv.encode("ad_start_limit_time", System.currentTimeMillis());
                        showToast("\u8bbe\u7f6e\u9650\u5236\u4e00\u5c0f\u65f6");
                        break;
                    case R.id.tv_5:
                        showToast("\u8bbe\u7f6e\u9650\u5236\u540c\u4e00\u5929");
                        mmkv.encode("ad_start_limit_time", System.currentTimeMillis());
                        mmkv.encode("ad_start_limit_time_tomorrow", true);
                        break;
                    case R.id.tv_6:
                        mmkv.encode("ad_start_limit_time", 0);
                        mmkv.encode("ad_start_limit_time_tomorrow", false);
                        showToast("\u53d6\u6d88\u9650\u5236");
                        break;
                    case R.id.tv_7:
                        mmkv.encode("ad_start_limit_time", 0);
                        break;
                    case R.id.tv_8:
                        mmkv.encode("ad_start_limit_time", 0);
                        mmkv.encode("ad_start_limit_time_tomorrow", false);
                        break;
                    default:
                        break;
                }
                break;
        }
    }


    /**
     * Passes the event id on as a share result.
     */
    @Subscribe
    public void onWxEvent(IdentifiedHolder event) {
        onShareResult(event.id);
    }


    /**
     * Loads the event's name as a URL in the web view.
     */
    @Subscribe
    public void onWxXCXEvent(NameHolder event) {
        agentWeb.getUrlLoader().loadUrl(event.name);

        String message = "4=" + event.name;
    }


    /**
     * Picks the branch by checking which endpoint fragment apiName contains, so every handled
     * request must use a distinct path.
     */
    @Override
    public void showContentView(String apiName, BaseVo vo) {
        if (apiName.contains("api/v198.common/check_url_is_black.html")) {
            if (((CheckUrlVo) vo).result == 1) {
                //不是黑域名 跳转
                if (blackCheckState == 1) {
                    blackCheckState = 0;
                } else {
                    requestOuterAppScheme();
                }

            } else {
                saveCheckUrl(url);

                ll_is_black.setVisibility(View.VISIBLE);
                tvTitleCenter.setVisibility(View.GONE);
                ivTitleRight.setVisibility(View.GONE);
            }

        } else if (apiName.contains("api/auth/get_auth_code.html")) {
            handleAuthCode((AuthCodeVo) vo);
        } else if (apiName.contains("api/news/news_favorite.html")) {

            // Flips value.is_collection between 0 and 1 and toasts to match, then posts
            // GeneralEvent(1).
            if (webViewVo.value.is_collection == 0) {

                webViewVo.value.is_collection = 1;
                showToast(getString(R.string.s_collection_success));
            } else {
                webViewVo.value.is_collection = 0;
                showToast(getString(R.string.s_cancel_success));

            }

            EventBus.getDefault().post(new GeneralEvent(1));


        } else if (apiName.contains("api/message/get_platform_base_info.html")) {
            // Opens platform details with request code 2.
            PlatformBaseVo platformBaseVo = ((PlatformBaseVo) vo);
            startActivityForResult(PlatformDetailsActivity.createIntentWithSaasId(mActivity, platformBaseVo, saasId), 2);

        } else if (apiName.contains("api/outer_favorite/add_one.html")) {
            if (((FavoritesVo) vo).is_favorite == 1) {
                showToast(getString(R.string.s_collection_success));
            } else {
                showToast(getString(R.string.s_has_been_cancelled));
            }
            EventBus.getDefault().post(new GeneralEvent(1));

        } else if (apiName.contains("api/user/get_user_info")) {
            userInfo = (UserInfoIdVo) vo;
            // 0 shows disabled, and 1 loads callbackUrl as a URL. 2 and 3 open verification,
            // prefilled only when both name and ID number exist. 4 shows in progress, and other
            // values do nothing.
            switch (userInfo.auth_status) {
                case 0:
                    showToast(getString(R.string.s_function_disabled));
                    break;
                case 1:
                    if (!TextUtils.isEmpty(callbackUrl)) {
                        agentWeb.getWebCreator().getWebView().loadUrl(callbackUrl);
                    }
                    break;
                case 2:
                case 3:
                    if (webViewVo != null && webViewVo.value != null && !TextUtils.isEmpty(webViewVo.value.user_name) && !TextUtils.isEmpty(webViewVo.value.icard_no)) {
                        startActivityForResult(RealActivity.createIntentWithUser(mActivity, userInfo.auth_status, webViewVo.value.user_name, webViewVo.value.icard_no, 2), 21);
                    } else {
                        startActivityForResult(RealActivity.createIntent(mActivity, userInfo.auth_status, 2), 21);

                    }
                    break;
                case 4:
                    showToast(getString(R.string.s_verification_under_way));
                    break;
            }

        } else if (apiName.contains("api/v200.user_auth/get_user_extend_auto_info.html")) {
            userInfo = (UserInfoIdVo) vo;

            // 0 and 2 open the V2 verification screen. 1 loads callbackUrl and shows the toast only
            // when it is non-empty, and other values are ignored.
            switch (userInfo.status) {
                case 0:
                case 2:
                    if (webViewVo != null && webViewVo.value != null && !TextUtils.isEmpty(webViewVo.value.user_name) && !TextUtils.isEmpty(webViewVo.value.icard_no)) {
                        startActivityForResult(RealActivityV2.createIntentWithUser(mActivity, userInfo.status, webViewVo.value.user_name, webViewVo.value.icard_no, 2), 21);
                    } else {
                        startActivityForResult(RealActivityV2.createIntent(mActivity, userInfo.status, 2), 21);

                    }
                    break;
                case 1:

                    if (!TextUtils.isEmpty(callbackUrl)) {
                        agentWeb.getWebCreator().getWebView().loadUrl(callbackUrl);
                        showToast(getString(R.string.s_dqzhyrz));
                    }
                    break;
            }
        } else if (apiName.contains("api/v161.platform/get_outer_app_scheme.html")) {
            // This reply is what builds the web view, so title icons and share data are prepared
            // first.
            SchemeVo schemeVo = (SchemeVo) vo;

            this.schemeVo = schemeVo;

            updateTitleIcons();
            buildShareData();
            initWebView();

        } else if (apiName.contains("api/v180.news/get_adver_redpackage_info.html")) {
            ClickRedEnvelopesVo redEnvelopesVo = (ClickRedEnvelopesVo) vo;

            // "detail_info" opens the details screen, and any other next_page opens the envelope
            // dialog.
            switch (redEnvelopesVo.next_page) {
                case "detail_info":
                    startActivity(ConsultingRedEnvelopeDetailsActivity.createIntent(mActivity, redEnvelopesVo));
                    break;
                default:
                    showRedEnvelopeDialog(redEnvelopesVo);
                    break;
            }

        } else if (apiName.contains("api/v180.news/open_adver_redpackage.html")) {

            // A successful open marks the envelope as claimed, so the next tap on RlWebReward only
            // fetches its info.
            redEnvelopeOpened = true;
            requestRedEnvelopeInfo();
        } else if (apiName.contains("api/common/get_video_link_by_ad_id.html")) {

            VideoLink videoLink = (VideoLink) vo;
            downloadAdVideo(videoLink);

        } else if (apiName.contains("api/common/update_um_token.html")) {

            // Clears local member data, posts a logged-out event and the IM signature, logs out of
            // IM, and on success opens login with request code 8; onActivityResult then loads
            // callbackUrl.
            WrapperApplication.setMemberInfo(null);
            EventBus.getDefault().post(new LoginSuccessEvent(false));

            ConfigCache.putStoredValue("im_user_sig", "");

            WrapperApplication.getImManager().logout(new V2TIMCallback() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    String message = "退出失败, " + errorCode + errorMsg;
                    android.util.Log.e("WebViewActivity", message);
                }

                @Override
                public void onSuccess() {
                    WrapperApplication.getDefaultMmkv().encode("conversation_last_time", "");
                    startActivityForResult(LoginActivity.createLoginIntentWithType(getActivityForShare(WebViewActivity.this), 1), 8);
                }
            });
        }
    }


    /**
     * 0-观看视频 1-浏览落地页 2-使用APP
     */
    private String getTypeLabel(int type) {
        // Any type other than 0, 1 or 2 returns an empty string.
        String string = "";
        switch (type) {
            case 0:
                string = "观看视频";
                break;
            case 1:
                string = "浏览落地页";
                break;
            case 2:
                string = "使用APP";
                break;

        }
        return string;
    }


    @Override
    public int getViewLayout() {
        return R.layout.fragment_web_view;
    }


    @Override
    public void onStatusUpdate(String apiName, int status, String statusMsg) {

    }

    public BaseBottomDialog tipsDialog;



    // Accessors that the pieces of this class call under their own names, joined to the fields
    // and methods that hold the same thing here.
    public boolean schemeOpened;

    public static BaseBottomDialog getLoadingDialog(WebViewActivity activity) {
        return activity.loadingDialog;
    }

    public static BaseBottomDialog accessLoadingDialog(WebViewActivity activity) {
        return activity.loadingDialog;
    }

    public static WebViewVo accessWebViewVo(WebViewActivity activity) {
        return activity.webViewVo;
    }

    public static AgentWeb accessAgentWeb(WebViewActivity activity) {
        return activity.agentWeb;
    }

    public static AlertDialog getAlertDialog() {
        return alertDialog2;
    }

    public static String getWebUrl(WebViewActivity activity) {
        return activity.url;
    }

    public static String saveUserAgent(WebViewActivity activity, String agent) {
        activity.userAgent = agent;
        return agent;
    }

    public static String getUserAgent(WebViewActivity activity) {
        return activity.userAgent;
    }

    /**
     * Passes a URL to isUserAgentExcluded, which checks it against the user_agent_no_set list.
     */
    public static boolean useCustomUserAgent(WebViewActivity activity, String url) {
        return activity.isUserAgentExcluded(url);
    }

    /**
     * Returns agent unchanged.
     */
    public static String buildUserAgent(WebViewActivity activity, String agent) {
        return agent;
    }

    /**
     * Writes blackCheckState, the same field setBlackCheckState writes.
     */
    public static int setPageState(WebViewActivity activity, int state) {
        activity.blackCheckState = state;
        return state;
    }

    /** Undoes what a blacklisted page hides: the notice goes, the title and the share icon return. */
    public static void resetTitleBar(WebViewActivity activity) {
        activity.ll_is_black.setVisibility(View.GONE);
        activity.tvTitleCenter.setVisibility(View.VISIBLE);
        activity.ivTitleRight.setVisibility(View.VISIBLE);
    }

    public static boolean isBlackUrl(WebViewActivity activity, String url) {
        return activity.isUrlInCheckList(url);
    }

    /**
     * Returns adEnabled, taken from the isShowForwardAndBack extra.
     */
    public static boolean isShowBottom(WebViewActivity activity) {
        return activity.adEnabled;
    }

    public static int getOpenType(WebViewActivity activity) {
        return activity.type;
    }

    /**
     * Flips the orientation through toggleOrientation.
     */
    public static void toggleFullScreen(WebViewActivity activity) {
        activity.toggleOrientation();
    }

    public static Activity getSelfActivity(WebViewActivity activity) {
        return activity.mActivity;
    }

    public static Activity getContextActivity(WebViewActivity activity) {
        return activity.mActivity;
    }

    public static Activity getCurrentActivity(WebViewActivity activity) {
        return activity.mActivity;
    }

    public static Activity getOwnerActivity(WebViewActivity activity) {
        return activity.mActivity;
    }

    public static WebParameterVo getWebParameter(WebViewActivity activity) {
        return activity.webParameter;
    }

    public static ShareDataVo getShareData(WebViewActivity activity) {
        return activity.shareData;
    }

    public static List<String> getShareList(WebViewActivity activity) {
        return activity.shareChannels;
    }

    public static boolean isSchemeOpened(WebViewActivity activity) {
        return activity.schemeOpened;
    }

    public static boolean setSchemeOpened(WebViewActivity activity, boolean opened) {
        activity.schemeOpened = opened;
        return opened;
    }

    public static void showTip(WebViewActivity activity, String text) {
        activity.showToast(text);
    }

    public static String setImageUrl(WebViewActivity activity, String imageUrl) {
        activity.imageUrl = imageUrl;
        return imageUrl;
    }

    public static UnifiedBannerView getBannerAd(WebViewActivity activity) {
        return activity.bannerView;
    }

    public static UnifiedBannerView setBannerAd(WebViewActivity activity, UnifiedBannerView view) {
        activity.bannerView = view;
        return view;
    }

    public static boolean setRewardReady(WebViewActivity activity, boolean ready) {
        activity.rewardVideoReady = ready;
        return ready;
    }

    public static boolean setRewardVideoReady(WebViewActivity activity, boolean ready) {
        activity.rewardVideoReady = ready;
        return ready;
    }

    public static void postAdError(WebViewActivity activity, String message) {
        activity.reportAdError(message);
    }

    public static void printLog(WebViewActivity activity, String message) {
        activity.logMessage(message);
    }

    public static void playKsVideoFor(WebViewActivity activity, KsVideoPlayConfig config) {
        activity.playKsVideo(config);
    }

    public static void requestAuthConfirm(WebViewActivity activity, AuthCodeVo vo) {
        activity.showAuthCodeDialog(vo);
    }

    /** The news author's id, which setNewsUserId stores. */
    public String getNewsUserId() {
        return newsUserId;
    }

    private void loadBannerAd() {
        refreshBanner();
    }

    // Instance forms of the static accessors above, for the calls made from inside this class.
    public int setElapsedTicks(int i) {
        return setElapsedTicks(this, i);
    }

    public int getTotalTicks() {
        return getTotalTicks(this);
    }

    public int setTotalTicks(int i) {
        return setTotalTicks(this, i);
    }

    public WebViewVo setWebViewVo(WebViewVo vo) {
        return setWebViewVo(this, vo);
    }

    public WebViewVo getWebViewVo() {
        return getWebViewVo(this);
    }

    public WebViewVo getLoadedWebViewVo() {
        return getLoadedWebViewVo(this);
    }

    public void showShareDialog(String callback, String callbackName, String share) {
        showShareDialog(this, callback, callbackName, share);
    }

    public WebViewVo setLoadedWebViewVo(WebViewVo loadedWebViewVo) {
        return setLoadedWebViewVo(this, loadedWebViewVo);
    }

    public String setCallbackUrl(String callbackUrl) {
        return setCallbackUrl(this, callbackUrl);
    }

    public void dispatchBridgeCall(String platformNum) {
        dispatchBridgeCall(this, platformNum);
    }

    public void initBanner() {
        initBanner(this);
    }

    public String setPayUrl(String payUrl) {
        return setPayUrl(this, payUrl);
    }

    public String getPayUrl() {
        return getPayUrl(this);
    }

    public void refreshPage() {
        refreshPage(this);
    }

    public String setCustomerId(String customerId) {
        return setCustomerId(this, customerId);
    }

    public ConfigsVo getConfigsVo() {
        return getConfigsVo(this);
    }

    public void startLocation() {
        startLocation(this);
    }

    public MMKV setMmkvStore(MMKV kvStore) {
        return setMmkvStore(this, kvStore);
    }

    public int setAdLoadCount(int adLoadCount) {
        return setAdLoadCount(this, adLoadCount);
    }

    public MMKV getMmkvStore() {
        return getMmkvStore(this);
    }

    public WebParameterVo setWebParameterVo(WebParameterVo vo) {
        return setWebParameterVo(this, vo);
    }

    public int setOneDayTimes(int times) {
        return setOneDayTimes(this, times);
    }

    public WebParameterVo getWebParameterVo() {
        return getWebParameterVo(this);
    }

    public void handlePayData(String orderData, WebViewVo.ValueBean.PayDataDTO payData) {
        handlePayData(this, orderData, payData);
    }

    public boolean isLoading() {
        return isLoading(this);
    }

    public String setNewsId(String newsId) {
        return setNewsId(this, newsId);
    }

    public void hideBannerAd() {
        hideBannerAd(this);
    }

    public void setupRewardVideo() {
        setupRewardVideo(this);
    }

    public boolean setLoading(boolean loading) {
        return setLoading(this, loading);
    }

    public boolean setBannerVisible(boolean bannerVisible) {
        return setBannerVisible(this, bannerVisible);
    }

    public ShareDataVo getShareDataVo() {
        return getShareDataVo(this);
    }

    public String setNewsUserId(String newsUserId) {
        return setNewsUserId(this, newsUserId);
    }

    public void startLoadCallback(String i) {
        startLoadCallback(this, i);
    }

    public int setRefreshCount(int refreshCount) {
        return setRefreshCount(this, refreshCount);
    }

    public List getShareChannels() {
        return getShareChannels(this);
    }

    // Object exposed to page scripts; each call carries a JSON payload whose "event" selects the action.
    public class JsBridge {
        /**
         * Activity and AgentWeb passed in by initWebView; the event handlers use the outer
         * activity's fields as well.
         */
        public WebViewActivity activity;

        public AgentWeb agentWeb;

        public JsBridge(WebViewActivity activity, AgentWeb agent) {
            this.activity = activity;
            this.agentWeb = agent;
        }

        private String escapeJsString(String value) {
            String s = String.valueOf(value);
            StringBuilder sb = new StringBuilder(s.length());
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '\\') {
                    sb.append("\\\\");
                } else if (c == '\'') {
                    sb.append("\\'");
                } else if (c == '"') {
                    sb.append("\\\"");
                } else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        }

        /**
         * Runs on a WebView binder thread, so all work is posted to the UI thread. The JSON is
         * parsed into loadedWebViewVo first, and most events parse it again into webViewVo.
         */
        @JavascriptInterface
        public void test(final String data) {
            String aa = "aaa" + data;
            String json = data.replace("\\\"", "\"").replace("\"{\"","{\"").replace("\"}\"","\"}");
            String main = isMainThread() + "1";

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ivTitleRight.setVisibility(View.VISIBLE);

                    if (getMmkvStore() == null) {
                        setMmkvStore(WrapperApplication.getMmkv());
                    }
                    setLoadedWebViewVo(new Gson().fromJson(data, WebViewVo.class));
                    if (!TextUtils.isEmpty(getLoadedWebViewVo().event)) {
                        switch (getLoadedWebViewVo().event) {
                            case ACTION_GET_USER_LOOK_VIDEO_TIME:
                                setWebViewVo(new Gson().fromJson(data, WebViewVo.class));
                                setPayUrl(getWebViewVo().value.callback_name);

                                // Watch_duration is stored in milliseconds and sent as whole
                                // seconds, so 95500 becomes "95".
                                String params = "{" +
                                        "\"time\"" + ":" + "\"" + WrapperApplication.getMmkv().decodeLong("Watch_duration")  / 1000L + "\"" + "}";
                                // The callback and name are escaped for single quotes, and params
                                // is inserted as it is.
                                String js = String.format("AppSdk['%1$s']('%2$s','%3$s')",
                                        escapeJsString(getWebViewVo().callback), escapeJsString(getPayUrl()), params);
                                agentWeb.getJsAccessEntrace().quickCallJs(js);
                                break;
                            case ACTION_GET_AUTH_CODE:
                                setWebViewVo(new Gson().fromJson(data, WebViewVo.class));
                                // login_repeat 5 makes onMemberEvent only close the page after
                                // login instead of reopening it.
                                getMmkvStore().encode("login_repeat", 5);
                                if (!WrapperApplication.hasMemberInfo()) {
                                    startActivityForResult(LoginActivity.createClearTaskIntent(activity), 8);
                                } else {
                                    dispatchBridgeCall(getWebViewVo().value.platform_num);
                                }
                                break;
                            case ACTION_SET_SHARE:
                                setWebViewVo(new Gson().fromJson(data, WebViewVo.class));
                                if (getWebViewVo().value.show_btns != null) {
                                    getShareChannels().clear();
                                    getShareChannels().addAll(getWebViewVo().value.show_btns);
                                    // Puts sendFriend first unless it already is: [weixin, qq]
                                    // becomes [sendFriend, weixin, qq], [sendFriend, qq] stays,
                                    // and an empty list stays empty.
                                    if (!getWebViewVo().value.show_btns.isEmpty() && !getWebViewVo().value.show_btns.get(0).equals("sendFriend")) {
                                        getShareChannels().add(0, "sendFriend");
                                    }
                                    setBannerVisible(getWebViewVo().value.is_collection == 1 ? true : false);
                                }
                                // Missing fields become empty strings rather than keeping the
                                // earlier values.
                                getShareDataVo().url = !TextUtils.isEmpty(getLoadedWebViewVo().value.url) ? getLoadedWebViewVo().value.url : "";
                                getShareDataVo().title = !TextUtils.isEmpty(getLoadedWebViewVo().value.title) ? getLoadedWebViewVo().value.title : "";
                                getShareDataVo().imgUrl = !TextUtils.isEmpty(getLoadedWebViewVo().value.album) ? getLoadedWebViewVo().value.album : "";
                                getShareDataVo().describe = !TextUtils.isEmpty(getLoadedWebViewVo().value.description) ? getLoadedWebViewVo().value.description : "";
                                break;
                            case "hideShare":
                                setWebViewVo(new Gson().fromJson(data, WebViewVo.class));
                                ivTitleRight.setVisibility(View.GONE);
                                break;
                            case ACTION_SAVE_IMAGE:
                                setWebViewVo(new Gson().fromJson(data, WebViewVo.class));
                                if (getWebViewVo() != null && getWebViewVo().value != null &&
                                        !TextUtils.isEmpty(getWebViewVo().value.img_url)) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String fileUrl = getWebViewVo().value.img_url;
                                            BitmapUtils.saveBitmap(BitmapUtils.downloadBitmap(fileUrl));
                                        }
                                    }).start();
                                }
                                if (getWebViewVo() != null && getWebViewVo().value != null &&
                                        !TextUtils.isEmpty(getWebViewVo().value.img_list_url)) {
                                    // img_list_url holds a JSON array of addresses, parsed here
                                    // into a list.
                                    getWebViewVo().value.img_list_url_str = new Gson().fromJson(getWebViewVo().value.img_list_url, new TypeToken<List<String>>() {
                                    }.getType());

                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (int i = 0; i < getWebViewVo().value.img_list_url_str.size(); i++) {
                                                BitmapUtils.saveBitmap(BitmapUtils.downloadBitmap(getWebViewVo().value.img_list_url_str.get(i)));
                                            }
                                        }
                                    }).start();
                                }
                                break;
                            case "saveImageList":
                                setWebViewVo(new Gson().fromJson(data, WebViewVo.class));
                                if (getWebViewVo() != null && getWebViewVo().value != null &&
                                        !TextUtils.isEmpty(getWebViewVo().value.img_list_url)) {
                                    getWebViewVo().value.img_list_url_str = new Gson().fromJson(getWebViewVo().value.img_list_url, new TypeToken<List<String>>() {
                                    }.getType());
                                    final List<String> imgList = getWebViewVo().value.img_list_url_str;
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (int i = 0; i < imgList.size(); i++) {
                                                BitmapUtils.saveBitmap(BitmapUtils.downloadBitmap(imgList.get(i)));
                                            }
                                        }
                                    }).start();
                                }
                                break;
                            case ACTION_TO_USER_INDEX:
                                setWebViewVo(new Gson().fromJson(data, WebViewVo.class));
                                UserHomeActivity.start(activity, getWebViewVo().value.user_id);
                                overridePendingTransition(0, 0);
                                break;
                            case ACTION_SET_NEWS_ADVER_HB:
                                // A local WebViewVo is used, so the activity's webViewVo keeps the
                                // earlier request.
                                WebViewVo webViewVo = new Gson().fromJson(data, WebViewVo.class);
                                rewardVideoReady = false;
                                setNewsId(webViewVo.value.news_id);

                                setRefreshCount(webViewVo.value.time_len);
                                setNewsUserId(webViewVo.value.user_id);
                                RlWebReward.setVisibility(View.VISIBLE);

                                // When the reader is the author, the ring is complete at once.
                                // Otherwise the count is time_len*1000/20 ticks, so 30 seconds
                                // gives 1500.
                                if (getNewsUserId().equals(WrapperApplication.getImManager().getLoginUser())) {
                                    rewardVideoReady = true;
                                    myWebProgress.setOnCenterDraw( new CircleAvatarPainter(activity, IconResources.WHITE_ICONS[0]));
                                    myWebProgress.setMax(0);
                                    myWebProgress.resetColors();
                                } else {
                                    setElapsedTicks(0);
                                    setTotalTicks(webViewVo.value.time_len * 1000 / 20);
                                    myWebProgress.setMax(getTotalTicks());
                                    myWebProgress.setOnCenterDraw(new CircleAvatarPainter(activity, IconResources.WHITE_ICONS[0]));
                                    startProgressTimer();
                                }
                                break;
                            case ACTION_SHOW_TUI_GUANG:
                                // Shows the link bar only while bannerVisible, read through
                                // isLoading, is true.
                                if (isLoading()) {
                                    llConLink.setVisibility(View.VISIBLE);
                                }
                                break;
                            case ACTION_HIDE_TUI_GUANG:
                                llConLink.setVisibility(View.GONE);
                                break;
                            case ACTION_TO_LOGIN:
                                setWebViewVo(new Gson().fromJson(data, WebViewVo.class));
                                startActivity(LoginActivity.createClearTaskIntent(activity));
                                break;
                            case ACTION_START_REAL_NAME_AUTH:
                                setWebViewVo(new Gson().fromJson(data, WebViewVo.class));
                                setCallbackUrl(getWebViewVo().value.callback_link);
                                if (!WrapperApplication.hasMemberInfo()) {
                                    startActivityForResult(LoginActivity.createClearTaskIntent(activity), 8);
                                } else {
                                    if (!TextUtils.isEmpty(getWebViewVo().value.mode) && getWebViewVo().value.mode.equals("system")) {
                                        requestUserInfo();
                                    } else {
                                        initBanner();
                                    }

                                }
                                break;

                            case ACTION_SET_NEWS_EXTEND_LINK:
                                // Keeps the linked page's title, URL and platform for ll_con_link,
                                // and picks its icon from icon_type 1, 2 or 3.
                                setWebParameterVo(new WebParameterVo());
                                getWebParameterVo().title = getLoadedWebViewVo().value.title;
                                getWebParameterVo().loadUrl = getLoadedWebViewVo().value.url;
                                getWebParameterVo().platform_num = getLoadedWebViewVo().value.platform_num;
                                setLoading(true);

                                llConLink.setVisibility(View.VISIBLE);
                                llConLink.getBackground().setAlpha(100);
                                switch (getLoadedWebViewVo().value.icon_type) {
                                    case 1:
                                        ivConSvLink.setImageResource(R.mipmap.icon_lianjie);
                                        break;
                                    case 2:
                                        ivConSvLink.setImageResource(R.mipmap.icon_gwd);
                                        break;
                                    case 3:
                                        ivConSvLink.setImageResource(R.mipmap.icon_dianpu);
                                        break;
                                }
                                tvConLinkName.setText(getWebParameterVo().title);
                                break;

                            case ACTION_OPEN_WEB_PAGE:
                                setWebViewVo(new Gson().fromJson(data, WebViewVo.class));
                                WebParameterVo webParameterVo = new WebParameterVo();
                                webParameterVo.loadUrl = getWebViewVo().value.url;
                                // Opens the URL in a new page with type CODE_STATE_THREE.
                                startActivity(WebViewActivity.createIntent(activity, webParameterVo, WebViewActivity.CODE_STATE_THREE));
                                break;

                            case ACTION_OPEN_JUHE_AD:
                                setWebViewVo(new Gson().fromJson(data, WebViewVo.class));
                                // type "1" loads an interstitial for the default platform. "2"
                                // plays the app's own video when adid is one of
                                // ad_jili_customer_ids and otherwise starts showAd. "3" shows the
                                // loaded interstitial.
                                if (getWebViewVo().value.type.equals("1")) {
                                    refreshPage();
                                } else if (getWebViewVo().value.type.equals("2")) {
                                    if (!TextUtils.isEmpty(getWebViewVo().value.adid) &&
                                            getConfigsVo().ad_jili_customer_ids != null && getConfigsVo().ad_jili_customer_ids.contains(getWebViewVo().value.adid)) {
                                        // Shows the spinner with the 10-second timeout, then asks
                                        // for storage permission 41, whose grant loads the video
                                        // for customerId.
                                        startLocation();
                                        scheduleTimeout();
                                        setCustomerId(getWebViewVo().value.adid);
                                        PermissionHelper.requestPermissions(WebViewActivity.this.getPackageManager(), 41, WebViewActivity.this,
                                                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                                    } else {
                                        if (getMmkvStore() == null) {
                                            setMmkvStore(WrapperApplication.getMmkv());
                                        }
                                        showAd();
                                    }

                                } else if (getWebViewVo().value.type.equals("3")) {

                                    setAdLoadCount(2);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showInterstitialAd();

                                        }
                                    });
                                }
                                break;

                            case ACTION_OPEN_NEWS_BANNER_AD:
                                setWebViewVo(new Gson().fromJson(data, WebViewVo.class));
                                setAdLoadCount(2);
                                // If the last close stamp is today, the page's one_day_times
                                // becomes the cap: 0 resets the count, and a positive cap requires
                                // the count to be below it. The ad then shows once next_time
                                // seconds have passed, so next_time 300 with the last close at
                                // 10:00 allows 10:06. A stamp from another day resets both keys
                                // and shows at once.
                                if (TimeFormatUtils.isSameDay(getMmkvStore().decodeLong("ad_app_news_next_time"))) {
                                    setOneDayTimes(getWebViewVo().value.one_day_times);
                                    if (getWebViewVo().value.one_day_times == 0) {
                                        getMmkvStore().encode("ad_app_news_one_day_times", 0);
                                        if (System.currentTimeMillis() - (WrapperApplication.getMmkv().decodeLong("ad_app_news_next_time")) > getWebViewVo().value.next_time * 1000L) {
                                            showInterstitialAd();
                                        }
                                    } else {
                                        if (getWebViewVo().value.one_day_times > getMmkvStore().decodeInt("ad_app_news_one_day_times")) {
                                            if (System.currentTimeMillis() - (WrapperApplication.getMmkv().decodeLong("ad_app_news_next_time")) > getWebViewVo().value.next_time * 1000L) {
                                                showInterstitialAd();
                                            }
                                        }
                                    }
                                } else {
                                    getMmkvStore().encode("ad_app_news_next_time", 0);
                                    getMmkvStore().encode("ad_app_news_one_day_times", 0);
                                    showInterstitialAd();
                                }

                                break;
                            case ACTION_OPEN_QR_CODE:

                                setWebViewVo(new Gson().fromJson(data, WebViewVo.class));
                                openQrScan();
                                break;

                            case ACTION_OPEN_MAP:

                                startActivity(MapActivity.createIntent(activity, getLoadedWebViewVo().value.latitude,
                                        getLoadedWebViewVo().value.longitude, getLoadedWebViewVo().value.scale,
                                        getLoadedWebViewVo().value.name, getLoadedWebViewVo().value.address));
                                break;

                            case "changeAccount":
                                // callbackUrl takes successUrl, and the um-token update logs out
                                // and opens login; on return onActivityResult loads callbackUrl.
                                setCallbackUrl(getLoadedWebViewVo().value.successUrl);
                                setupRewardVideo();
                                break;

                            case "openSandeMiniProgram":
                                WebViewVo.ValueBean.PayDataDTO payDataDTO = getLoadedWebViewVo().value.pay_data;
                                // The pay data goes to the cashier both as JSON and as the object.
                                handlePayData(new Gson().toJson(payDataDTO), payDataDTO);
                                break;

                            case "getRsaEncryptParam":
                                // Signs value.str and answers the page through callJsWithSign.
                                startLoadCallback(getLoadedWebViewVo().value.str);
                                break;

                            case ACTION_OPEN_MINI_PROGRAM:
                                // Launches the mini program named in the request using its appId,
                                // userName, path and type.
                                IWXAPI api = WXAPIFactory.createWXAPI(WrapperApplication.getAppContext(), getLoadedWebViewVo().value.appId);
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = getLoadedWebViewVo().value.userName;

                                req.path = getLoadedWebViewVo().value.path;
                                req.miniprogramType = getLoadedWebViewVo().value.miniProgramType;
                                api.sendReq(req);
                                break;

                            case "setH5PayCallbackLink":
                                setWebViewVo(new Gson().fromJson(data, WebViewVo.class));
                                // After 8 seconds it opens the pay result dialog, whose buttons
                                // load value.cb_url.
                                Handler handler = new Handler();
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        hideBannerAd();
                                    }
                                };
                                handler.postDelayed(runnable, 8000L);

                                break;

                            case "sendEquipmentSteps":

                                // Asks for the activity-recognition permission 54; once granted,
                                // step counting is turned on and ReservedModelH is posted.
                                PermissionHelper.requestPermissions(activity.getPackageManager(), 54, WebViewActivity.this,
                                        "android.permission.ACTIVITY_RECOGNITION");
                                break;

                            case "getScheme":

                                break;
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void postTacptchaCode(String ticket, String randstr, String ret) {
            String message = "ticket=" + ticket + "   randstr=" + randstr + " ret" + ret;
        }
    }
}
