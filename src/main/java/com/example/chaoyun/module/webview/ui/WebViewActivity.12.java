package com.example.chaoyun.module.webview.ui;

import ad.splash.ExpressInterstitial;
import ad.splash.RewardVideoAd;
import app.util2.RequestParams;
import app.util2.IconResources;
import app.util2.PermissionHelper;
import app.util2.TimeFormatUtils;
import app.ui.base.BaseBottomDialog;
import app.cache.download.BitmapUtils;
import app.czp.arc.CircleAvatarPainter;
import android.app.AlertDialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.czp.library.ArcProgress;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.map.MapActivity;
import com.example.chaoyun.module.me.ui.UserHomeActivity;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.WebViewVo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.just.agentweb.AgentWeb;
import com.kwad.sdk.api.KsInterstitialAd;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import java.util.List;

public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements
        ShareDialog.ShareSelectListener, RequestParams.Callback, PermissionHelper.PermissionCallback,
        TencentLocationListener, LocationSource {

    public static final int CODE_STATE_THREE = 3;
    public static final int CODE_STATE_ONE = 1;

    public static final String ACTION_SET_SHARE = "setShare";
    public static final String ACTION_TO_LOGIN = "toLogin";
    public static final String ACTION_GET_AUTH_CODE = "getAuthCode";
    public static final String ACTION_SAVE_IMAGE = "saveImage";
    public static final String ACTION_SET_NEWS_EXTEND_LINK = "setNewsExtendLink";
    public static final String ACTION_START_REAL_NAME_AUTH = "startRealNameAuth";
    public static final String ACTION_SET_NEWS_ADVER_HB = "setNewsAdverHb";
    public static final String ACTION_OPEN_WEB_PAGE = "openWebPage";
    public static final String ACTION_SHOW_TUI_GUANG = "showTuiGuang";
    public static final String ACTION_TO_USER_INDEX = "toUserIndex";
    public static final String ACTION_OPEN_JUHE_AD = "openJuheAd";
    public static final String ACTION_HIDE_TUI_GUANG = "hideTuiGuang";
    public static final String ACTION_OPEN_MINI_PROGRAM = "openMiniProgram";
    public static final String ACTION_OPEN_MAP = "openMap";
    public static AlertDialog alertDialog;
    public static final String ACTION_OPEN_NEWS_BANNER_AD = "openNewsBannerAd";
    public static final String ACTION_GET_USER_LOOK_VIDEO_TIME = "getUserLookVideoTime";
    public static final String ACTION_OPEN_QR_CODE = "openQrCode";

    public WebParameterVo webParameter;
    public boolean fullScreen;
    public int progressPerTick;
    public String lastAppName;

    @BindView(R.id.rl_web_reward)
    public RelativeLayout RlWebReward;
    @BindView(R.id.iv_con_sv_link)
    public ImageView ivConSvLink;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.ll_con_link)
    public LinearLayout llConLink;
    @BindView(R.id.my_web_progress)
    public ArcProgress myWebProgress;

    public KsInterstitialAd interstitialAd2;
    public ExpressInterstitial baiduInterstitial;
    public RewardVideoAd rewardAd;
    public BaseBottomDialog loadingDialog;
    public TencentLocationRequest locationRequest;
    public TencentLocationManager locationManager;
    public long lastAdTime;
    public View bannerHolder;
    public boolean locationEnabled;
    public boolean rewardVideoReady;
    public TencentMap tencentMap;
    public BaseBottomDialog tipsDialog;

    @BindView(R.id.tv_con_link_name)
    public TextView tvConLinkName;

    public int adCounter = 0;
    public int authType = -1;
    public boolean adShown = false;
    public int loadCount = 0;
    public double latitude = 0.0;
    public double longitude = 0.0;

    // Object exposed to page scripts; each call carries a JSON payload whose "event" selects the action.
    public class JsBridge {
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

                                String params = "{" +
                                        "\"time\"" + ":" + "\"" + WrapperApplication.getMmkv().decodeLong("Watch_duration")  / 1000L + "\"" + "}";
                                String js = String.format("AppSdk['%1$s']('%2$s','%3$s')",
                                        escapeJsString(getWebViewVo().callback), escapeJsString(getPayUrl()), params);
                                agentWeb.getJsAccessEntrace().quickCallJs(js);
                                break;
                            case ACTION_GET_AUTH_CODE:
                                setWebViewVo(new Gson().fromJson(data, WebViewVo.class));
                                getMmkvStore().encode("login_repeat", 5);
                                if (!WrapperApplication.isLogin()) {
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
                                    if (!getWebViewVo().value.show_btns.get(0).equals("sendFriend")) {
                                        getShareChannels().add(0, "sendFriend");
                                    }
                                    setBannerVisible(getWebViewVo().value.is_collection == 1 ? true : false);
                                }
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
                                    for (int i = 0; i < getWebViewVo().value.img_list_url_str.size(); i++) {
                                        BitmapUtils.saveBitmap(BitmapUtils.downloadBitmap(getWebViewVo().value.img_list_url_str.get(i)));
                                    }
                                }
                                break;
                            case ACTION_TO_USER_INDEX:
                                setWebViewVo(new Gson().fromJson(data, WebViewVo.class));
                                UserHomeActivity.start(activity, getWebViewVo().value.user_id);
                                overridePendingTransition(0, 0);
                                break;
                            case ACTION_SET_NEWS_ADVER_HB:
                                WebViewVo webViewVo = new Gson().fromJson(data, WebViewVo.class);
                                rewardVideoReady = false;
                                setLastUrl(webViewVo.value.news_id);

                                setRefreshCount(webViewVo.value.time_len);
                                setNewsTitle(webViewVo.value.user_id);
                                RlWebReward.setVisibility(View.VISIBLE);

                                if (getNewsUserId().equals(WrapperApplication.getInstance().getLoginUser())) {
                                    rewardVideoReady = true;
                                    myWebProgress.setOnCenterDraw( new CircleAvatarPainter(activity, IconResources.WHITE_ICONS[0]));
                                    myWebProgress.setMax(0);
                                    myWebProgress.OooO0OO();
                                } else {
                                    setCountdown(0);
                                    setRetryCount(webViewVo.value.time_len * 1000 / 20);
                                    myWebProgress.setMax(getRetryCount());
                                    myWebProgress.setOnCenterDraw(new CircleAvatarPainter(activity, IconResources.WHITE_ICONS[0]));
                                    startProgressTimer();
                                }
                                break;
                            case ACTION_SHOW_TUI_GUANG:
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
                                setPageTitle(getWebViewVo().value.callback_link);
                                if (!WrapperApplication.isLogin()) {
                                    startActivityForResult(LoginActivity.createClearTaskIntent(activity), 8);
                                } else {
                                    if (!TextUtils.isEmpty(getWebViewVo().value.mode) && getWebViewVo().value.mode.equals("system")) {
                                        startSystemRealNameAuth();
                                    } else {
                                        initBanner();
                                    }

                                }
                                break;

                            case ACTION_SET_NEWS_EXTEND_LINK:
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
                                startActivity(WebViewActivity.createIntent(activity, webParameterVo, WebViewActivity.CODE_STATE_THREE));
                                break;

                            case ACTION_OPEN_JUHE_AD:
                                setWebViewVo(new Gson().fromJson(data, WebViewVo.class));
                                if (getWebViewVo().value.type.equals("1")) {
                                    refreshPage();
                                } else if (getWebViewVo().value.type.equals("2")) {
                                    if (!TextUtils.isEmpty(getWebViewVo().value.adid) &&
                                            getConfigsVo().ad_jili_customer_ids != null && getConfigsVo().ad_jili_customer_ids.contains(getWebViewVo().value.adid)) {
                                        startLocation();
                                        scheduleTimeout();
                                        setNewsLink(getWebViewVo().value.adid);
                                        PermissionHelper.requestPermissions(WebViewActivity.this.getPackageManager(), 41, WebViewActivity.this,
                                                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                                    } else {
                                        if (getMmkvStore() == null) {
                                            setMmkvStore(WrapperApplication.getMmkv());
                                        }
                                        showRewardAd();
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
                                if (TimeFormatUtils.isSameDay(getMmkvStore().decodeLong("ad_app_news_next_time"))) {
                                    setRemainingTime(getWebViewVo().value.one_day_times);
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
                                dismissTuiGuang();
                                break;

                            case ACTION_OPEN_MAP:

                                startActivity(MapActivity.createIntent(activity, getLoadedWebViewVo().value.latitude,
                                        getLoadedWebViewVo().value.longitude, getLoadedWebViewVo().value.scale,
                                        getLoadedWebViewVo().value.name, getLoadedWebViewVo().value.address));
                                break;

                            case "changeAccount":
                                setPageTitle(getLoadedWebViewVo().value.successUrl);
                                setupRewardVideo();
                                break;

                            case "openSandeMiniProgram":
                                WebViewVo.ValueBean.PayDataDTO payDataDTO = getLoadedWebViewVo().value.pay_data;
                                handlePayData(new Gson().toJson(payDataDTO), payDataDTO);
                                break;

                            case "getRsaEncryptParam":
                                startLoadCallback(getLoadedWebViewVo().value.str);
                                break;

                            case ACTION_OPEN_MINI_PROGRAM:
                                IWXAPI api = WXAPIFactory.createWXAPI(WrapperApplication.getContext(), getLoadedWebViewVo().value.appId);
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = getLoadedWebViewVo().value.userName;

                                req.path = getLoadedWebViewVo().value.path;
                                req.miniprogramType = getLoadedWebViewVo().value.miniProgramType;
                                api.sendReq(req);
                                break;

                            case "setH5PayCallbackLink":
                                setWebViewVo(new Gson().fromJson(data, WebViewVo.class));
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

    }
}
