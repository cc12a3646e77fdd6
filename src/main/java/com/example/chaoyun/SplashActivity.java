/*
 * Runs app startup: it compares a stored version and host stamp with this build and wipes cached
 * data on a mismatch, then loads the root fragment and, after a short delay, asks once for
 * agreement consent. Next it fetches remote app configs and routes to an ad page, the login
 * screen, the main screen, a link page or a default web platform. When IM is on and the SDK is
 * logged out, routing waits for an IM login whose callbacks call routeByConfigs again. After a
 * successful login it also fetches a server list of chats and deletes their cleared messages page
 * by page. Presenter results come back through showContentView and onError, which branch on the
 * request URL.
 */
package com.example.chaoyun;

import app.network.endpoints.AppConfig;
import common.app.base.AppInitializer;
import common.app.base.RootFragmentFactory;
import app.util2.ConfigCache;
import app.cache.core.DateUtils;
import app.util2.RequestParams;
import app.util2.BaseParams;
import app.statusbar.core.StatusBarHelper;
import app.valrabex.core.AppState;
import app.net.request.ApiResult;
import app.ui.base.BaseBottomDialog;
import app.valrabex.core.adapter.ViewHolder;
import app.cache.download.CommonUtils;
import app.cache.download.SpUtils;
import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.basic.DataCleanManager;
import com.example.chaoyun.module.im.vo.C2CHistoryMessageListVo;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.vo.DeleteChatRecordVo;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * Splash host; TestingFragment can call onHostConfirmed on it to redo the stamp check against a
 * host typed in at run time.
 */
public class SplashActivity extends WrapperMvpActivity<CommonPresenter> implements TestingFragment.RestartCallback {
    /**
     * Set to 1 when IM login fails, so the following routeByConfigs call skips the IM branch and
     * routes instead of trying to log in again.
     */
    public int loginFailed;
    public StatusBarHelper immersionBar;

