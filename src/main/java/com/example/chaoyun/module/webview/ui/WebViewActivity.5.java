package com.example.chaoyun.module.webview.ui;

import ad.splash.AdLogger;
import ad.splash.ExpressInterstitial;
import app.network.endpoints.ApiEndpoints;
import core.app.common.store.AppPreferences;
import app.util2.BaseParams;
import app.util2.IconShapeHelper;
import app.util2.PermissionHelper;
import app.util2.RequestParams;
import core.app.common.web.WebActionHelper;
import app.ui.base.BaseBottomDialog;
import app.valrabex.core.adapter.ViewHolder;
import app.common.RoundRectDrawable;
import app.cache.core.ImageLoader;
import app.cache.download.UiUtils;
import app.net.http.OkGoClient;
import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.AuthCodeVo;
import com.example.chaoyun.module.webview.vo.CheckUrlVo;
import com.example.chaoyun.module.webview.vo.WebViewVo;
import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareSelectListener,
        WebActionHelper.ActionListener, PermissionHelper.PermissionCallback, TencentLocationListener, LocationSource {

    public AgentWeb agentWeb;
    public WebParameterVo webParameter;
    public WebViewVo webViewVo;
    public UnifiedInterstitialAD interstitialAd;
    public boolean adEnabled;

    @BindView(R.id.bannerContainer_web)
    public ViewGroup bannerContainer_web;

    public int adLoadIndex;
    public TimerTask loadTimerTask;
    public ExpressInterstitial baiduInterstitial;
    public BaseBottomDialog loadingDialog;
    public long lastAdTime;
    public MMKV kvStore;
    public boolean fullScreen;
    public WebViewVo webViewVo2;
    public ConfigsVo configs;
    public BaseBottomDialog authDialog;
    public String adPlacementId = "YOUR_ZJAD_PLACEMENT_ID";
    public int bannerIndex = 0;
    public int adPlatform = 0;
    public int adPosition = -1;
    public String adUnitId = "";
    public int adCounter = 0;
    public int authType = -1;
    public String authValue = "";
    public double longitude = 0d;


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

    private void reportAdOpen(boolean isOpened) {
        String jsonTag = "";
        if (WrapperApplication.getUserInfo() != null) {
            jsonTag = String.format("%1$s%2$s%3$s",
                    WrapperApplication.getUserInfo().phone,
                    isOpened ? "open" : "callback",
                    lastAdTime);
        }
        logMessage("tag=" + jsonTag);
        presenter.postData("https://log.app.example/api/message/ad_open.html",
                new RequestParams().getParams(),
                new BaseParams().put("tag", jsonTag).getParams(),
                BaseVo.class);
    }

    private void loadBaiduInterstitial() {


        boolean isFullScreen = AppPreferences.getInstance().getBoolean("interstitial_full", false);

        if (isFullScreen) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        AdLogger adLogger = new AdLogger() {
            @Override
            public void onAdClick() {
                loadUrl2(WebViewActivity.this, "百度插屏 onAdClick");
            }

            @Override
            public void onADExposureFailed() {
                loadUrl2(WebViewActivity.this, "百度插屏 onADExposureFailed");
            }

            @Override
            public void onVideoDownloadSuccess() {
                loadUrl2(WebViewActivity.this, "百度插屏 onVideoDownloadSuccess");
                baiduInterstitial.showAd();
            }

            @Override
            public void onVideoDownloadFailed() {
                loadUrl2(WebViewActivity.this, "百度插屏 onVideoDownloadFailed");
            }

            @Override
            public void onLpClosed() {
                loadUrl2(WebViewActivity.this, "百度插屏 onLpClosed");
            }

            @Override
            public void onAdClose() {
                loadUrl2(WebViewActivity.this, "百度插屏 onAdClose");
            }

            @Override
            public void onNoAd(int reason, String message) {
                loadUrl2(WebViewActivity.this, "百度插屏 onNoAd reason:" + message + "errorCode:" + reason);
            }

            @Override
            public void onLoadFail(int errorCode, String errorMessage) {
                loadUrl2(WebViewActivity.this, "百度插屏 onLoadFail reason:" + errorMessage + "errorCode:" + errorCode + "广告位"+ getConfigsVo(WebViewActivity.this).ad_app_index_key);
            }

            @Override
            public void onADLoaded() {
                loadUrl2(WebViewActivity.this, "百度插屏 onADLoaded");
                if (baiduInterstitial != null) {
                    loadUrl2(WebViewActivity.this, "百度插屏 ecpm=" + baiduInterstitial.getAdInfo());
                }
            }

            @Override
            public void onADExposed() {
                loadUrl2(WebViewActivity.this, "百度插屏 onADExposed");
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
        String[] ignoredKeywords =
                UiUtils.getStringArray2(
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
                int countdown = (getRetryCount(WebViewActivity.this) - getCountdown(WebViewActivity.this)) * 20 / 1000;
                holder.setText3(R.id.dialog_prompt
                        , Html.fromHtml(String.format("<font color='#333333'>%1$s</font><font color='%2$s'>%3$s</font><font color='#333333'>%4$s</font>",
                                WebViewActivity.this.getString(R.string.s_watch),
                                ThemeColors.getColorPrimary(),
                                countdown > 0 ? countdown : 1,
                                WebViewActivity.this.getString(R.string.s_envelope_after_seconds))));
                holder.setText3(R.id.tv_determine, WebViewActivity.this.getString(R.string.s_determine));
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

    private void showAuthorityDialog(String appName, String source) {
        authDialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText3(R.id.tv_authority_title,
                        WebViewActivity.this.getString(R.string.app_name) + appName);
                holder.setText3(R.id.tv_authority_src, WebViewActivity.this.getString(R.string.s_xiafanyunxu) + source + "。");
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
                if (getLocationHelper(WebViewActivity.this) != null) {
                    getLocationHelper(WebViewActivity.this).show();
                }
            }
        }, 480);
    }

    private void callJsShareResult(String callback, String callbackName, String share) {
        if (agentWeb == null || agentWeb.getJsAccessEntrace() == null) {
            return;
        }

        agentWeb.getJsAccessEntrace().quickCallJs(String.format("AppSdk[%1$s](%2$s,{status:%3$s})"
                , toJsString(callback), toJsString(callbackName), share));
    }

    private static String toJsString(String value) {
        return new Gson().toJson(String.valueOf(value));
    }

    private void showInterstitialAd() {

        if (interstitialAd != null && interstitialAd.isValid()) {
            interstitialAd.show();
        }
    }

    private void showAuthCodeDialog(AuthCodeVo authCodeVo) {
        BaseBottomDialog dialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                ImageView ivAuthImage = (ImageView) holder.findView(R.id.iv_auth_image);
                ImageLoader.loadImage(
                        getActivityForPay(WebViewActivity.this)
                        , ivAuthImage, authCodeVo.platform_picture);

                holder.setText3(R.id.tv_auth_name, authCodeVo.platform_name);
                holder.setText3(R.id.tv_user_id, String.format(WebViewActivity.this.getString(R.string.s_personal_information_), WebViewActivity.this.getString(R.string.app_name)));

                MemberVo memberVo = WrapperApplication.getMemberInfo();
                if (memberVo != null) {
                    SelectableRoundedImageView ivAuthHead = (SelectableRoundedImageView) holder.findView(R.id.iv_auth_head);
                    ImageLoader.loadImage(
                            getActivityForRealName(WebViewActivity.this)
                            , ivAuthHead, memberVo.header_image);
                    IconShapeHelper.applyIconShapeWithRadius(ivAuthHead, 4);
                    holder.setText3(R.id.tv_user_name, memberVo.nick_name);
                }
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_auth_allow: {
                                String jsonData = new Gson().toJson(authCodeVo);
                                showShareDialog(
                                        WebViewActivity.this,
                                        getWebViewVo(WebViewActivity.this).callback,
                                        getWebViewVo(WebViewActivity.this).value.callback_name,
                                        jsonData);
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
                                    showErrorDialog(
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


}
