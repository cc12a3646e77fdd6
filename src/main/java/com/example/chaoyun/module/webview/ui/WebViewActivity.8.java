package com.example.chaoyun.module.webview.ui;

import ad.splash.RewardVideoAd;
import common.base.core.event.ParamsObserver;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.util2.RequestParams;
import common.scan.client.integration.launcher.ActivityLauncher;
import app.ui.base.BaseBottomDialog;
import app.valrabex.core.adapter.ViewHolder;
import app.cache.download.BitmapUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import com.baidu.mobads.sdk.api.AdView;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.ScanActivity;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.AuthCodeVo;
import com.example.chaoyun.module.webview.vo.SchemeVo;
import com.example.chaoyun.module.webview.vo.ShareDataVo;
import com.example.chaoyun.module.webview.vo.WebViewVo;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import java.util.ArrayList;
import java.util.List;

public class WebViewActivity extends WrapperMvpActivity<CommonPresenter>
        implements ShareDialog.ShareSelectListener, ParamsObserver.OnParamsListener, PermissionHelper.PermissionCallback,
        TencentLocationListener, LocationSource {
    public static AlertDialog alertDialog2;
    public static final String CHANGE_ACCOUNT_KEY = "changeAccount";
    public boolean shareShowing;
    public int launchType;
    public WebParameterVo webParameter;
    public WebViewVo shareWebViewVo;
    public int sharePlatform;
    public ShareDataVo shareData;
    public UnifiedInterstitialAD interstitialAd;
    public SchemeVo schemeVo;
    public UnifiedBannerView bannerView;
    public boolean adEnabled;
    public AdView adView;
    public long lastAdTime;
    public boolean ready;
    public WebViewVo webViewVo;
    public SupportMapFragment mapFragment;
    public boolean locationEnabled;
    public int position;
    public boolean loading;
    public int index;
    public ConfigsVo configs;
    public TencentMap tencentMap;
    public BaseBottomDialog authDialog;
    public String cacheUrl;
    public BaseBottomDialog helpDialog;
    public String currentUrl;
    /**
     * Starts empty so the share dialog always receives a non-null list.
     */
    public List<String> shareChannels = new ArrayList<>();
    public boolean adActive = false;
    public String extraData = "";
    public int count = 0;

    private void showShareDialog() {
        // Registers for params callbacks before the dialog is shown, and marks the share sheet as
        // showing.
        ParamsObserver.register(this);
        shareShowing = true;
        // shareData and webParameter must be set before this call; both are dereferenced here.
        DialogFragment shareDialog = ShareDialog.newCpsInstance(this, shareChannels, true,
                shareData.url, webParameter.platform_num, webParameter.is_cps);
        shareDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        shareDialog.show(getSupportFragmentManager(), "ShareDialog");
    }

    public static void startWebViewActivity(Context context, WebParameterVo webParameterVo) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        // setFlags replaces any existing flags. NEW_TASK lets a non-Activity context, such as the
        // application, start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("webParameterVo", webParameterVo);
        context.startActivity(intent);
    }

    private void openQrScan() {
        // The scan type goes into the default MMKV store, not into the launch intent.
        WrapperApplication.getDefaultMmkv().encode("QR_TYPE", 1);
        ActivityLauncher launcher = new ActivityLauncher(mActivity);
        // The launcher is asked to handle permissions before starting ScanActivity.
        launcher.setNeedPermission(true);
        launcher.setTarget(ScanActivity.class);
        launcher.start();
    }

    /**
     * Static setters return the value they store so callers can assign and use it in one
     * expression.
     */
    public static String setCacheUrl(WebViewActivity activity, String cacheUrl) {
        activity.cacheUrl = cacheUrl;
        return cacheUrl;
    }

    public static String getAdUrl(WebViewActivity activity, String s) {
        return activity.buildAdUrl(s);
    }

    public static UnifiedBannerView getBannerView(WebViewActivity activity) {
        return activity.bannerView;
    }

    public static Activity getHostActivity(WebViewActivity activity) {
        return activity.mActivity;
    }

    public static AdView getAdView(WebViewActivity activity) {
        return activity.adView;
    }

    private void requestAuthCode(String platformNum) {
        // The dialog flag is set again before every post, because each request here wants it off.
        presenter.setNeedDialog(false);
        // Relative path; the response is parsed into AuthCodeVo. The user id comes from
        // BaseParams.putUserId and the platform number is sent as platform_num.
        presenter.postData("api/auth/get_auth_code.html", new RequestParams().getParams(), new BaseParams().putUserId().put("platform_num", platformNum).getParams(), AuthCodeVo.class);
    }

    private void reportAdError(String message) {
        logMessage("广告接口异常，请稍后再试");
        presenter.setNeedDialog(false);
        // Absolute URL, unlike the relative API paths used elsewhere. The report is tagged jili_ad
        // and carries the app name so reports from different apps can be told apart.
        presenter.postData("https://reports.example/api/message/post_errmsg.html",
                new RequestParams().getParams(),
                new BaseParams().put("content", message).put("tag", "jili_ad")
                        .put("app_name", getString(R.string.app_name)).getParams(),
                BaseVo.class);
    }

    public static List getShareChannels(WebViewActivity activity) {
        return activity.shareChannels;
    }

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
                // MMKV's decodeInt yields 0 for a missing key, so the first rendered interstitial
                // stores 1. The render time is saved in epoch milliseconds next to the count.
                int count = WrapperApplication.getDefaultMmkv().decodeInt("this_ad_plaque") + 1;
                WrapperApplication.getDefaultMmkv().encode("this_ad_plaque", count);
                WrapperApplication.getDefaultMmkv().encode("this_ad_plaque_last_open_time", System.currentTimeMillis());
                printLog(WebViewActivity.this, "onRenderSuccess");
                updateAdState(WebViewActivity.this);
            }

            @Override
            public void onRenderFail() {
                printLog(WebViewActivity.this, "插屏广告 onRenderFail");
            }

            @Override
            public void onADClosed() {
                printLog(WebViewActivity.this, "插屏广告 onADClosed");
                // The page is called back only when it named a callback. With callback "onAd" and
                // callback_name "done" the script is AppSdk.onAd('done','{"isComplete":"1"}'). The
                // third argument is always the literal 1.
                if (!TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.callback_name)) {
                    getAgentWeb(WebViewActivity.this).getJsAccessEntrace().quickCallJs(
                            String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')",
                                    getWebViewVo(WebViewActivity.this).callback,
                                    getWebViewVo(WebViewActivity.this).value.callback_name,
                                    1));
                }
                // This log line is built and written whether or not the page was called back.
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

    private RewardVideoAd.RewardVideoListener createRewardVideoListener2() {
        return new RewardVideoAd.RewardVideoListener() {
            @Override
            public void onAdShow() {
                printLog(WebViewActivity.this, "百度广告 激励视频 onAdShow");
                // Showing a reward video zeroes ad_start_limit_time and clears
                // ad_start_limit_time_tomorrow in the MMKV store.
                getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time", 0);
                getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time_tomorrow", false);
            }

            @Override
            public void onAdClick() {
                printLog(WebViewActivity.this, "百度广告 激励视频 onAdClick");
            }

            @Override
            public void playCompletion() {
                printLog(WebViewActivity.this, "百度广告 激励视频 playCompletion");
            }

            @Override
            public void onAdClose(float playProgress) {
                printLog(WebViewActivity.this, "百度广告 激励视频 onAdClose" + playProgress);
                // Both webViewVo and its value are checked for null before reading callback_name,
                // so a close with no pending page request only clears the loading flag.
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
                // The loading flag is cleared on every close, whether or not a callback was sent,
                // so a new reward video can be requested afterwards.
                setRewardVideoLoading(WebViewActivity.this, false);
            }

            @Override
            public void onVideoDownloadSuccess() {
                printLog(WebViewActivity.this, "百度广告 激励视频 onVideoDownloadSuccess,isReady=" + getRewardVideoAd(WebViewActivity.this).isReady());
                // Ready is set only after the video file has downloaded. The log prints the ad's
                // own isReady at that moment for comparison.
                WebViewActivity.setRewardReady(WebViewActivity.this, true);
            }

            @Override
            public void onVideoDownloadFailed() {
                printLog(WebViewActivity.this, "百度广告 激励视频 onVideoDownloadFailed");
            }

            @Override
            public void onAdLoaded() {
                printLog(WebViewActivity.this, "百度广告 激励视频 onAdLoaded");
            }

            @Override
            public void onSkip(float playProgress) {
                printLog(WebViewActivity.this, "百度广告 激励视频 onSkip: " + playProgress);
            }

            @Override
            public void onAdFailed(String error) {
                // On failure the ad is dismissed first, then the error text is posted to the
                // error-report endpoint.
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

    private void loadAdByPlatform() {
        // Only platforms 1, 3 and 4 load anything; every other value leaves the page without an
        // ad.
        switch (configs.out_ad_platform) {
            case 1:
                // Each call builds a new interstitial and replaces the previous reference before
                // loading it.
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

    /**
     * Unlike startWebViewActivity, this adds no NEW_TASK flag and also carries a "type" extra. It
     * needs an Activity context, or the caller must add the flag.
     */
    public static Intent createIntent(Context context, WebParameterVo webParameterVo, int type) {
        return new Intent(context, WebViewActivity.class).putExtra("webParameterVo", webParameterVo).putExtra("type", type);
    }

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
                                        // Any value starting with "http", including https, is
                                        // downloaded. Everything else is treated as Base64 image
                                        // data.
                                        if (imageData.startsWith("http")) {
                                            BitmapUtils.saveBitmap(BitmapUtils.downloadBitmap(imageData));
                                        } else {
                                            BitmapUtils.saveBitmap(BitmapUtils.decodeBase64(imageData));
                                        }
                                    }
                                }.start();
                                // The dialog closes immediately and does not wait for the save
                                // thread to finish.
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_save_img, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Tapping outside does not close the sheet; only the two buttons do.
                dialog.setCanceledOnTouchOutside(false);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the sheet spans the full width,
                // sizes to its content and sits at the bottom.
                setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
            }
        }.show();
    }

    public static UnifiedBannerView setBannerView(WebViewActivity activity, UnifiedBannerView view) {
        activity.bannerView = view;
        return view;
    }

    private void requestOuterAppScheme() {
        presenter.setNeedDialog(false);
        // No body parameters are sent; the response is parsed into SchemeVo.
        presenter.postData("api/v161.platform/get_outer_app_scheme.html", new RequestParams().getParams(), null, SchemeVo.class);
    }

    private void showPermissionDialog(String message) {
        // Only one permission dialog exists at a time. Any earlier one is cancelled before the
        // static field is replaced.
        if (alertDialog2 != null) {
            alertDialog2.cancel();
        }

        alertDialog2 = new AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system all-files-access settings screen. The "package:" URI
                        // points it at this app's own entry.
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

    public static boolean isMainThread() {
        // True only when called on the thread that owns the main Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static String getCacheUrl(WebViewActivity activity) {
        return activity.cacheUrl;
    }

    public static void startKsVideo(WebViewActivity activity, KsVideoPlayConfig config) {
        activity.playKsVideo(config);
    }

    // reports the share result to the page callback of the platform that was shared to
    @Override
    public void onShareResult(int result) {
        // sharePlatform picks which page callback receives the result (1 to 4). Any other value, a
        // null shareWebViewVo or a null value sends nothing.
        WebViewVo vo = shareWebViewVo;
        if (vo != null) {
            WebViewVo.ValueBean value = vo.value;
            if (value != null) {
                switch (sharePlatform) {
                    case 1:
                        // The numeric result is passed to the page as a string.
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
}
