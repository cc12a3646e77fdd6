package com.example.chaoyun.module.webview.ui;

import core.common.app.ApiConfig;
import core.common.app.helper.ResultHelper;
import app.util2.PermissionHelper;
import core.common.app.util.RequestHeaders;
import app.util2.RequestParams;
import core.support.app.download.DownloadUtil;
import app.common.LoadingDialog;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.VideoLink;
import com.example.chaoyun.module.webview.vo.WebViewVo;
import com.example.chaoyun.videoplayer.activity.VideoViewActivityV3;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * webview 页面
 */
public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.OnShareListener,
        ResultHelper.ResultCallback, PermissionHelper.PermissionCallback, TencentLocationListener, LocationSource {
    public static final String OPEN_SANDE_MINI_PROGRAM = "openSandeMiniProgram";
    public static final String SET_H5_PAY_CALLBACK_LINK = "setH5PayCallbackLink";
    public static AlertDialog alertDialog;
    public static final String CHANGE_ACCOUNT = "changeAccount";
    public String webUrl;
    public AgentWeb agentWeb;
    public int webType;
    public String newsId;
    public int timeLength;
    public String webTitle;
    @BindView(R.id.ic_loading)
    public RelativeLayout ic_loading;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.layout_container)
    public LinearLayout layout_container;
    @BindView(R.id.ll_is_black)
    public LinearLayout ll_is_black;
    @BindView(R.id.ll_rlght)
    public LinearLayout ll_rlght;
    @BindView(R.id.ll_wv_bottom)
    public LinearLayout ll_wv_bottom;
    public int progress;
    public WebViewVo webViewVo;
    public SupportMapFragment mapFragment;
    public boolean showBottomBar;
    public int position;
    public int selectType;
    public ConfigsVo configsVo;
    public TencentMap tencentMap;
    public LoadingDialog loadingDialog;
    public LoadingDialog progressDialog;
    public String userAgent;
    @BindView(R.id.tv_title_center)
    public TextView tvTitleCenter;
    public int clickCount = 0;
    public boolean loaded = false;
    public String imageUrl = "";
    public double longitude = 0.0;
    public double latitude = 0.0;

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
                    webSettings.setMixedContentMode(0);
                }
                String agent = webSettings.getUserAgentString()
                        + "app-framework-model-2 isapp_super_cloud_app access_login not_navigation";
                WebViewActivity.saveUserAgent(WebViewActivity.this, agent);
                WebViewActivity activity = WebViewActivity.this;
                String finalAgent;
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
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                return settings;
            }
        }).setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                if (WebViewActivity.this.getPackageManager()
                        .checkPermission("android.permission.ACCESS_FINE_LOCATION",
                                WebViewActivity.this.getPackageName()) == 0) {
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                }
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
                if (!title.contains("http")) {
                    WebViewActivity.this.tvTitleCenter.setText(title);
                } else {
                    WebViewActivity.this.tvTitleCenter.setText("");
                }
                WebViewActivity.getShareData(WebViewActivity.this).title = title;
                WebViewActivity.getShareData(WebViewActivity.this).describe = "";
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
                if (WebViewActivity.isShowBottom(WebViewActivity.this) || WebViewActivity.getOpenType(WebViewActivity.this) == 2) {
                    if (view.canGoBack() && WebViewActivity.this.ll_wv_bottom.getVisibility() == 8) {
                        WebViewActivity.this.ll_wv_bottom.setVisibility(0);
                    }
                    WebViewActivity.this.ll_rlght.setSelected(view.canGoForward());
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WebViewActivity.this.ic_loading.setVisibility(8);
                    }
                }, 600L);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            @RequiresApi(api = 21)
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                String url = request.getUrl().toString();
                request.getRequestHeaders();
                boolean isBlack = WebViewActivity.isBlackUrl(WebViewActivity.this, url);
                int i = 0;
                if (isBlack) {
                    WebViewActivity.this.ll_is_black.setVisibility(0);
                    WebViewActivity.this.tvTitleCenter.setVisibility(8);
                    WebViewActivity.this.ivTitleRight.setVisibility(8);
                    return true;
                }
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
                if (WebViewActivity.getBannerView(WebViewActivity.this) != null) {
                    WebViewActivity.getBannerView(WebViewActivity.this).destroy();
                }
                if (WebViewActivity.getAdView(WebViewActivity.this) != null) {
                    WebViewActivity.getAdView(WebViewActivity.this).destroy();
                }
                if (url.contains("weixin://wap/pay")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    WebViewActivity.this.startActivity(intent);
                    return true;
                }
                if (url.contains("mclient.alipay.com")) {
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
                if (matched != 0 && WebViewActivity.isSchemeOpened(WebViewActivity.this)) {
                    WebViewActivity.setSchemeOpened(WebViewActivity.this, false);
                    return true;
                }
                new HashMap<>();
                WebViewActivity.getShareData(WebViewActivity.this).url = url;
                WebViewActivity.getShareData(WebViewActivity.this).describe = "";
                return super.shouldOverrideUrlLoading(webView, request);
            }
        }).setSecurityType(AgentWeb.SecurityType.STRICT_CHECK).additionalHttpHeader(webUrl, map).createAgentWeb()
                .go(webUrl);
        // 非网址内容作为 html 文本加载
        if (!TextUtils.isEmpty(webUrl) && !webUrl.startsWith("http")) {
            agentWeb.getUrlLoader()
                    .loadDataWithBaseURL(ApiConfig.BASE_URL, webUrl, "text/html;", "charset=UTF-8",
                    null);
        }
        agentWeb.getJsInterfaceHolder().addJavaObject("valrabex_app", new JsInterface(this, agentWeb));
        agentWeb.getWebCreator().getWebView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                WebView.HitTestResult hitTestResult = ((WebView) view).getHitTestResult();
                String resultText = "type=" + hitTestResult.getType() + " extra=" + hitTestResult.getExtra();
                if (hitTestResult == null) {
                    return false;
                }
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
        agentWeb.getWebCreator().getWebView().removeJavascriptInterface("searchBoxJavaBridge_");
        agentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibility");
        agentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibilityTraversal");
    }

    private void downloadAdVideo(VideoLink videoLink) {
        DownloadUtil.getInstance().download(videoLink.ad_link, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadFailed() {
                WebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebViewActivity activity = WebViewActivity.this;
                        WebViewActivity.showToast(activity, activity.getString(R.string.s_advertising_exception));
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

    private void openAdRedPackage() {
        presenter.setNeedDialog(true);
        presenter
                .postData("api/v180.news/open_adver_redpackage.html", new RequestHeaders().getParams(),
                new RequestParams().put("news_id", newsId)
                .put("time_len", Integer.valueOf(timeLength)).getParams(), BaseVo.class);
    }
}
