package com.example.chaoyun.module.webview.ui;

import app.network.endpoints.AppConfig;
import app.common.core.event.live.LianMaiHolder;
import common.app.core.event.model.ReservedModelH;
import common.app.core.pay.PayHelper;
import app.util2.IconResources;
import app.util2.PermissionHelper;
import app.util2.TimeFormatUtils;
import app.net.request.ApiResult;
import app.ui.base.BaseBottomDialog;
import common.progress.draw.CenterIconDraw;
import common.scan.client.result.parser.ActivityResultInfo;
import common.scan.client.result.parser.ActivityResultParser;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.baidu.mobads.sdk.api.AdView;
import com.czp.library.ArcProgress;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.WebViewVo;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.just.agentweb.AgentWeb;
import com.pay.paytypelibrary.base.OrderInfo;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.umeng.socialize.UMShareAPI;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//webview web页面
public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareSelectListener, PayHelper.PayCallback, PermissionHelper.PermissionCallback, TencentLocationListener, LocationSource {

    @BindView(R.id.my_web_progress)
    public ArcProgress myWebProgress;

    public static final String SET_H5_PAY_CALLBACK_LINK_METHOD = "setH5PayCallbackLink";

    public AgentWeb agentWeb;


    public WebParameterVo webParameter;

    public WebViewVo webViewVo;

    public boolean fullScreen;


    public AdView adView;

    public UnifiedBannerView bannerView;

    public ConfigsVo configs;

    public boolean adActive = false;

    public boolean firstPageLoad = true;

    public TencentMap tencentMap;
    public BaseBottomDialog authDialog;
    /**
     * Stays 0 until the first location fix arrives.
     */
    public double latitude = 0;
    public double longitude = 0;


    public static final int CODE_STATE_TWO = 2;


    public String currentUrl3;

    public Timer progressTimer;

    public String adSlotId = "YOUR_AD_SLOT_ID";

    public boolean rewardVideoReady;

    public int backClickCount;

    public int adLoadTotal;

    /**
     * Ticks every 20 ms after a 20 ms delay, on the Timer's own thread, and advances the countdown
     * until it reaches the retry count. It then stops itself, marks the reward video ready and
     * swaps the centre icon. The call to cancelProgressTimer first keeps only one timer alive.
     */
    public void startProgressTimer() {
        cancelProgressTimer();
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (getCountdown(WebViewActivity.this) < getRetryCount(WebViewActivity.this)) {
                        incrementCountdown(WebViewActivity.this);
                    } else {
                        cancelProgressTimer();
                        setRewardVideoReady(WebViewActivity.this, true);
                        myWebProgress.setOnCenterDraw(new CenterIconDraw(getActivityForLocation(WebViewActivity.this), IconResources.WHITE_ICONS[0]));
                        myWebProgress.setMax(0);
                        myWebProgress.OooO0OO();
                    }
                    TimeFormatUtils.formatTime(System.currentTimeMillis(), "HH:mm:ss");
                    // Still runs once on the tick that cancels the timer, so the final countdown
                    // value is drawn.
                    myWebProgress.setProgress(getCountdown(WebViewActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 20, 20);
    }

    public void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    // 10 秒后关闭弹窗并释放计时器
    public void scheduleTimeout() {
        // Both fields must be null, so only one timeout can be pending at a time. The task nulls
        // them again when it fires, which lets a later call schedule a new one.
        if (loadTimer == null && loadTimerTask == null) {
            loadTimer = new Timer();
            loadTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Posted to the UI thread because the dialog can only be dismissed there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getLocationRequest(WebViewActivity.this) != null && getLocationRequest(WebViewActivity.this).isShowing()) {
                                getLocationRequest(WebViewActivity.this).dismiss();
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


    public int bannerIndex = 0;


    /**
     * Picks the first config entry after adPosition whose platform differs from the default. The
     * cursor only moves forward. Example: platforms [1,2,1,4] with default 1 picks index 1, then
     * index 3, then nothing.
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


    public void dismissRewardAd() {
        showNextAd();
    }

    public void launchMiniProgram(OrderInfo orderInfo) {
        String wxAppId = orderInfo.getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(this.mActivity, wxAppId);
        api.registerApp(wxAppId);
        WXLaunchMiniProgram.Req request = new WXLaunchMiniProgram.Req();
        request.userName = orderInfo.getGhOriId();
        // No separator is added, so pathUrl must already end with ? or &.
        request.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();
        // Throws NumberFormatException if the type is not numeric.
        request.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());//正式版:0，测试版:1，体验版:2
        api.sendReq(request);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultInfo resultInfo = ActivityResultParser.parse(requestCode, resultCode, data);
        String dataStr = data + "";
        if (resultInfo != null && !TextUtils.isEmpty(resultInfo.getResult())) {
            String result = resultInfo.getResult();
            String resultStr = result + "";
            String newResult = escapeJsString(result);
            String newResultStr = newResult + "";
            // Builds AppSdk.<callback>('<callback_name>',"{'result':'<escaped>'}"). This assumes
            // webViewVo and its value are set whenever a parsed result comes back.
            String childCallback = String.format("AppSdk.%1$s('%2$s',\"{'result':'%3$s'}\")", webViewVo.callback, webViewVo.value.callback_name, newResultStr);
            childCallback = childCallback + "";
            agentWeb.getJsAccessEntrace().quickCallJs(String.format("AppSdk.%1$s('%2$s',\"{'result':'%3$s'}\")", webViewVo.callback, webViewVo.value.callback_name, newResultStr));
        }
        // Codes 21 and 65 skip every branch below and only reload pageTitle2, if it is non-empty.
        // Otherwise nothing happens.
        if (resultCode != 21 && resultCode != 65) {
            // resultCode 23 is tested before requestCode 8, so a share result wins even when the
            // request was a login.
            if (resultCode == 23) {
                callJsShareResult(webViewVo.callback, webViewVo.value.friend_callback, "1");
            } else if (requestCode == 8) {
                //登陆成功返回
                if (data != null && data.getBooleanExtra("login", false)) {
                    if (!TextUtils.isEmpty(pageTitle2)) {
                        agentWeb.getWebCreator().getWebView().loadUrl(pageTitle2);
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
                // Opens the next page after a 1000 ms delay. It runs only when the result carries
                // a serialized WebParameterVo.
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
                    // Any code not handled above goes to the share SDK. Its exceptions are dropped
                    // so the result handling can never crash the page.
                    UMShareAPI.get(this.mActivity).onActivityResult(requestCode, resultCode, data);
                } catch (Exception e) {
                }
            }
        } else if (!TextUtils.isEmpty(pageTitle2)) {
            agentWeb.getWebCreator().getWebView().loadUrl(pageTitle2);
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

    @Override
    public void onBackPressedSupport() {
        // Posts code 1, which onLianMaiEvent ignores, so this page does not close itself through
        // its own event.
        EventBus.getDefault().post(new LianMaiHolder(1));
        // The result must be set before super finishes the activity, or the caller never receives
        // 51.
        setResult(51);
        super.onBackPressedSupport();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                // The two flags are exclusive, so one is cleared before the other is added.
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

    public boolean locationEnabled;


    @Override
    public void onRestart() {
        // One-shot flag, cleared before reloading so a second restart does not reload again.
        if (locationEnabled) {
            locationEnabled = false;
            loadData(null, null);
        }
        if (AppConfig.stepCountEnabled) {
            // The request uses code 54. The result is handled by case 54 of
            // onRequestPermissionsResult.
            PermissionHelper.requestPermissions(mActivity.getPackageManager(), 54, this, android.Manifest.permission.ACTIVITY_RECOGNITION);
        }
        super.onRestart();
    }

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
            // State 1 swallows one blacklist-check failure and resets to 0. In any other state the
            // failure does not block the flow, and the scheme is requested anyway.
            if (blackCheckState == 1) {
                blackCheckState = 0;
            } else {
                requestOuterAppScheme();
            }
        }
    }

    @Subscribe
    public void onMemberEvent(LoginSuccessEvent baseEvent) {
        // Throws if webViewVo or its event is null. When login_repeat is 5, the page closes
        // without reopening, which stops the reopen loop.
        if (webViewVo.event.equals("getAuthCode")) {
            if (kvStore == null) kvStore = WrapperApplication.getDefaultMmkv();
            if (kvStore.decodeInt("login_repeat") == 5) {
                finish();
            } else {
                finish();
                startActivity(createIntent(this.mActivity, webParameter, 1));
            }
        } else if (baseEvent.isLogin && baseEvent.loginType != 1) {
            finish();
            startActivity(createIntent(this.mActivity, webParameter, 1));
        }
    }

    @Subscribe
    public void onLianMaiEvent(LianMaiHolder baseEvent) {
        // Only code 2 closes the page.
        if (baseEvent.code == 2) {
            finish();
        }
    }


    public int adPlatform = 0;
    /**
     * -1 means no alternative entry has been chosen yet, so the first scan can pick index 0.
     */
    public int adPosition = -1;
    public String adUnitId = "";
    /**
     * Cursor for switchBannerAd, with -1 meaning none has been chosen yet.
     */
    public int authType = -1;
    public String authValue = "";
    public int adCounter = 0;

    public void switchBannerAd() {
        for (int i = 0; i < configs.adconfig_ext.size(); i++) {
            ConfigsVo.AdconfigExtDTO adconfigExt = configs.adconfig_ext.get(i);
            int out_ad_platform = adconfigExt.out_ad_platform;
            // Same forward-only scan as the interstitial switch, but it also skips platform 3 and
            // uses authType as the cursor.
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


    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        latitude = tencentLocation.getLatitude();
        longitude = tencentLocation.getLongitude();
        requestOuterAppScheme();
        // Deactivates after the first fix, so each activation yields a single scheme request.
        deactivate();
    }

    public String pageTitle2;


    public int adLoadIndex;
    public Timer loadTimer;
    public TimerTask loadTimerTask;


    public MMKV kvStore;

    @Override
    public void onDestroy() {
        // Kept in its own try so a failure here cannot skip the timer cleanup or super.onDestroy.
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
        // 轮换下次展示的广告位
        if (configs != null && configs.adconfig_ext != null) {
            // Rotates through the entries. Size 3 gives 0→1→2→0. An empty list gives size-1 = -1,
            // so the index resets to 0.
            if (bannerIndex < (configs.adconfig_ext.size() - 1)) {
                bannerIndex++;
            } else {
                bannerIndex = 0;
            }
            kvStore.encode("this_show_ad_position", bannerIndex);
            // The reward ad position always restarts at 0 for the next page.
            adLoadIndex = 0;
            kvStore.encode("this_show_reward_ad_position", adLoadIndex);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press tears down both ad views before the web view sees the key. AgentWeb may
        // consume it, for example to go back in the page history.
        adActive = false;
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (adView != null) {
            adView.OooO0Oo();
        }
        if (this.agentWeb == null) {
            return super.onKeyDown(keyCode, event);
        }
        if (!this.agentWeb.handleKeyEvent(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }


    public int blackCheckState;


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Cleared on any permission result, whatever the request code.
        firstPageLoad = false;
        if (authDialog != null) {
            authDialog.dismiss();
        }
        // An empty grantResults array leaves granted true, so an interrupted request is treated as
        // granted.
        boolean granted = true;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                granted = false;
                break;
            }
        }
        // Request codes not listed here are ignored.
        switch (requestCode) {
            case 36:
                if (!granted) {
                    if (WrapperApplication.getConfigs().app_verify == 0) {
                        showPermissionDialog(36, getString(R.string.s_disabled_location_s));
                    } else {
                        // When app_verify is not 0, the dialog is shown again only after
                        // permissionRetryInterval has passed since the last denial. The timestamp
                        // is rewritten on every denial, so repeated denials inside the interval
                        // only ever get the toast.
                        if ((System.currentTimeMillis() - kvStore.decodeLong("LOCATION_STR_TIME", 0L)) > AppConfig.permissionRetryInterval) {
                            showPermissionDialog(36, getString(R.string.s_disabled_location_s));
                        } else {
                            showToast(getString(R.string.s_disabled_location_s));
                            // On the toast path the page still goes on to request the scheme.
                            // latitude and longitude stay at their last values, or 0 if no fix has
                            // arrived.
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
                        // Cases 41 and 40 share the WRITE_EXTERNAL_STORAGE_STR_TIME stamp, so a
                        // denial of either one delays the dialog for both.
                        if ((System.currentTimeMillis() - kvStore.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0L)) > AppConfig.permissionRetryInterval) {
                            showPermissionDialog(41, hint);
                        } else {
                            showToast(getString(R.string.s_store_permissions));
                        }
                        kvStore.encode("WRITE_EXTERNAL_STORAGE_STR", true);
                        kvStore.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
                    }
                } else {
                    loadVideoLink(webViewVo.value.adid);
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
                    showSaveImageDialog(currentUrl3);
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
}
