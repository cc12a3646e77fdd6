/*
 * Shows a launch-screen advertisement from the ad network chosen in the app configuration, then
 * sends the user on to the next screen. initView reads the configured platform and ad unit key and
 * starts the matching loader. The failure, skip, end and dismissal callbacks of each network lead
 * into jumpNext, which opens the login, main, web or advertising screen through goToMainPage. On
 * API 23 and above the GDT path first asks for runtime permissions, and onRequestPermissionsResult
 * resumes the fetch or opens a settings dialog. The Baidu ad object and the permission dialog are
 * kept in fields so onDestroy can release them.
 */
package com.example.chaoyun;

import ad.splash.SplashAdEventListener;
import ad.splash.RequestParameters;
import ad.splash.SplashAd;
import app.network.endpoints.AdUtils;
import app.network.endpoints.AdSwitches;
import app.util2.SharedPrefs;
import app.statusbar.core.StatusBarHelper;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.SplashAdExtraData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * The activity is its own GDT splash listener: it is passed as the listener in every
 * fetchGdtSplashAd call, so the onAD callbacks below receive that network's events.
 */
public class SplashAdvertisingActivity extends WrapperMvpActivity<CommonPresenter> implements SplashADZoomOutListener {

    @BindView(R.id.status_bar_view)
    public View status_bar_view;

    /**
     * Ad unit key from the app configuration, passed as-is to GDT and Baidu and parsed as a long
     * for Ks.
     */
    public String adStartKey;
    /**
     * initView resets this to false, so fetchGdtSplashAd takes its fetch-and-show branch unless
     * the field is set again before the fetch.
     */
    public boolean fetchOnly = false;
    /**
     * Also decides whether createGdtSplashAd sets a developer logo taken from the intent.
     */
    public boolean fullScreen = false; // 开屏使用全屏接口
    public ViewGroup splashContainer;
    public SplashAD gdtSplashAd; // 开屏广告
    public SplashAd baiduSplashAd; // 百度开屏广告
    /**
     * Wall-clock time in milliseconds, recorded at the start of each GDT fetch.
     */
    public long startTime;
    public Integer fetchDelay;// 拉取广告超时时长，单位：毫秒，为空时按0传入

    public SplashAdvertisingActivity() {
    }

    /**
     * Static so the dialog's click handlers can reach it through getPermissionDialog;
     * showPermissionDialog assigns it, and onDestroy dismisses it and clears it.
     */
    public static AlertDialog permissionDialog;