    /**
     * Checks build properties in three stages and returns at the first match. Example: a
     * FINGERPRINT starting with "generic" returns true at the first test without reading BRAND,
     * DEVICE or PRODUCT.
     */
    public static boolean isEmulator() {
        boolean isEmulator = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion");
        if (isEmulator) {
            return true;
        }
        // At this point isEmulator is false, so the OR only carries over the new BRAND/DEVICE
        // result.
        isEmulator = isEmulator | (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
        if (isEmulator) {
            return true;
        }
        isEmulator = isEmulator | "google_sdk".equals(Build.PRODUCT);
        return isEmulator;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_splash;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleBar, Intent intent) {
        immersionBar = StatusBarHelper.with(this);
        immersionBar.init();
        // A second builder chain switches the status bar text and navigation icons to dark.
        StatusBarHelper.with(this)
                .darkStatusBarFont(true)
                .darkNavigationBarIcon(true)
                .init();
        // A splash launched into a task that already has other activities below it closes at once,
        // so the startup flow never runs a second time in that task.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // The stamp is 207000 plus developBaseUrl. If nothing is stored yet, it is only written.
        // If the stored code is nonzero and differs, or the host differs, app data, both
        // preference stores, user info and member info are wiped and the stamp is written last.
        // Example: stored 206000 leads to a wipe; stored 207000 with the same host leads to no
        // change. A code of 0 with a non-empty host is decided by the host comparison alone.
        Integer version_code = (Integer) ConfigCache.getStoredValue("version_code", 0);
        String app_host = (String) ConfigCache.getStoredValue("app_host", "");
        if (version_code == 0 && TextUtils.isEmpty(app_host)) {
            ConfigCache.putStoredValue("version_code", 207000);
            ConfigCache.putStoredValue("app_host", AppConfig.developBaseUrl);
        } else if ((version_code != 0 && version_code != 207000) || !app_host.equals(AppConfig.developBaseUrl)) {
            DataCleanManager.cleanApplicationData(WrapperApplication.getAppContext());
            SpUtils.clear(mActivity);
            WrapperApplication.setUserInfo(null);
            WrapperApplication.setMemberInfo(null);
            SpUtils.clear(WrapperApplication.getAppContext());
            ConfigCache.putStoredValue("version_code", 207000);
            ConfigCache.putStoredValue("app_host", AppConfig.developBaseUrl);
        } else {
            String version_log2 = "2 version_name=" + version_code + " VERSION_CODE=" + 207000;
        }
        initMainFragment();

    }

    @Override
    public void loadData(Bundle bundle, Intent intent) {

    }

    /**
     * The root fragment must be in place before the delayed agreement check can show its dialog
     * over it.
     */
    private void initMainFragment() {
        loadMainFragment();
        delayedAgreementCheck();
    }

    /**
     * Deletes only the direct children. A subdirectory is removed only if it is already empty,
     * because File.delete does not recurse.
     */
    public static void deleteFilesIn(File directory) {
        // 参数判断
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File file : directory.listFiles()) {
                file.delete();
            }
        }
    }

    /**
     * Returns null when the package lookup throws.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;
        try {
            packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return versionName;
        }
    }

    public void loadMainFragment() {
        loadRootFragment(R.id.container, RootFragmentFactory.createRootFragment(), false, false);
    }

    public void loadTestingFragment() {
        loadRootFragment(R.id.container, TestingFragment.newInstance(this), false, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dispatches on a substring of the request URL. For configs, a null result neither stores nor
     * routes, so the splash stays as it is. For the clear list, each entry starts its own history
     * walk with a null cursor, which makes the IM SDK start from the newest message of that chat.
     */
    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("api/v190.common/get_app_configs.html")) {
            if (vo != null) {
                ConfigsVo configsVo = (ConfigsVo) vo;
                // The tz_name from the configs becomes the global current-user value before
                // routing reads anything.
                AppState.currentUser = configsVo.tz_name;
                WrapperApplication.setConfigs(configsVo);
                routeByConfigs();
            }
            String vo_log = "111   " + getVersionName(mActivity);
        } else if (url.contains("api/im/get_clear_send_msg_list.html")) {
            C2CHistoryMessageListVo c2CHistoryMessageListVo = (C2CHistoryMessageListVo) vo;
            String vo_log = "111   " + (c2CHistoryMessageListVo.data != null ? c2CHistoryMessageListVo.data.size() : 0);
            if (c2CHistoryMessageListVo.data != null && c2CHistoryMessageListVo.data.size() != 0) {
                for (int i = 0; i < c2CHistoryMessageListVo.data.size(); i++) {
                    fetchC2CHistory(c2CHistoryMessageListVo.data.get(i), null);
                }
            }
        }
    }

    @Override
    public void onError(ApiResult model) {
        super.onError(model);
        if (model == null || TextUtils.isEmpty(model.getUrl())) {
            showNetworkErrorDialog();
        } else {
            if (model.getUrl().contains("api/v190.common/get_app_configs.html")) {
                showNetworkErrorDialog();
            } else if (model.getUrl().contains("api/common/submit_user_active.html")) {
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sends the device push token tagged as android. It is called only after a successful IM
     * login.
     */
    private void uploadUmToken() {
        presenter.postData("api/common/update_um_token.html", new RequestParams().getParams(),
                new BaseParams().put("system", "android").put("um_token", WrapperApplication.getDeviceToken()).getParams(),
                BaseVo.class);
    }

    private void delayedAgreementCheck() {
        // Posts to the looper of the thread running initView, 10 ms later, so the consent check
        // runs after initView and the fragment load have returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkAgreementAndStart();
            }
        }, 10);

        mActivity.getContentResolver();
    }

    /**
     * The "agreement" flag is only ever set to true, in the dialog's agree branch, so once it is
     * set the dialog never shows again.
     */
    public void checkAgreementAndStart() {
        boolean agreement = (boolean) ConfigCache.getStoredValue("agreement", false);
        if (!agreement) {
            showAgreementDialog();
        } else {
            checkNetworkAndStart();
        }
    }

    /**
     * When offline, configs already held by WrapperApplication are still used for routing. With
     * none, only a toast is shown and the splash stays open.
     */
    private void checkNetworkAndStart() {
        boolean networkConnected = CommonUtils.isNetworkConnectedGlobal();
        if (networkConnected) {
            requestAppConfigs(false);
        } else {
            if (WrapperApplication.getConfigs() != null) {
                routeByConfigs();
            } else {
                showToast(getString(R.string.s_open_network));
            }
        }
    }

    /**
     * With no presenter, nothing is sent and no result callback follows.
     */
    private void requestAppConfigs(boolean dialog) {
        if (presenter != null) {
            presenter.setNeedDialog(dialog);//请求接口的时候需不需要显示loading
            presenter.postData("api/v190.common/get_app_configs.html", new RequestParams().getParams(), null, ConfigsVo.class);
        }
    }

    /**
     * Runs SDK setup from the configs before any routing: MMKV, the IM SDK when im_open_status is
     * 1, and the ad SDKs when app_verify is 0. siyu_domain gets a trailing slash. It may run twice
     * in one start, once to start IM login and once from the login callbacks.
     */
    private void routeByConfigs() {
        WrapperApplication.initMmkvDefault();
        ConfigsVo configsVo = WrapperApplication.getConfigs();
        if (configsVo.im_open_status == 1) {
            WrapperApplication.getInstance().initImSdk();
        }
        if (configsVo.app_verify == 0) {
            WrapperApplication.getInstance().initAdSdks();
        }
        if (!TextUtils.isEmpty(configsVo.siyu_domain)) {
            AppConfig.siyuDomain = configsVo.siyu_domain + "/";
        }
        WrapperApplication.getInstance().setPrivacyAgreed(true);
        WrapperApplication.applyThemeConfig();
        // A getLoginStatus of 3 is the SDK's logged-out state. In that state loginIm is used, and
        // its callbacks call routeByConfigs again; by then either the status has changed or
        // loginFailed is 1, so the else branch routes.
        if (configsVo.im_open_status == 1 && loginFailed == 0 && WrapperApplication.getImManager().getLoginStatus() == 3) {
            loginIm();
        } else {
            if (configsVo.app_verify != 1) {
                AppInitializer.init();
            }
            boolean toAdvertisingPage = true;
            // A limit of 0 disables the daily cap. If the last stored ad time is today, the ad
            // shows only while the stored count is below the limit; for example, a limit of 3 and
            // a count of 3 skips it. On a new day, the time and a zero count are stored and the ad
            // is allowed. This method only reads or resets the count.
            if (configsVo.ad_app_start_one_day_times != 0) {//广告限制
                long last_time = (long) ConfigCache.getStoredValue("this_ad_time", 0L);
                boolean today = DateUtils.isToday(last_time);
                if (today) {
                    int this_day_times = (int) ConfigCache.getStoredValue("this_ad_opening", 0);
                    toAdvertisingPage = this_day_times < configsVo.ad_app_start_one_day_times;
                } else {
                    ConfigCache.putStoredValue("this_ad_time", System.currentTimeMillis());
                    ConfigCache.putStoredValue("this_ad_opening", 0);
                }
            }
            if (configsVo.app_verify != 1 && configsVo.ad_app_start_status == 1 && toAdvertisingPage) {
                startActivity(SplashAdvertisingActivity.createIntent(mActivity));
                finish();
            } else {
                // An empty or null links list selects the shop_mode routes; a non-empty list goes
                // to AdvertisingActivity instead.
                if (configsVo.links == null || configsVo.links.size() == 0) {
                    // Mode 1 returns early, so neither the default platform page nor
                    // onBackPressedSupport runs for it. A shop_mode other than 0, 1 or 2 starts no
                    // screen here.
                    if (configsVo.shop_mode == 1) {//登录
                        if (WrapperApplication.hasMemberInfo()) {
                            startActivity(MainActivity.getStartIntent(mActivity));
                        } else {
                            startActivity(LoginActivity.createClearTaskIntent(mActivity));
                        }
                        return;
                    } else if (configsVo.shop_mode == 0) {//不登录
                        startActivity(MainActivity.getStartIntent(mActivity));
                    } else if (configsVo.shop_mode == 2) {//不登录
                        startActivity(MainActivity.getStartIntent(mActivity));
                    }
                    // The default platform web page is started after the main activity, so it
                    // opens above it. platform_num fills both id and platform_num.
                    if (WrapperApplication.getConfigs().open_default_platform == 1) {
                        ConfigsVo.PlatformDataBean default_platform_info = WrapperApplication.getConfigs().default_platform_info;
                        WebParameterVo webParameterVo = new WebParameterVo();
                        webParameterVo.id = default_platform_info.platform_num;
                        webParameterVo.platform_num = default_platform_info.platform_num;
                        webParameterVo.title = default_platform_info.platform_name;
                        webParameterVo.loadUrl = default_platform_info.platform_web_url;
                        webParameterVo.imgUrl = default_platform_info.platform_picture;
                        startActivity(WebViewActivity.createIntent(mActivity, webParameterVo, 2));

                    }
                } else {
                    startActivity(AdvertisingActivity.createIntent(mActivity));
                }
                onBackPressedSupport();
            }
        }
    }

    /**
     * Uses an empty user id when no user info is stored, and the signature cached under
     * "im_user_sig".
     */
    private void loginIm() {
        WrapperApplication.getImManager();
        String user_id = "";
        if (WrapperApplication.getUserInfo() != null) {
            user_id = WrapperApplication.getUserInfo().user_id;
        }
        String user_sig = (String) ConfigCache.getStoredValue("im_user_sig", "");
        loginIm(user_id, user_sig, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                String log = "登录失败, errCode = " + code + ", errInfo = " + desc;
                loginFailed = 1;
                routeByConfigs();
                onBackPressedSupport();
                String log2 = "登录失败, errCode = " + code + ", errInfo = " + desc;
            }

            @Override
            public void onSuccess() {
                // Steps after login: token upload, routing, profile update, then the request for
                // the list of chats to clear; the TUIKit live login follows.
                uploadUmToken();
                routeByConfigs();
                updateSelfProfile();
                requestClearSendMsgList();
            }
        });
    }

    /** The IM login of the start, also made by LoginActivity once the user's IM signature has arrived. */
    static void loginIm(String user_id, String user_sig, V2TIMCallback callback) {
        V2TIMManager v2TIMManager = WrapperApplication.getImManager();
        // The UI kit's general config gets the same id and signature before the SDK login, so both
        // parts use one identity.
        TUIKitConfigs.getConfigs().getGeneralConfig().setUserId(user_id);
        TUIKitConfigs.getConfigs().getGeneralConfig().setUsers_id(user_id);
        TUIKitConfigs.getConfigs().getGeneralConfig().setUserSig(user_sig);
        v2TIMManager.login(user_id, user_sig, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                // The caller's callback runs first, then the live-module login with the configured
                // SDK app id.
                callback.onSuccess();
                TUIKitImpl.loginTUIKitLive(TUIKitConfigs.getConfigs().getGeneralConfig().getSDKAppId(), user_id, user_sig);
            }
        });
    }

    /**
     * Sends a profile with only the allow type set to 1. Both outcomes end with
     * onBackPressedSupport.
     */
    private void updateSelfProfile() {
        V2TIMUserFullInfo userFullInfo = new V2TIMUserFullInfo();
        userFullInfo.setAllowType(1);
        WrapperApplication.getImManager();
        V2TIMManager.getInstance().setSelfInfo(userFullInfo, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                String log = "modifySelfProfile err code = " + code + ", desc = " + desc;
                onBackPressedSupport();
            }

            @Override
            public void onSuccess() {
                onBackPressedSupport();
            }
        });
    }

    /**
     * Joins developBaseUrl and the relative path with no separator, then opens them in the web
     * view with mode 3.
     */
    private void openWebPage(String title, String url) {
        WebParameterVo webParameterVo = new WebParameterVo();
        webParameterVo.title = title;
        webParameterVo.loadUrl = String.format("%1$s%2$s", AppConfig.developBaseUrl, url);
        startActivity(WebViewActivity.createIntent(mActivity, webParameterVo, 3));
    }

    /**
     * The check runs 10 ms after initView, so a splash that is already finishing, for example one
     * that is not the task root, shows no dialog.
     */
    private void showAgreementDialog() {
        if (isFinishing()) {
            return;
        }
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(final ViewHolder helper) {
                // The two hrefs serve only as markers. buildAgreementText lays clickable spans
                // over the links and picks the page by whether the href contains "1". The policy
                // link's href contains it; the agreement link's does not.
                String text = getString(R.string.s_we_will_pass) + "<a href=\"http://www.baidu.com.2\">" + getString(R.string.s_user_agreement) + "</a>和" + "<a href=\"http://www.baidu.com.1\">" + getString(R.string.s_privacy_policy) + "</a>" + getString(R.string.s_hellp_you);
                helper.setTextColor(R.id.iv_disagree_exit, Color.parseColor(ThemeColors.getColorPrimary()));
                TextView tv_content = (TextView) helper.findView(R.id.iv_agreement);
                tv_content.setText(buildAgreementText(text));
                // Without a movement method, the TextView would not pass touches to the clickable
                // spans.
                tv_content.setMovementMethod(LinkMovementMethod.getInstance());//内部属性 必须设置
                final ImageView iv_t_agreements = (ImageView) helper.findView(R.id.iv_t_agreements);
                // The agree button does nothing but toast until the checkbox row has been toggled
                // to selected. Agreeing saves the flag first and then continues to the network
                // check.
                helper.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_agree:
                                if (!iv_t_agreements.isSelected()) {
                                    showToast(getString(R.string.s_please_agreement));
                                    return;
                                }
                                ConfigCache.putStoredValue("agreement", true);
                                checkNetworkAndStart();
                                dismiss();
                                break;
                            case R.id.iv_disagree_exit:
                                finish();
                                break;
                            case R.id.tv_privacy_policys:
                                openWebPage(getString(R.string.s_privacy_policy), "mobile/aboutus/app_privacy_agreement.html");
                                break;
                            case R.id.tv_user_agreemens:
                                openWebPage(getString(R.string.s_user_agreement), "mobile/aboutus/app_user_agreement.html");
                                break;
                            case R.id.ll_agreements:
                                iv_t_agreements.setSelected(!iv_t_agreements.isSelected());
                                break;
                            default:
                                break;
                        }
                    }
                }, R.id.ll_agreements, R.id.iv_disagree_exit, R.id.tv_agree, R.id.tv_privacy_policys, R.id.tv_user_agreemens);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_agreement;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Neither the back key nor an outside touch can dismiss it, so the user has to
                // agree or exit.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                // Width is 680 design units scaled to the screen; -2 is WRAP_CONTENT for the
                // height.
                setDialogParams(dialog, AutoUtils.scaleSize(680), -2, Gravity.CENTER);
            }
        }.show();
    }

    /**
     * Html.fromHtml turns each anchor into a URLSpan. Each one gets a ClickableSpan with the same
     * start, end and flags, which decides the page on click.
     */
    private CharSequence buildAgreementText(String text) {
        Spanned htmlText = Html.fromHtml(text);
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(htmlText);
        URLSpan[] urls = spannableBuilder.getSpans(0, spannableBuilder.length(), URLSpan.class);
        for (URLSpan url : urls) {
            setClickableSpan(spannableBuilder, url);
        }
        return spannableBuilder;
    }

    private void setClickableSpan(SpannableStringBuilder spanBuilder, final URLSpan urlSpan) {
        int start = spanBuilder.getSpanStart(urlSpan);
        int end = spanBuilder.getSpanEnd(urlSpan);
        int flags = spanBuilder.getSpanFlags(urlSpan);
        spanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (urlSpan.getURL().contains("1")) {
                    openWebPage(getString(R.string.s_privacy_policy), "mobile/aboutus/app_privacy_agreement.html");
                } else {
                    openWebPage(getString(R.string.s_user_agreement), "mobile/aboutus/app_user_agreement.html");
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Link text takes the theme's primary color without an underline, matching the
                // disagree button tinted in the dialog.
                ds.setColor(Color.parseColor(ThemeColors.getColorPrimary()));
                ds.setUnderlineText(false);
            }
        }, start, end, flags);
    }

    /**
     * Outside touches are ignored, but the dialog stays cancelable by back. Its confirm button
     * finishes the splash.
     */
    private void showNetworkErrorDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder helper) {
                helper.setText(R.id.dialog_prompt, getString(R.string.s_network_anomalies));
                helper.setText(R.id.tv_determine, getString(R.string.s_i_know));
                helper.setOnClickListeners(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   switch (v.getId()) {
                                                       case R.id.tv_determine:
                                                           finish();
                                                           dismiss();
                                                           break;
                                                       default:
                                                           break;
                                                   }
                                               }
                                           },
                        R.id.tv_determine);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v2;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                // Same scaling as the agreement dialog, with a width of 620 design units.
                setDialogParams(dialog, AutoUtils.scaleSize(620), -2, Gravity.CENTER);
            }
        }.show();
    }

    /**
     * Same reconciliation as initView, but against the host typed into TestingFragment. After a
     * wipe, that fragment's input and selection are stored again, because SpUtils.clear has just
     * erased them. It then restarts the startup flow and reads the launch URI.
     */
    @Override
    public void onHostConfirmed() {
        String input = SpUtils.getString(mActivity, TestingFragment.INPUT_KEY, null);
        int selected = SpUtils.getInt(mActivity, TestingFragment.SELECTED_KEY, -1);
        Integer version_code = (Integer) ConfigCache.getStoredValue("version_code", 0);
        String app_host = (String) ConfigCache.getStoredValue("app_host", "");
        if (version_code == 0 && TextUtils.isEmpty(app_host)) {
            ConfigCache.putStoredValue("version_code", 207000);
            ConfigCache.putStoredValue("app_host", input);
        } else if ((version_code != 0 && version_code != 207000) || !app_host.equals(input)) {
            SpUtils.clear(mActivity);
            WrapperApplication.setUserInfo(null);
            WrapperApplication.setMemberInfo(null);
            SpUtils.clear(WrapperApplication.getAppContext());
            ConfigCache.putStoredValue("version_code", 207000);
            ConfigCache.putStoredValue("app_host", input);
            DataCleanManager.cleanApplicationData(WrapperApplication.getAppContext());
            SpUtils.put(mActivity, TestingFragment.INPUT_KEY, input);
            SpUtils.put(mActivity, TestingFragment.SELECTED_KEY, selected);
        } else {
            String version_log2 = "2 version_name=" + version_code + " VERSION_CODE=" + 207000;
        }
        initMainFragment();
        parseIntentId();
    }

    public void parseIntentId() {
        Uri uri = getIntent().getData();
        // Without a data URI on the launch intent, nothing else happens.
        if (uri == null) {
            return;
        }
        String id = "id" + uri.getQueryParameter("id");
    }

    /**
     * Marks for deletion the messages sent at or before the entry's create_time, plus newer ones
     * only when their custom data parses to a businessID of "clear_msg". Example: with create_time
     * 1000, a message at 900 is kept, one at 1100 carrying clear_msg is kept, and a plain one at
     * 1100 is left alone. Comparing the two values directly assumes they use the same time unit.
     */
    public void fetchC2CHistory(C2CHistoryMessageListVo.DataDTO dataDTO, V2TIMMessage lastMsg) {
        // 以 lastMsg 为起点向前拉取最多 20 条单聊历史消息
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(dataDTO.user_id, 20, lastMsg, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                String data_log = "222   " + v2TIMMessages.size();
                List<V2TIMMessage> messages = new ArrayList<>();
                for (int i = 0; i < v2TIMMessages.size(); i++) {
                    V2TIMMessage msg = v2TIMMessages.get(i);
                    if (msg.getTimestamp() <= dataDTO.create_time) {
                        messages.add(msg);
                    } else {
                        if (msg.getCustomElem() != null && msg.getCustomElem().getData() != null) {
                            String temp = new String(msg.getCustomElem().getData());
                            if (!TextUtils.isEmpty(temp)) {
                                data_log = "3333   " + temp;
                                DeleteChatRecordVo deleteChatRecordVo = new Gson().fromJson(temp, DeleteChatRecordVo.class);
                                if (deleteChatRecordVo != null && !TextUtils.isEmpty(deleteChatRecordVo.businessID) && deleteChatRecordVo.businessID.equals("clear_msg")) {
                                    messages.add(msg);
                                }
                            }
                        }
                    }
                }
                // A full page of 20 means older history may remain. The whole page goes in as the
                // last argument so the next cursor comes from it even when nothing on the page was
                // selected.
                deleteC2CMessages(messages, dataDTO, v2TIMMessages.size() == 20, v2TIMMessages);
            }

            @Override
            public void onError(int i, String s) {
                String temp = "222   " + i + s;
            }
        });
    }

    /**
     * The first list is the filtered set to delete; the last is the full page, used only for the
     * next cursor.
     */
    private void deleteC2CMessages(List<V2TIMMessage> v2TIMMessages, C2CHistoryMessageListVo.DataDTO dataDTO, boolean loadMore, List<V2TIMMessage> messages) {
        String temp = "4444   " + v2TIMMessages.size() + loadMore;
        V2TIMManager.getMessageManager().deleteMessages(v2TIMMessages, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                String temp = "5555成功+分页页码=   " + v2TIMMessages.size() + loadMore;
                if (!loadMore) {
                    sendClearMsgReceipt(dataDTO.user_id);
                } else {
                    // The next page starts from the oldest message of this page.
                    fetchC2CHistory(dataDTO, messages.get(messages.size() - 1));
                }
            }

            // A failed delete takes the same path as a successful one, so paging and the final
            // receipt continue even if a page could not be deleted.
            @Override
            public void onError(int code, String desc) {
                if (!loadMore) {
                    sendClearMsgReceipt(dataDTO.user_id);
                } else {
                    fetchC2CHistory(dataDTO, messages.get(messages.size() - 1));
                }
            }
        });
    }

    public void requestClearSendMsgList() {
        // Runs in the background without a loading dialog. Its result comes back through
        // showContentView, which starts one history walk per chat.
        presenter.setNeedDialog(false);//请求接口的时候需不需要显示loading
        presenter.postData("api/im/get_clear_send_msg_list.html", new RequestParams().getParams(), new BaseParams().getParams(), C2CHistoryMessageListVo.class);
    }

    /**
     * Posts the presenter call to the main thread via runOnUiThread. The receipt names the chat
     * partner as sender and the current IM login user as receiver.
     */
    private void sendClearMsgReceipt(String from_user_id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.postData("api/im/receive_clear_msg.html", new RequestParams().getParams(), new BaseParams().put("from_user_id", from_user_id).put("to_user_id", WrapperApplication.getImManager().getLoginUser()).getParams(), BaseVo.class);
                }
            }
        });
    }
}
