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

/**
 * Activity that shows a page through AgentWeb. It also takes share selection, request parameter,
 * permission, Tencent location and map LocationSource callbacks.
 */
public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareSelectListener, RequestParams.Listener, PermissionHelper.PermissionCallback, TencentLocationListener, LocationSource {
    public WebParameterVo webParameter;
    public AgentWeb agentWeb;
    public String currentUrl;
    public int pageType;
    public String pageTitle;
    public ShareDataVo shareData;
    public UserInfoIdVo userInfo;
    public String payUrl;
    public WebParameterVo webParameter2;
    public WebViewVo webViewVo;
    public WebViewVo webViewVo2;
    public String pageTitle2;
    public String currentUrl3;
    public boolean loading;
    public SchemeVo schemeVo;
    public TencentLocationManager locationManager;
    public TencentLocationRequest locationRequest;
    public boolean locationEnabled;
    public static final String SAVE_IMAGE_LIST = "saveImageList";
    public static final int CODE_STATE_ONE = 1;
    public static final int CODE_STATE_TWO = 2;
    public static final int CODE_STATE_THREE = 3;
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
    public int clickCount2;
    public Timer progressTimer;
    public int loadCount = 0;
    public String lastAppName;
    public String newsId;
    public String cacheUrl;
    public List<String> shareChannels = new ArrayList<>();
    public BaseBottomDialog helpDialog;
    public BaseBottomDialog authDialog;
    public TencentMap tencentMap;
    public SupportMapFragment mapFragment;
    public FragmentManager fragmentManager;
    /**
     * Both stay 0.0 until a location result is stored.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;
    public RewardVideoAD rewardVideoAd;
    /**
     * lastPageIndex, adPosition and authType start at -1 until assigned.
     */
    public int lastPageIndex = -1;
    public long lastAdTime;
    public View bannerHolder;
    public boolean bannerVisible;
    public UnifiedInterstitialAD adActive;
    public boolean adActive2 = false;
    public String adPlacementId = "zjad_YOUR_PLACEMENT_ID";
    public MMKV kvStore;
    public KsInterstitialAd interstitialAd2;
    public ExpressInterstitial baiduInterstitial;
    public KsRewardVideoAd ksRewardVideoAd;
    public RewardVideoAd rewardAd;
    /**
     * java.util.Timer runs its tasks on its own background thread, so any view change from
     * loadTimerTask has to be posted back to the UI thread. The timer and its task are stored
     * separately through setLoadTimer and setLoadTimerTask, and either can be null.
     */
    public Timer loadTimer;
    public TimerTask loadTimerTask;
    public boolean firstPageLoad = true;
    public AdView adView;
    public UnifiedBannerView bannerView;
    public int bannerIndex = 0;
    public boolean rewardFinished = false;
    public boolean canShowAd = true;
    public BaseBottomDialog loadingDialog;
    public int progressPerTick;
    public boolean fullScreen;
    public int clickCount;
    public int refreshCount;
    public int bannerHeight;
    public String cacheKey = "";
    public ConfigsVo configs;
    public boolean adEnabled;
    public boolean adLoaded;
    public String customerId = "";
    public int adPlatform = 0;
    public int adPosition = -1;
    public String adUnitId = "";
    public int blackCheckState;
    public int adCounter = 0;
    public int authType = -1;
    /**
     * These three are static, so each dialog slot is shared by every instance of this activity and
     * stays set after any one instance is gone. getLoadingDialog, getTipDialog and
     * getAgreementDialog read them without needing an instance.
     */
    public static AlertDialog alertDialog;
    public static AlertDialog alertDialog2;
    public static AlertDialog allFilesDialog;
    public String authValue = "";
    public boolean adShown = false;
    public int adLoadCount;
    public int adLoadCount2;
    public int adLoadIndex;
    public int adLoadTotal;


    /**
     * ButterKnife fills these fields when the view is bound. They are null before that and must
     * stay non-private and non-static for ButterKnife to set them.
     */
    @BindView(R.id.ll_wv_bottom)
    public LinearLayout ll_wv_bottom;
    @BindView(R.id.ll_left)
    public LinearLayout ll_left;
    @BindView(R.id.ll_rlght)
    public LinearLayout ll_rlght;
    @BindView(R.id.layout_container)
    public LinearLayout layout_container;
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
    @BindView(R.id.ll_is_black)
    public LinearLayout ll_is_black;
    @BindView(R.id.views)
    public View views;
    @BindView(R.id.ic_loading)
    public RelativeLayout ic_loading;
    @BindView(R.id.iv_loadings)
    public ImageView iv_loadings;
    @BindView(R.id.my_web_progress)
    public ArcProgress myWebProgress;
    @BindView(R.id.rl_banner)
    public RelativeLayout rl_banner;
    @BindView(R.id.bannerContainer_web)
    public ViewGroup bannerContainer_web;


    // Static accessors used by the activity's callbacks and listeners.
    public static int getCountdown(WebViewActivity activity) {
        return activity.clickCount;
    }

    /**
     * The setters here return the value they store, so a caller can assign and use it in one
     * expression, the same way a Java assignment expression does.
     */
    public static int setCountdown(WebViewActivity activity, int i) {
        activity.clickCount = i;
        return i;
    }

    public static int incrementCountdown(WebViewActivity activity) {
        // Post-increment: returns the value from before the bump. With clickCount 3 this returns 3
        // and leaves 4.
        return activity.clickCount++;
    }

    public static int getRetryCount(WebViewActivity activity) {
        return activity.progressPerTick;
    }

    public static boolean isAllowedUrl(WebViewActivity activity, String s) {
        return activity.isUrlInCheckList(s);
    }

    /**
     * Stores into blackCheckState, not a view height. Callers read the field directly.
     */
    public static int setWebHeight(WebViewActivity activity, int height) {
        activity.blackCheckState = height;
        return height;
    }

    public static int setRetryCount(WebViewActivity activity, int i) {
        activity.progressPerTick = i;
        return i;
    }

    /**
     * Only runs checkUrlBlacklist; the page is not reloaded from here.
     */
    public static void reloadPage(WebViewActivity activity) {
        activity.checkUrlBlacklist();
    }

    /**
     * Base64.DEFAULT wraps lines at 76 characters and ends with a newline, so "abc" becomes
     * "YWJj\n"; strip or use NO_WRAP where that matters. A null s throws before the try. The ""
     * fallback only runs if UTF-8 were unsupported, which every Android runtime provides.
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
     * Reads the same bannerHeight that setRemainingTime writes.
     */
    public static int getBannerHeight(WebViewActivity activity) {
        return activity.bannerHeight;
    }

    public static WebViewVo setWebViewVo(WebViewActivity activity, WebViewVo vo) {
        activity.webViewVo = vo;
        return vo;
    }

    /**
     * Pairs with getShareTitle; both use currentUrl3, which also holds a title, not only a URL.
     */
    public static String setShareTitle(WebViewActivity activity, String SHARE_TITLE) {
        activity.currentUrl3 = SHARE_TITLE;
        return SHARE_TITLE;
    }

    /**
     * getActivityForPermission, ...Location, ...Ad, ...Pay, ...Share, ...RealName, ...Map, ...Qr
     * and ...Login all return the same mActivity. The name only marks the caller.
     */
    public static Activity getActivityForPermission(WebViewActivity activity) {
        return activity.mActivity;
    }

    public static String getSavedUrl(WebViewActivity activity) {
        return activity.currentUrl;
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
     * Calls openAdRedPacket; nothing here touches location.
     */
    public static void refreshLocation(WebViewActivity activity) {
        activity.openAdRedPacket();
    }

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
        return activity.webViewVo2;
    }

    /**
     * Calls callJsShareResult with the three strings in the order given; no dialog is opened here.
     */
    public static void showShareDialog(WebViewActivity activity, String SHARE_TYPE, String SHARE_TITLE, String SHARE_DESC) {
        activity.callJsShareResult(SHARE_TYPE, SHARE_TITLE, SHARE_DESC);
    }

    public static WebViewVo setLoadedWebViewVo(WebViewActivity activity, WebViewVo webViewVo2) {
        activity.webViewVo2 = webViewVo2;
        return webViewVo2;
    }

    public static String setPageTitle(WebViewActivity activity, String PAGE_TITLE) {
        activity.pageTitle2 = PAGE_TITLE;
        return PAGE_TITLE;
    }

    public static void dispatchBridgeCall(WebViewActivity activity, String ACTION_GET_AUTH_CODE) {
        activity.requestAuthCode(ACTION_GET_AUTH_CODE);
    }

    /**
     * Calls requestUserInfo.
     */
    public static void initShareView(WebViewActivity activity) {
        activity.requestUserInfo();
    }

    /**
     * Calls requestUserExtendInfo.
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
     * Calls loadAdByPlatform.
     */
    public static void refreshPage(WebViewActivity activity) {
        activity.loadAdByPlatform();
    }

    public static Activity getActivityForRealName(WebViewActivity activity) {
        return activity.mActivity;
    }

    /**
     * Writes the link into customerId.
     */
    public static String setNewsLink(WebViewActivity activity, String CON_SV_LINK) {
        activity.customerId = CON_SV_LINK;
        return CON_SV_LINK;
    }

    public static ConfigsVo getConfigsVo(WebViewActivity activity) {
        return activity.configs;
    }

    /**
     * Calls showLoadingDialog.
     */
    public static void startLocation(WebViewActivity activity) {
        activity.showLoadingDialog();
    }

    public static Activity getActivityForMap(WebViewActivity activity) {
        return activity.mActivity;
    }

    public static MMKV setMmkvStore(WebViewActivity activity, MMKV kvStore1) {
        activity.kvStore = kvStore1;
        return kvStore1;
    }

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

    public static void showMessageToast(WebViewActivity activity, String SHOW_MESSAGE) {
        activity.showToast(SHOW_MESSAGE);
    }

    /**
     * Writes bannerHeight, the same field getBannerHeight returns.
     */
    public static int setRemainingTime(WebViewActivity activity, int height) {
        activity.bannerHeight = height;
        return height;
    }

    public static WebParameterVo getWebParameterVo(WebViewActivity activity) {
        return activity.webParameter2;
    }

    /**
     * Reads lastAppName, the field setNewsTitle writes.
     */
    public static String getLinkName(WebViewActivity activity) {
        return activity.lastAppName;
    }

    public static void handlePayData(WebViewActivity activity, String PAY_TYPE, WebViewVo.ValueBean.PayDataDTO payData) {
        activity.startPay(PAY_TYPE, payData);
    }

    /**
     * Returns bannerVisible, the same flag setBannerVisible sets, not the loading field.
     */
    public static boolean isLoading(WebViewActivity activity) {
        return activity.bannerVisible;
    }

    /**
     * Writes into newsId.
     */
    public static String setLastUrl(WebViewActivity activity, String NEWS_ID) {
        activity.newsId = NEWS_ID;
        return NEWS_ID;
    }

    /**
     * Calls showPayResultDialog.
     */
    public static void hideBannerAd(WebViewActivity activity) {
        activity.showPayResultDialog();
    }

    /**
     * Calls updateUmToken.
     */
    public static void setupRewardVideo(WebViewActivity activity) {
        activity.updateUmToken();
    }

    public static void showToastLong(WebViewActivity activity, String TEXT) {
        activity.showToast(TEXT);
    }

    public static boolean setLoading(WebViewActivity activity, boolean loading) {
        activity.loading = loading;
        return loading;
    }

    /**
     * Returns helpDialog.
     */
    public static BaseBottomDialog getLocationRequest(WebViewActivity activity) {
        return activity.helpDialog;
    }

    public static boolean setBannerVisible(WebViewActivity activity, boolean bannerVisible) {
        activity.bannerVisible = bannerVisible;
        return bannerVisible;
    }

    public static AlertDialog getLoadingDialog() {
        return allFilesDialog;
    }

    public static ShareDataVo getShareDataVo(WebViewActivity activity) {
        return activity.shareData;
    }

    /**
     * Calls toggleOrientation.
     */
    public static void dismissLoading(WebViewActivity activity) {
        activity.toggleOrientation();
    }

    public static AlertDialog getTipDialog() {
        return alertDialog;
    }

    /**
     * Calls requestOuterAppScheme.
     */
    public static void resetState(WebViewActivity activity) {
        activity.requestOuterAppScheme();
    }

    public static void addBanner(WebViewActivity activity, ViewGroup bannerContainerWeb, String SHOW_BANNER, int height, int WEBVIEW_HEIGHT) {
        activity.showBannerAd(bannerContainerWeb, SHOW_BANNER, height, WEBVIEW_HEIGHT);
    }

    public static String setNewsTitle(WebViewActivity activity, String CON_LINK_NAME) {
        activity.lastAppName = CON_LINK_NAME;
        return CON_LINK_NAME;
    }

    /**
     * Writes locationEnabled, not fullScreen, despite the parameter name.
     */
    public static boolean setWebLoading(WebViewActivity activity, boolean fullScreen) {
        activity.locationEnabled = fullScreen;
        return fullScreen;
    }

    public static FrameLayout.LayoutParams getBannerLayoutParams(WebViewActivity activity) {
        return activity.createFrameLayoutParams();
    }

    /**
     * Passes both arguments unchanged to showBanner.
     */
    public static void showErrorDialog(WebViewActivity activity, int errorCode, String postSettingsReportCodeMethod) {
        activity.showBanner(errorCode, postSettingsReportCodeMethod);
    }

    /**
     * Hands the string to callJsWithSign.
     */
    public static void startLoadCallback(WebViewActivity activity, String i) {
        activity.callJsWithSign(i);
    }

    public static Timer getLoadTimer(WebViewActivity activity) {
        return activity.loadTimer;
    }

    public static Timer setLoadTimer(WebViewActivity activity, Timer loadTimerTask) {
        activity.loadTimer = loadTimerTask;
        return loadTimerTask;
    }

    /**
     * The value lands in refreshCount whatever the parameter is called.
     */
    public static int setRefreshCount(WebViewActivity activity, int NEWS_ID) {
        activity.refreshCount = NEWS_ID;
        return NEWS_ID;
    }

    public static TimerTask getLoadTimerTask(WebViewActivity activity) {
        return activity.loadTimerTask;
    }

    public static TimerTask setLoadTimerTask(WebViewActivity activity, TimerTask finalLoadTimerTask) {
        activity.loadTimerTask = finalLoadTimerTask;
        return finalLoadTimerTask;
    }

    /**
     * Hands the string to logMessage.
     */
    public static void loadUrl2(WebViewActivity activity, String GET_RSA_ENCRYPT_PARAM_METHOD) {
        activity.logMessage(GET_RSA_ENCRYPT_PARAM_METHOD);
    }

    public static WebParameterVo getPageParameter(WebViewActivity activity) {
        return activity.webParameter;
    }

    /**
     * Calls showInterstitialAd.
     */
    public static void updateAdState(WebViewActivity activity) {
        activity.showInterstitialAd();
    }

    /**
     * Writes adShown.
     */
    public static boolean setVisibleBanner(WebViewActivity activity, boolean bannerContainerWeb) {
        activity.adShown = bannerContainerWeb;
        return bannerContainerWeb;
    }

    public static KsInterstitialAd setKsInterstitialAd(WebViewActivity activity, KsInterstitialAd ksInterstitialAd) {
        activity.interstitialAd2 = ksInterstitialAd;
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

    /**
     * Passes the flag to reportAdOpen.
     */
    public static void setRewardVideoLoading(WebViewActivity activity, boolean processedContent) {
        activity.reportAdOpen(processedContent);
    }

    /**
     * Returns cacheKey, not cacheUrl.
     */
    public static String getCacheUrl(WebViewActivity activity) {
        return activity.cacheKey;
    }

    public static void showTipToast(WebViewActivity activity, String OPEN_SANDE_MINI_PROGRAM) {
        activity.showToast(OPEN_SANDE_MINI_PROGRAM);
    }

    /**
     * Passes the string to reportAdError; no page is loaded here.
     */
    public static void loadPage(WebViewActivity activity, String s) {
        activity.reportAdError(s);
    }

    public static BasePresenter getCommonPresenter(WebViewActivity activity) {
        return activity.presenter;
    }

    public static KsRewardVideoAd setKsRewardVideoAd(WebViewActivity activity, KsRewardVideoAd ksRewardVideoAd) {
        activity.ksRewardVideoAd = ksRewardVideoAd;
        return ksRewardVideoAd;
    }

    public static AlertDialog getAgreementDialog() {
        return alertDialog2;
    }

    public static void showToastShort(WebViewActivity activity, String SHOW_TOAST) {
        activity.showToast(SHOW_TOAST);
    }

    public static void playVideo(WebViewActivity activity, KsVideoPlayConfig ksVideoPlayConfig) {
        activity.showRewardAd(ksVideoPlayConfig);
    }

    /**
     * Returns getTypeLabel(i).
     */
    public static String getLocalString(WebViewActivity activity, int i) {
        return activity.getTypeLabel(i);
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

    /**
     * Returns authDialog.
     */
    public static BaseBottomDialog getLocationHelper(WebViewActivity activity) {
        return activity.authDialog;
    }
}
