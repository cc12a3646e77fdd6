package com.example.chaoyun.module.webview.ui;

import ad.splash.JsonAdCallback;
import app.callback.ResultHandler;
import app.network.endpoints.AdUtils;
import app.network.endpoints.AppConfig;
import app.network.endpoints.LocationCache;
import app.util2.BaseParams;
import app.util2.Params;
import app.util2.PermissionHelper;
import app.util2.RequestParams;
import app.util2.RsaUtils;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.baidu.mobads.sdk.api.ActionBarColorTheme;
import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AppActivity;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.valrabex.wrapper.vo.PlatformBaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.UserInfoIdVo;
import com.example.chaoyun.module.news.ui.PlatformDetailsActivity;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.CheckUrlVo;
import com.example.chaoyun.module.webview.vo.WebViewVo;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.QuickCallJs;
import com.pay.paytypelibrary.base.OnPayResultListener;
import com.pay.paytypelibrary.base.OrderInfo;
import com.pay.paytypelibrary.base.PayUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareSelectListener, ResultHandler.ResultListener, PermissionHelper.PermissionCallback, TencentLocationListener, LocationSource {
    public static final String SAVE_IMAGE_LIST = "saveImageList";
    public static final String HIDE_SHARE = "hideShare";
    public static final String SEND_EQUIPMENT_STEPS = "sendEquipmentSteps";
    public String currentUrl;
    public AgentWeb agentWeb;
    public MMKV kvStore;
    public AdView adView;
    public long lastAdTime;
    public ConfigsVo configs;
    public View bannerHolder;
    public WebViewVo webViewVo2;
    public WebParameterVo webParameter;
    public WebViewVo webViewVo;
    public UnifiedInterstitialAD interstitialAd;
    public int adLoadCount2;
    public double latitude = 0.0;
    public double longitude = 0.0;

    private void showBannerAd(final ViewGroup bannerAdContainer, String bannerAdKey, int
            bannerWidthPx, int bannerHeightPx) {
        // Drops the listener and reference of any earlier banner before building a new one, so
        // repeated calls keep a single AdView in the field.
        if (adView != null) {
            adView.setListener(null);
            adView = null;
        }
        AppActivity.setActionBarColorTheme(ActionBarColorTheme.ACTION_BAR_BLUE_THEME);
        // A new holder view is inflated on every call, and the previous one is discarded.
        bannerHolder = getLayoutInflater().inflate(R.layout.no_ad_view, null);
        adView = new AdView(this, bannerAdKey);
        adView.setListener(new JsonAdCallback() {
            @Override
            public void onAdSwitch() {
                loadUrl2(WebViewActivity.this, "百度广告Banner 横幅广告 onAdSwitch");
            }

            @Override
            public void onAdShow(JSONObject info) {
                loadUrl2(WebViewActivity.this, "百度广告Banner 横幅广告 onAdShow " + info.toString());
            }

            @Override
            public void onAdReady(AdView adView) {
                loadUrl2(WebViewActivity.this, "百度广告Banner 横幅广告 onAdReady " + adView);
            }

            @Override
            public void onAdFailed(String reason) {
                loadUrl2(WebViewActivity.this, "百度广告Banner 横幅广告 onAdFailed " + reason);
                RelativeLayout.LayoutParams holderLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holderLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Empties the container first, so the fallback view replaces the failed banner
                // instead of stacking on top of it.
                bannerAdContainer.removeAllViews();
                bannerAdContainer.addView(getBannerView(WebViewActivity.this), holderLp);
                switchBannerAd();
            }

            @Override
            public void onAdClose(JSONObject info) {
                loadUrl2(WebViewActivity.this, "百度广告Banner 横幅广告 onAdClose");
            }

            @Override
            public void onAdClick(JSONObject info) {
                loadUrl2(WebViewActivity.this, "百度广告Banner 横幅广告 onAdClick ");
            }
        });

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);
        // Uses the shorter screen side so the banner keeps its portrait width even in landscape.
        int screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Scales the banner height to that width while keeping its aspect ratio. For example,
        // 640x100 on a 1080 px side gives 1080 * 100 / 640 = 168 after integer division.
        // Multiplying before dividing avoids truncating the ratio to zero, and bannerWidthPx must
        // not be 0.
        int adHeight = bannerHeightPx * screenWidth / bannerWidthPx;

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(screenWidth, adHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bannerAdContainer.addView(adView, params);
    }

    private void startPay(String orderData, final WebViewVo.ValueBean.PayDataDTO payData) {
        PayUtil.CashierPaySingle(WebViewActivity.this, orderData, new OnPayResultListener() {
            @Override
            public void onSuccess(OrderInfo orderInfo) {
                //支付成功
                launchMiniProgram(orderInfo);
                // Every product code branch is empty, so success behaves the same for all codes.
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

    private void checkUrlBlacklist() {
        // Sends the current URL, and the response is parsed as CheckUrlVo by the presenter.
        presenter.postData("api/v198.common/check_url_is_black.html", new RequestParams().create(), new Params()
                .put("url", currentUrl).build()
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
        // The cached list can be null, and both loops below check for that.
        List<CheckUrlVo> urlVos = JSON.parseArray(kvStore.decodeString("save_check_url"), CheckUrlVo.class);
        if (urlVos != null && urlVos.size() != 0) {
            // Walks backward so that removing an entry does not shift the indices still to be
            // visited.
            for (int i = urlVos.size() - 1; i >= 0; i--) {
                if (System.currentTimeMillis() - urlVos.get(i).time > AppConfig.checkUrlCacheMillis)
                    urlVos.remove(i);
            }
        }
        // Writes the pruned list back, so expired entries are dropped from storage and not only
        // from this check.
        kvStore.encode("save_check_url", new Gson().toJson(urlVos));

        if (urlVos != null && urlVos.size() != 0) {
            for (int i = 0; i < urlVos.size(); i++) {
                if (urlVos.get(i).url.contains(url)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initLocation() {
        latitude = LocationCache.getLatitude();
        longitude = LocationCache.getLongitude();
        requestOuterAppScheme();
    }

    private UnifiedBannerADListener createBannerAdListener() {
        return new UnifiedBannerADListener() {

            @Override
            public void onADReceive() {
                loadUrl2(WebViewActivity.this, "Banner广告 onADReceive");
            }

            @Override
            public void onNoAD(AdError error) {
                loadUrl2(WebViewActivity.this, "Banner广告 onNoAD");
                switchBannerAd();
            }

            @Override
            public void onADClosed() {
                loadUrl2(WebViewActivity.this, "Banner广告 onADClosed");
                // Only when getAdLoadCount returns 1, closing the banner records the close time.
                // It also bumps the daily counter if getBannerHeight is non-zero, and otherwise
                // resets the counter to 0.
                if (getAdLoadCount(WebViewActivity.this) == 1) {
                    getMmkvStore(WebViewActivity.this).encode("ad_app_news_next_time", System.currentTimeMillis());
                    if (getBannerHeight(WebViewActivity.this) != 0) {
                        int code = getMmkvStore(WebViewActivity.this).decodeInt("ad_app_news_one_day_times") + 1;
                        getMmkvStore(WebViewActivity.this).encode("ad_app_news_one_day_times", code);
                    } else {
                        getMmkvStore(WebViewActivity.this).encode("ad_app_news_one_day_times", 0);
                    }
                }
            }

            @Override
            public void onADClicked() {
                loadUrl2(WebViewActivity.this, "Banner广告 onADClicked");
            }

            @Override
            public void onADExposure() {
                loadUrl2(WebViewActivity.this, "Banner广告 onADExposure");
            }

            @Override
            public void onADLeftApplication() {
            }
        };
    }

    private void requestUserExtendInfo() {
        // This request runs without a progress dialog, unlike the platform info request, which
        // turns one on.
        presenter.setNeedDialog(false);
        presenter.postData("api/v200.user_auth/get_user_extend_auto_info.html", new RequestParams().create(),
                new Params().build(), UserInfoIdVo.class);
    }

    private void toggleOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        // Any orientation other than portrait, including undefined, switches to portrait.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private UnifiedInterstitialAD createInterstitialAd() {
        // Closes and destroys the previous interstitial before replacing it, so the field only
        // ever holds one instance.
        if (interstitialAd != null) {
            interstitialAd.close();
            interstitialAd.destroy();
        }
        // configs must already be set before this point.
        String positionId = configs.ad_app_index_key;
        interstitialAd = new UnifiedInterstitialAD(this, positionId, createInterstitialListener());
        interstitialAd.setMediaListener(createInterstitialMediaListener());
        interstitialAd.setLoadAdParams(AdUtils.buildLoadAdParams("interstitial"));
        return interstitialAd;
    }

    /**
     * The extra keys are plain string literals, so whatever reads this intent must use the same
     * names.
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
                loadUrl2(WebViewActivity.this, "插屏广告 视频 onVideoInit");
            }

            @Override
            public void onVideoLoading() {
                loadUrl2(WebViewActivity.this, "插屏广告 视频 onVideoLoading");
            }

            @Override
            public void onVideoReady(long videoDuration) {
                loadUrl2(WebViewActivity.this, "插屏广告 视频 onVideoReady");
            }

            @Override
            public void onVideoStart() {
                loadUrl2(WebViewActivity.this, "插屏广告 视频 onVideoStart");
            }

            @Override
            public void onVideoPause() {
                loadUrl2(WebViewActivity.this, "插屏广告 视频 onVideoPause");
            }

            @Override
            public void onVideoComplete() {
                loadUrl2(WebViewActivity.this, "插屏广告 视频 onVideoComplete");
            }

            @Override
            public void onVideoError(AdError error) {
                loadUrl2(WebViewActivity.this, "插屏广告 视频 onVideoError");
            }

            @Override
            public void onVideoPageOpen() {
                loadUrl2(WebViewActivity.this, "插屏广告 视频 onVideoPageOpen");
            }

            @Override
            public void onVideoPageClose() {
                loadUrl2(WebViewActivity.this, "插屏广告 视频 onVideoPageClose");
            }
        };
    }

    private void requestPlatformBaseInfo() {
        // Stores saas_id so that both branches below send the same value.
        adLoadCount2 = webParameter.saas_id;
        String platform_num;
        // A platform number from webViewVo takes precedence, and webParameter is the fallback.
        if (webViewVo != null && webViewVo.value != null && !TextUtils.isEmpty(webViewVo.value.platform_num)) {
            platform_num = webViewVo.value.platform_num;
        } else {
            platform_num = webParameter.platform_num;
        }

        if (!TextUtils.isEmpty(platform_num)) {//查询平台信息
            presenter.setNeedDialog(true);
            presenter.postData("api/message/get_platform_base_info.html", new RequestParams().create(),
                    new Params().putUserId().put("platform_num", platform_num).put("saas_id", adLoadCount2).build(), PlatformBaseVo.class);
        } else {
            PlatformBaseVo platformBaseVo = new PlatformBaseVo();
            // With no platform number, the details screen opens with platform_num "-1" and request
            // code 2.
            platformBaseVo.platform_num = "-1";
            //跳转平台详情
            startActivityForResult(PlatformDetailsActivity.createIntentWithSaasId(mActivity, platformBaseVo, adLoadCount2), 2);
        }
    }

    /**
     * 对数据加密签名后回调 js
     */
    private void callJsWithSign(String quick) {
        // Encrypts quick with the bundled public key, and the result is passed to the page as the
        // "sign" field.
        String sign = RsaUtils.encrypt(RsaUtils.parsePublicKey(RsaUtils.publicKey), quick);
        QuickCallJs jsAccessEntrace = agentWeb.getJsAccessEntrace();
        // JSONObject.quote turns each argument into a quoted, escaped JS string, so quotes in the
        // names or payload cannot break the call. For example, this produces
        // AppSdk["cb"]("name","{\"sign\":\"...\"}").
        String format = String.format("AppSdk[%1$s](%2$s,%3$s)",
                JSONObject.quote(webViewVo2.callback),
                JSONObject.quote(webViewVo2.value.callback_name),
                JSONObject.quote("{\"sign\":\"" + sign + "\"}"));
        jsAccessEntrace.quickCallJs(format);
    }

    /**
     * 拼接公共参数并加密后附加到字符串
     */
    private String buildAdUrl(String url) {
        StringBuffer stringBuffer = null;
        // Joins the base parameters as key=value pairs separated by "&", in the map's iteration
        // order.
        for (Map.Entry<String, String> entry : new BaseParams().getParams().entrySet()) {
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
        // platform_num is always appended last.
        stringBuffer.append("&").append("platform_num=").append(webParameter.platform_num);
        String unencode = "stringBuffer加密前 " + stringBuffer.toString();
        String str = encodeBase64(stringBuffer.toString());
        String encode = "stringBuffer加密后 " + str;
        // Removes line breaks from the encoded text so it stays on one line. The result is the
        // url, a space, then ___<encoded>___.
        return String.format("%1$s ___%2$s___", url, str.replaceAll("\n", ""));
    }

    private FrameLayout.LayoutParams createFrameLayoutParams() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        // The height is the width divided by 6.4 and rounded. For example, a width of 1080 gives
        // 168.75, which rounds to 169.
        int top = Math.round(width / 6.4f);
        return new FrameLayout.LayoutParams(width, top);
    }
}