    @Override
    public int getViewLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        // Light status bar text is drawn over the status_bar_view placeholder bound from the
        // layout.
        StatusBarHelper.with(this)
                .statusBarDarkFont(false)
                .setStatusBarView(status_bar_view)
                .init();
        splashContainer = (ViewGroup) this.findViewById(R.id.splash_container);
        fetchOnly = false;
        ConfigsVo configs = WrapperApplication.getConfigs();
        adStartKey = configs.ad_app_start_key;
        // out_ad_platform picks the network: 1 is GDT, 3 is Ks and 4 is Baidu, while 0 or any
        // unlisted value moves on at once. For example, 7 reaches default and calls jumpNext. With
        // 2 the activity stays open with nothing loaded.
        switch (configs.out_ad_platform) {
            default:
            case 0:
                jumpNext();
                break;
            case 1:
                loadGdtSplashAd();
                break;
            case 2:
                // 该平台不加载广告，也不跳转
                break;
            case 3:
                loadKsSplashAd();
                break;
            case 4:
                loadBaiduSplashAd();
                break;
        }
    }

    /**
     * Builds the listener, the request parameters and the Baidu SplashAd, then shows the ad in
     * splashContainer with a bottom logo. Only onAdFailed, onAdClose and onError move on.
     * onAdFailed also destroys the ad before leaving. Each AdSwitches flag is sent as the string
     * "true" or "false", falling back to the default given beside its key.
     */
    private void loadBaiduSplashAd() {
        SplashAdEventListener adListener = new SplashAdEventListener() {

            @Override
            public void onAdReady() {
                logMsg("百度 onAdClick");
            }

            @Override
            public void onAdFailed() {
                logMsg("百度 onAdDismissed");
                destroyBaiduSplashAd();
                jumpNext();
            }

            @Override
            public void onAdClick() {
                logMsg("百度 onAdPresent 展示成功");
            }

            @Override
            public void onAdClose() {
                logMsg("百度 lp页面关闭");
                jumpNext();
            }

            @Override
            public void onAdExposure() {
                logMsg("百度 onAdCacheSuccess");
            }

            @Override
            public void onError(String arg0) {
                logMsg("百度 onAdFailed:" + arg0);
                jumpNext();
            }

            @Override
            public void onAdSkip() {
                logMsg("百度 onAdCacheFailed");
            }

            @Override
            public void onAdDismissed() {
                logMsg("百度 onADLoaded");
            }
        };
        // 开屏广告请求参数，开关取自本地配置
        RequestParameters.RequestParametersBuilder builder = new RequestParameters.RequestParametersBuilder()
                .putExtra("fetchAd", "true")
                .putExtra("shake_logo_size", "80")
                .putExtra("displayDownloadInfo",
                        String.valueOf(AdSwitches.getInstance().getBoolean("splash_display_download", true)))
                .putExtra("use_dialog_frame",
                        String.valueOf(AdSwitches.getInstance().getBoolean("splash_use_dialog_frame", false)))
                .putExtra("display_region", String.valueOf(AdSwitches.getInstance().getBoolean("splash_display_region", false)))
                .putExtra("region_click", String.valueOf(AdSwitches.getInstance().getBoolean("splash_region_click", false)));
        // Kept in baiduSplashAd so destroyBaiduSplashAd can release it, whether it is called from
        // onAdFailed or from onDestroy.
        baiduSplashAd = new SplashAd(mActivity, adStartKey, builder.build(), adListener);
        baiduSplashAd.showWithBottomLogo(splashContainer);
    }

    /**
     * Requests a Ks splash ad with shake disabled. An error moves straight on, a loaded ad goes to
     * showKsSplashAd, and onRequestResult only logs.
     */
    private void loadKsSplashAd() {
        SplashAdExtraData splashAdExtra = new SplashAdExtraData();
        splashAdExtra.setDisableShakeStatus(true);
        // Long.valueOf throws NumberFormatException when adStartKey is null or not a decimal
        // number.
        final KsScene scene = new KsScene.Builder(Long.valueOf(adStartKey)).setSplashExtraData(splashAdExtra).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int i, String s) {
                logMsg("开屏广告请求失败" + i + s);
                jumpNext();
            }

            @Override
            public void onRequestResult(int i) {
                logMsg("开屏广告广告填充" + i);
            }

            @Override
            public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd ksSplashScreenAd) {
                logMsg("开始数据返回成功");
                showKsSplashAd(ksSplashScreenAd);
            }
        });
    }

    /**
     * Builds the ad's view with a listener that moves on after a show error, the end of the ad or
     * a user skip. Click and download-dialog events only log.
     */
    private void showKsSplashAd(KsSplashScreenAd ksSplashScreenAd) {
        View mSplashView = ksSplashScreenAd.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                logMsg("开屏广告点击");
            }

            @Override
            public void onAdShowError(int i, String s) {
                logMsg("开屏广告显示错误 " + i + " extra " + s);
                jumpNext();
            }

            @Override
            public void onAdShowStart() {
                logMsg("开屏广告显示开始");
            }

            @Override
            public void onAdShowEnd() {
                logMsg("开屏广告显示结束");
                jumpNext();
            }

            @Override
            public void onDownloadTipsDialogShow() {
                logMsg("开屏广告显示下载合规弹窗");
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                logMsg("开屏广告关闭下载合规弹窗");
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                logMsg("开屏广告取消下载合规弹窗");
            }

            @Override
            public void onSkippedAd() {
                logMsg("用户跳过开屏广告");
                jumpNext();
            }
        });
        // The ad arrives through an asynchronous callback, so the activity may already be
        // finishing; in that case the view is not attached. Old children are removed first so the
        // ad alone fills the container.
        if (!isFinishing()) {
            splashContainer.removeAllViews();
            mSplashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            splashContainer.addView(mSplashView);
        }
    }

    /**
     * Runtime permissions exist from API 23. On those versions the fetch starts later, from
     * checkAndRequestPermission, onRequestPermissionsResult or the dialog's cancel button.
     */
    private void loadGdtSplashAd() {
        if (Build.VERSION.SDK_INT >= 23) {
            checkAndRequestPermission();
        } else {
            fetchGdtSplashAd(this, splashContainer, adStartKey, this);
        }
    }


    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String tag, BaseVo vo) {

    }

    /**
     * Plain launch intent with no extras, so getBiddingToken returns null and the developer_logo
     * extra falls back to 0.
     */
    public static Intent createIntent(Context paramContext) {
        return new Intent(paramContext, SplashAdvertisingActivity.class);
    }

    /**
     * Value of the "token" intent extra, or null when it is absent.
     */
    private String getBiddingToken() {
        return getIntent().getStringExtra("token");
    }

    /**
     * Builds a new GDT SplashAD, replacing the one in gdtSplashAd, and either only fetches it or
     * fetches it and shows it in the given container. The four combinations of fetchOnly and
     * fullScreen choose the SDK call.
     */
    private void fetchGdtSplashAd(Activity paramActivity,
                        ViewGroup paramViewGroup,
                        String paramString,
                        SplashADListener paramSplashADListener) {
        startTime = System.currentTimeMillis();
        gdtSplashAd = createGdtSplashAd(paramActivity, paramString, paramSplashADListener, fetchDelay, getBiddingToken());
        if (fetchOnly) {
            // 只拉取广告，不展示
            if (fullScreen) {
                gdtSplashAd.fetchFullScreenAdOnly();
            } else {
                gdtSplashAd.fetchAdOnly();
            }
        } else {
            // 拉取广告并展示在容器中
            if (fullScreen) {
                gdtSplashAd.fetchFullScreenAndShowIn(paramViewGroup);
            } else {
                gdtSplashAd.fetchAndShowIn(paramViewGroup);
            }
        }
    }

    /**
     * A null timeout is turned into 0 before the SplashAD is built from the activity, key and
     * listener. In full-screen mode the developer logo resource id comes from the "developer_logo"
     * extra, or 0 when it is absent. Load parameters come from AdUtils for the "splash" placement.
     */
    public SplashAD createGdtSplashAd(Activity paramActivity, String paramString, SplashADListener paramSplashADListener, Integer paramInteger, String paramString2) {
        SplashAD splashAD;
        String msg = "getSplashAd: BiddingToken " + paramString2;
        if (!TextUtils.isEmpty(paramString2)) {
            if (paramInteger == null) {
                paramInteger = 0;
            }
            splashAD = new SplashAD(paramActivity, paramString, paramSplashADListener, paramInteger);
        } else {
            if (paramInteger == null) {
                paramInteger = 0;
            }
            splashAD = new SplashAD(paramActivity, paramString, paramSplashADListener, paramInteger);
        }
        if (fullScreen) splashAD.setDeveloperLogo(getIntent().getIntExtra("developer_logo", 0));
        splashAD.setLoadAdParams(AdUtils.buildLoadAdParams("splash"));
        return splashAD;
    }

    /**
     * Collects whichever of four permissions are not yet granted: phone state, read storage, write
     * storage and fine location. checkSelfPermission returns 0 for PERMISSION_GRANTED, so any
     * other result counts as missing. If none are missing, the fetch starts at once. Otherwise the
     * system prompt is shown with request code 1024 and onRequestPermissionsResult carries on. For
     * example, if only location is denied, the array holds one entry.
     */
    @TargetApi(23)
    private void checkAndRequestPermission() {
        List<String> permissionList = new ArrayList<>();
        int permissionNum = 0;
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != 0) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
            permissionNum++;
        }
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionNum++;
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionNum++;
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            permissionNum++;
        }
        if (permissionNum == 0) {
            fetchGdtSplashAd(this, splashContainer, adStartKey, this);
        } else {
            String[] permissions = new String[permissionList.size()];
            permissionList.toArray(permissions);
            this.requestPermissions(permissions, 1024);
        }
    }

    /**
     * The GDT ad has closed, so the user moves on.
     */
    @Override
    public void onADDismissed() {
        logMsg("onADDismissed");
        jumpNext();
    }

    /**
     * The error is not inspected: any failure to get an ad moves on.
     */
    @Override
    public void onNoAD(AdError paramAdError) {
        logMsg("onNoAD");
        jumpNext();
    }


    /**
     * Counts GDT ads shown, in shared preferences under "this_ad_opening". A stored 4 becomes 5,
     * and a missing value starts from 0 and becomes 1.
     */
    @Override
    public void onADPresent() {
        logMsg("onADPresent");
        int mopen = (int) SharedPrefs.getStoredValue("this_ad_opening", 0);
        mopen++;
        SharedPrefs.putStoredValue("this_ad_opening", mopen);
    }

    @Override
    public void onADClicked() {
        logMsg("onADClicked");

    }

    @Override
    public void onADTick(long paramLong) {
        logMsg("onADTick");
    }

    @Override
    public void onADExposure() {
        logMsg("onADExposure");
    }

    @Override
    public void onADLoaded(long paramLong) {
        logMsg("onADLoaded");
    }


    @Override
    public void onZoomOut() {
        logMsg("onZoomOut");
    }

    /**
     * Returns false to report that zoom-out is not supported.
     */
    @Override
    public boolean isSupportZoomOut() {
        logMsg("isSupportZoomOut");
        return false;
    }

    @Override
    public void onZoomOutPlayFinish() {
        logMsg("onZoomOutPlayFinish");
    }

    private void loadReservedAd() {

    }

    /**
     * Several callbacks can fire for one ad, and each of them calls here. The isFinishing guard
     * skips navigation once the activity is finishing.
     */
    private void jumpNext() {
        if (!isFinishing()) goToMainPage();
    }

    /**
     * Releases the Baidu ad and dismisses the static dialog before the base class tears down.
     */
    @Override
    public void onDestroy() {
        destroyBaiduSplashAd();
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        super.onDestroy();
    }

    /**
     * The field is nulled after destroy, so a second call, for example from onAdFailed and then
     * from onDestroy, does nothing.
     */
    private void destroyBaiduSplashAd() {
        if (baiduSplashAd != null) {
            baiduSplashAd.destroy();
            baiduSplashAd = null;
        }
    }

    /**
     * If no links are configured, shop_mode decides. Modes 0 and 2 open the main screen. Mode 1
     * opens the main screen when member info exists and login otherwise, then returns early and
     * skips the default-platform page. Any other mode opens nothing here. When links exist, the
     * advertising screen opens instead. Every path ends with onBackPressedSupport.
     */
    private void goToMainPage() {
        ConfigsVo configs = WrapperApplication.getConfigs();
        List<ConfigsVo.LinksBean> links = configs.links;
        if (links == null || links.size() == 0) {
            switch (configs.shop_mode) {
                case 0:
                    startActivity(MainActivity.getStartIntent(mActivity));
                    break;
                case 1:
                    if (WrapperApplication.hasMemberInfo()) {
                        startActivity(MainActivity.getStartIntent(mActivity));
                    } else {
                        startActivity(LoginActivity.createIntent(mActivity));
                    }
                    onBackPressedSupport();
                    return;
                case 2:
                    startActivity(MainActivity.getStartIntent(mActivity));
                    break;
            }
            // Opens a web page for the default platform as well as the screen started above.
            // default_platform_info must be non-null when open_default_platform is 1.
            if (WrapperApplication.getConfigs().open_default_platform == 1) {
                ConfigsVo.PlatformDataBean mConn = WrapperApplication.getConfigs().default_platform_info;
                WebParameterVo vo = new WebParameterVo();
                // id and platform_num both take the platform number.
                vo.id = vo.platform_num = mConn.platform_num;
                vo.title = mConn.platform_name;
                vo.loadUrl = mConn.platform_web_url;
                vo.imgUrl = mConn.platform_picture;
                startActivity(WebViewActivity.createIntent(mActivity, vo, 2));
            }
        } else
            startActivity(AdvertisingActivity.createIntent(mActivity));
        onBackPressedSupport();
    }

    private void logMsg(String msg) {
        msg = "msg== " + msg + " 当前包名" + getPackageName();
    }

    /**
     * Ignores requestCode and the arrays it is given. When app_verify is 1 the fetch starts
     * whatever was granted. Otherwise each permission is checked again through PackageManager, and
     * the labels of those still denied are joined with trailing slashes. For example, storage and
     * location denied give the s_storage and s_positioning texts, each followed by "/". An empty
     * list starts the fetch, and a non-empty one opens the settings dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (WrapperApplication.getConfigs().app_verify == 1) {
            fetchGdtSplashAd(this, splashContainer, adStartKey, this);
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            PackageManager packageManager = this.getPackageManager();
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both
            // storage permissions are granted. One denial gives -1 and two give -2.
            if ((packageManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, this.getPackageName())
                    + packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this.getPackageName())) != PackageManager.PERMISSION_GRANTED) {
                stringBuffer.append(getString(R.string.s_storage));
                stringBuffer.append("/");
            }
            else if (packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this.getPackageName())
                    + packageManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                stringBuffer.append(getString(R.string.s_storage));
                stringBuffer.append("/");
            }
            if (packageManager.checkPermission(Manifest.permission.READ_PHONE_STATE, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                stringBuffer.append(getString(R.string.s_phones));
                stringBuffer.append("/");
            }
            if (packageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                stringBuffer.append(getString(R.string.s_positioning));
                stringBuffer.append("/");
            }

            if (!TextUtils.isEmpty(stringBuffer.toString())) {
                showPermissionDialog(stringBuffer.toString());
            } else {
                //允许权限
                fetchGdtSplashAd(this, splashContainer, adStartKey, this);
            }
        }
    }

    public static AlertDialog getPermissionDialog() {
        return permissionDialog;
    }

    /**
     * The message is the banned-prefix text, the list with its last character cut off by
     * substring, and the manual-permission text. For example, "s_phones/" becomes "s_phones".
     * Empty input is replaced first, so substring always gets a length of at least 1.
     */
    private void showPermissionDialog(String str) {

        if (TextUtils.isEmpty(str))
            str = "权限限";
        // Held in the static field so the click handlers and onDestroy can reach it.
        permissionDialog =
                new AlertDialog.Builder(mActivity)
                        .setMessage(getString(R.string.s_have_been_banned)
                                + str.substring(0, str.length() - 1) + getString(R.string.s_manually_permission)).setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                            // Opens this app's system details page, where permissions can be
                            // granted, and finishes this activity without fetching an ad.
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                getPermissionDialog().cancel();
                                Uri packageURI =
                                        Uri.parse("package:"
                                                + getPackageName());
                                Intent intent =
                                        new Intent(
                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                packageURI);
                                startActivity(intent);
                                SplashAdvertisingActivity.this
                                        .finish();
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            // Goes ahead with the GDT fetch even though permissions are still
                            // missing.
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                getPermissionDialog().cancel();
                                fetchGdtSplashAd(SplashAdvertisingActivity.this, splashContainer, adStartKey, SplashAdvertisingActivity.this);
                            }
                        }).create();
        permissionDialog.show();
    }
}
