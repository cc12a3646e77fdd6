/*
 * Hosts a page in an AgentWeb view and connects it to the app's login, authorization, sharing,
 * image saving and payment flows. initView reads the WebParameterVo extra, sets the title icons
 * and default share data, then either builds the web view at once or first asks the server whether
 * the user has joined the platform given in platform_num. Pages send JSON commands through the
 * "valrabex_app" object, and JsBridge.test parses them into webViewVo. Later server replies, the
 * auth dialog and share results read webViewVo to find which page callback to call. Server replies
 * arrive in showContentView, chosen by request path, and share picks arrive in onShareSelected,
 * which stores shareId for onShareResult.
 */
package com.example.chaoyun.module.webview.ui;

import app.network.endpoints.ApiEndpoints;
import app.client.core.helper.ShareUtils;
import app.cytetra.SoftInputResizer;
import app.util2.BaseParams;
import app.util2.IconShapeHelper;
import app.util2.RequestParams;
import app.cache.core.ImageLoader;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.cache.download.BitmapUtils;
import common.ui.base.util.ClipboardUtils;
import app.cache.download.UiUtils;
import app.net.http.OkGoClient;
import com.alipay.sdk.util.H5PayResultModel;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.PlatformBaseVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.ui.ComplaintsActivity;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.example.chaoyun.module.news.ui.PlatformDetailsActivity;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.AuthCodeVo;
import com.example.chaoyun.module.webview.vo.IsJoinPlatformVo;
import com.example.chaoyun.module.webview.vo.ShareDataVo;
import com.example.chaoyun.module.webview.vo.ShareVo;
import com.example.chaoyun.module.webview.vo.WebViewVo;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.joooonho.SelectableRoundedImageView;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.winds.widget.usage.TitleView;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.Subscribe;

/**
 * Activity whose presenter posts the server requests; it also receives channel picks from
 * ShareDialog and share outcomes from ShareUtils, the latter registered in showShareDialog.
 */
public class WebViewActivityV2 extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareSelectListener, ShareUtils.ShareCallback {
    @BindView(R.id.iv_title_left)
    public ImageView ivTitleLeft;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.layout_container)
    public LinearLayout layout_container;
    /*标题按钮样式*/
    /**
     * 右上角分享按钮
     */
    public static final int TYPE_RIGHT_ICON = 1;
    /**
     * 左上角关闭按钮
     */
    public static final int TYPE_CLOSE_ICON = 2;
    /**
     * 隐藏右上角按钮
     */
    public static final int TYPE_HIDE_RIGHT = 3;

    /**
     * 加载类型
     */
    public int type;
    /**
     * 加载url
     */
    public String loadUrl;
    /**
     * 标题
     */
    public String title;
    /**
     * 授权码回调次数
     */
    public int callbackCount = -1;
    public int redirectCount = -1;

    /**
     * Stays null until initAgentWeb runs, which may wait for the platform join check, so the
     * lifecycle and key methods guard against null.
     */
    public AgentWeb agentWeb;
    /**
     * Last command parsed from the page; its callback and value fields name the JS functions that
     * auth and share results call, so the page must send a command before those results can reach
     * it.
     */
    public WebViewVo webViewVo;
    /**
     * Set from is_collection in a setShare command and handed to ShareDialog.
     */
    public boolean shareEnabled;
    /**
     * Button ids the page asked ShareDialog to show; replaced as a whole on each setShare.
     */
    public List<String> showButtons = new ArrayList<>();
    /**
     * 分享数据对象
     */
    public ShareDataVo shareData;
    /**
     * Starts with the intent's URL and title, then follows the page: the chrome client writes the
     * received title and the view client writes each URL it lets load.
     */
    public ShareDataVo shareInfo = new ShareDataVo();
    /**
     * Intent extra read in initView; requests and fallback values across this class read it, so
     * the activity expects it to be present.
     */
    public WebParameterVo webParameterVo;


    /**
     * js桥接类
     */
    public class JsBridge {

        /**
         * Used as the Context when starting the login screen from a toLogin command.
         */
        public WebViewActivityV2 activity;
        public AgentWeb agentWeb;

        public JsBridge(WebViewActivityV2 activity, AgentWeb agentWeb) {
            this.activity = activity;
            this.agentWeb = agentWeb;
        }

        /**
         * Called by WebView on a background thread, so every view change is posted with
         * runOnUiThread. The event string maps to an id, the id picks the action, and only
         * setShare (id 0) goes on to copy share fields; an empty or unknown event does nothing
         * beyond the icon change below.
         */
        @JavascriptInterface
        public void test(String json) {
            // Every command first posts a show of the share icon; a hideShare posts its hide after
            // this one, so on the UI thread the icon ends up hidden.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ivTitleRight.setVisibility(View.VISIBLE);
                }
            });
            String log = "aaa" + json;
            // Flattens arrays the page sent as quoted strings so Gson can bind them as lists:
            // {"show_btns":"[\"a\"]"} becomes {"show_btns":"["a"]"} once backslashes go, then
            // {"show_btns":["a"]}. Every backslash in the payload is removed, not only those
            // around arrays.
            json = json.replace("\\", "");
            json = json.replace("\"[", "[");
            json = json.replace("]\"", "]");
            webViewVo = new Gson().fromJson(json, WebViewVo.class);
            // -1 stands for no known event; no case in the second switch matches it.
            int eventId = -1;
            if (!TextUtils.isEmpty(webViewVo.event)) {
                switch (webViewVo.event) {
                    case "setShare":
                        eventId = 0;
                        break;
                    case "hideShare":
                        eventId = 1;
                        break;
                    case "toLogin":
                        eventId = 2;
                        break;
                    case "getAuthCode":
                        eventId = 3;
                        break;
                    case "saveImage":
                        eventId = 4;
                        break;
                    case "saveImageList"://批量保存图片
                        eventId = 5;
                        break;
                }
                switch (eventId) {
                    case 0:
                        // Cleared before refilling so the dialog reflects only the latest
                        // setShare.
                        showButtons.clear();
                        showButtons.addAll(webViewVo.value.show_btns);
                        // An is_collection of 1 enables it; any other value disables it.
                        shareEnabled = webViewVo.value.is_collection == 1;
                        break;
                    case 1:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ivTitleRight.setVisibility(View.GONE);
                            }
                        });
                        break;
                    case 2:
                        // Clear-task intent, so the login screen replaces the task's stack; after
                        // login, onMemberEvent reopens the page.
                        startActivity(LoginActivity.createClearTaskIntent(activity));
                        break;
                    case 3:
                        // Only one request goes out per page load: callbackCount leaves -1 once a
                        // code is delivered to JS, and only onRestart sets it back.
                        if (callbackCount == -1) {
                            requestAuthCode(webViewVo.value.platform_num);
                        }
                        break;
                    case 4:
                        // Parsed again from the cleaned JSON, replacing webViewVo with a fresh
                        // copy.
                        webViewVo = new Gson().fromJson(json, WebViewVo.class);
                        if (webViewVo != null && webViewVo.value != null && !TextUtils.isEmpty(webViewVo.value.img_url)) {
                            // Download and save run on a separate thread, so this bridge call
                            // returns at once.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    BitmapUtils.saveBitmap(BitmapUtils.downloadBitmap(webViewVo.value.img_url));
                                }
                            }).start();
                        }
                        // A saveImage command may also carry img_list_url, a JSON array string
                        // such as ["u1","u2"], which is parsed into img_list_url_str and saved one
                        // image at a time.
                        if (webViewVo != null && webViewVo.value != null && !TextUtils.isEmpty(webViewVo.value.img_list_url)) {
                            webViewVo.value.img_list_url_str = new Gson().fromJson(webViewVo.value.img_list_url, new TypeToken<List<String>>() {
                            }.getType());
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < webViewVo.value.img_list_url_str.size(); i++) {
                                        BitmapUtils.saveBitmap(BitmapUtils.downloadBitmap(webViewVo.value.img_list_url_str.get(i)));
                                    }
                                }
                            }).start();
                        }
                        break;
                    case 5:
                        webViewVo = new Gson().fromJson(json, WebViewVo.class);
                        if (webViewVo != null && webViewVo.value != null && !TextUtils.isEmpty(webViewVo.value.img_list_url)) {
                            webViewVo.value.img_list_url_str = new Gson().fromJson(webViewVo.value.img_list_url, new TypeToken<List<String>>() {
                            }.getType());
                            // Unlike saveImage, the batch downloads and saves on this bridge
                            // call's own thread, one URL after another, so the call returns only
                            // after the last image.
                            for (int i = 0; i < webViewVo.value.img_list_url_str.size(); i++) {
                                BitmapUtils.saveBitmap(BitmapUtils.downloadBitmap(webViewVo.value.img_list_url_str.get(i)));
                            }
                        }
                        break;
                }
                // Every event other than setShare stops here.
                if (eventId != 0) {
                    return;
                }
                // Each share field falls back to an empty string when the page leaves it empty;
                // drawable_imgUrl from initShareData is left as it was.
                shareData.url = !TextUtils.isEmpty(webViewVo.value.url) ? webViewVo.value.url : "";
                shareData.title = !TextUtils.isEmpty(webViewVo.value.title) ? webViewVo.value.title : "";
                shareData.imgUrl = !TextUtils.isEmpty(webViewVo.value.album) ? webViewVo.value.album : "";
                shareData.describe = !TextUtils.isEmpty(webViewVo.value.description) ? webViewVo.value.description : "";
            }
        }

    }


    /**
     * 保存bitmap到本地
     *
     * @param bmp
     */
    private void saveBitmap(Bitmap bmp) {
        // A null bitmap returns without writing anything.
        if (bmp == null) {
            return;
        }
        // Target folder is DCIM/Camera on external storage.
        String path = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;
        // Millisecond timestamp name, so each save makes a new file.
        File file = new File(path, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 60; the result decides whether the success toast shows.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
            out.close();
            Uri uri = Uri.fromFile(file);
            // Media scan broadcast so the gallery lists the file; sent even when compress reports
            // failure.
            mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                String msg = "保存在" + file.getPath();
                showToast("图片保存成功");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 分享初始化
     */
    private void initShareData() {
        // shareData starts from the intent's URL and title with the link icon and an empty
        // description; a later setShare overwrites url, title, imgUrl and describe.
        shareData = new ShareDataVo();
        shareData.url = webParameterVo.loadUrl;
        shareData.title = webParameterVo.title;
        shareData.drawable_imgUrl = R.mipmap.share_icon_link2;
        shareData.describe = "";
        // shareInfo starts equal to shareData but is then moved by page titles and navigation, not
        // by setShare.
        shareInfo.url = shareData.url;
        shareInfo.title = shareData.title;
        shareInfo.drawable_imgUrl = R.mipmap.share_icon_link2;
        shareInfo.describe = "";
    }


    /**
     * Made visible first so types 1 and 2 keep it shown and type 3 hides it; any other type leaves
     * both icons as they are, with the right one visible.
     */
    private void updateTitleIcons() {
        ivTitleRight.setVisibility(View.VISIBLE);
        switch (type) {
            case TYPE_CLOSE_ICON:
                ivTitleLeft.setImageDrawable(UiUtils.getDrawable(R.mipmap.navigation_icon_close));
                ivTitleRight.setImageDrawable(UiUtils.getDrawable(R.mipmap.solid));
                break;
            case TYPE_RIGHT_ICON:
                ivTitleRight.setImageDrawable(UiUtils.getDrawable(R.mipmap.solid));
                break;
            case TYPE_HIDE_RIGHT:
                ivTitleRight.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * All WebView cookies are removed before syncCookies, so the page starts with only the HTTP
     * client's cookies for the base URL.
     */
    private void initAgentWeb() {
        AgentWebConfig.removeAllCookies();
        syncCookies();
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(layout_container, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setAgentWebWebSettings(new AgentWebSettingsImpl() {
                    @Override
                    public IAgentWebSettings toSetting(WebView webView) {
                        IAgentWebSettings webSettings = super.toSetting(webView);
                        WebSettings settings = webSettings.getWebSettings();
                        // A loadUrl not starting with http is raw HTML, loaded at the end of
                        // initAgentWeb, so its text is enlarged to 250%.
                        if (!TextUtils.isEmpty(loadUrl) && !loadUrl.startsWith("http")) {
                            settings.setTextZoom(250);
                        }

                        settings.setDatabaseEnabled(true);
                        settings.setGeolocationEnabled(true);
                        settings.setAllowFileAccess(true);
                        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
                        settings.setGeolocationDatabasePath(dir);
                        settings.setDomStorageEnabled(true);
                        settings.setJavaScriptEnabled(true);
                        settings.setBuiltInZoomControls(true);
                        // No cache, so every load fetches from the network.
                        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                        settings.setDomStorageEnabled(true);
                        settings.setGeolocationEnabled(true);

                        // The user agent gets fixed feature tokens plus the Base64 signature built
                        // by appendSignature, which pages can read from navigator.userAgent.
                        String userAgent = appendSignature("app-framework-model-2 isapp_super_cloud_app access_login app_share_select not_navigation");
                        String log3 = "最终 " + userAgent;

                        settings.setUserAgentString(userAgent);
                        return webSettings;
                    }
                })

                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        // The page's title replaces the screen title and the tracked share title.
                        titleView.setTitle(title);
                        shareInfo.title = title;
                    }
                })
                .setWebViewClient(new WebViewClient() {

                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webViewRequest) {
                        String url = webViewRequest.getUrl().toString();
                        // Wechat H5 pay links are opened in wechat through an ACTION_VIEW intent
                        // rather than in the web view; see redirectCount for the go-back step on a
                        // repeat.
                        if (url.contains("weixin://wap/pay")) {
                            redirectCount++;
                            if (redirectCount >= 1) {
                                webView.goBack();
                                redirectCount = -1;
                                return true;
                            }
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // Without an app to handle the link, a toast is shown and the URL
                                // is still consumed.
                                showToast(getString(R.string.s_wechat_not_installed));
                            }
                            return true;
                        }
                        // payInterceptorWithUrl returns false when the Alipay SDK does not take
                        // the URL, which falls back to normal loading; when it takes it, the
                        // callback later loads the return URL on result code 9000 with a non-empty
                        // return URL, and otherwise goes back.
                        if (url.contains("mclient.alipay.com")) {
                            if (!new PayTask(mActivity).payInterceptorWithUrl(url, true, new H5PayCallback() {
                                @Override
                                public void onPayResult(final H5PayResultModel result) {
                                    result.getResultCode();
                                    final String resultCode = result.getResultCode();
                                    final String returnUrl = result.getReturnUrl();
                                    if (!TextUtils.isEmpty(returnUrl) && resultCode.equals("9000")) {
                                        // WebView calls have to run on the UI thread, so both
                                        // outcomes are posted there.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                webView.loadUrl(returnUrl);
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                webView.goBack();
                                            }
                                        });
                                    }
                                }
                            })) {
                                return super.shouldOverrideUrlLoading(webView, webViewRequest);
                            }
                            return true;
                        }
                        // Any other URL is recorded as the current share URL and loaded normally.
                        shareInfo.url = url;
                        return super.shouldOverrideUrlLoading(webView, webViewRequest);
                    }


                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(loadUrl);
        // After go(loadUrl), HTML content such as "<p>Hi</p>" is rendered with PRIMARY_BASE_URL as
        // the base, so relative links resolve against it.
        if (!TextUtils.isEmpty(loadUrl) && !loadUrl.startsWith("http")) {
            agentWeb.getUrlLoader().loadDataWithBaseURL(
                    ApiEndpoints.PRIMARY_BASE_URL, loadUrl, "text/html", "UTF-8", null);
        }
        // Registered under valrabex_app; a page calls valrabex_app.test(json) to reach
        // JsBridge.test.
        agentWeb.getJsInterfaceHolder().addJavaObject("valrabex_app", new JsBridge(this, agentWeb));
    }

    private void syncCookies() {
        // Cookies the OkGo client holds for the base URL, copied into the WebView below.
        List<Cookie> cookies = OkGoClient.getInstance().getCookieJar().getCookieStore().getCookie(HttpUrl.parse(ApiEndpoints.PRIMARY_BASE_URL));
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are dropped before the copy.
        cookieManager.removeSessionCookie();
        for (Cookie cookie : cookies) {
            // Each cookie is written as name=value only; attributes such as path and expiry are
            // not carried over.
            AgentWebConfig.syncCookie(
                    ApiEndpoints.PRIMARY_BASE_URL,
                    String.format("%s=%s", cookie.name(), cookie.value()));
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        SoftInputResizer.attach(this);
        // A missing type extra falls back to TYPE_CLOSE_ICON.
        type = getIntent().getIntExtra("type", TYPE_CLOSE_ICON);
        webParameterVo = (WebParameterVo) getIntent().getSerializableExtra("webParameterVo");
        loadUrl = webParameterVo.loadUrl;
        title = webParameterVo.title;
        updateTitleIcons();
        initShareData();
        // Pages tied to a platform wait for the join check; showContentView creates the web view
        // only when the answer is state 1.
        if (!TextUtils.isEmpty(webParameterVo.platform_num)) {
            checkPlatformJoin();
        } else {
            initAgentWeb();
        }


    }


    @Override
    public int getViewLayout() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void onPause() {
        // Forwarding to the web view only when it exists, since it may still be waiting on the
        // join check.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb takes key events such as back to step back through page history; when it
        // declines, default handling applies.
        if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * EventBus subscriber; after login it closes this screen and starts WebViewActivity with the
     * same parameters and type 1.
     */
    @Subscribe
    public void onMemberEvent(LoginSuccessEvent event) {
        if (event.isLogin) {
            finish();
            startActivity(WebViewActivity.createIntent(mActivity, webParameterVo, 1));
        }
    }

    @Override
    public void onRestart() {
        // Resetting before the reload lets the reloaded page request an auth code again; share
        // option 7 also comes through here.
        callbackCount = -1;
        if (agentWeb != null) {
            agentWeb.getWebCreator().getWebView().reload();
        }
        super.onRestart();
    }


    @OnClick({R.id.iv_title_right})
    public void onViewClicked(View view) {
        // The right title icon is the only bound view and opens the share dialog.
        switch (view.getId()) {
            case R.id.iv_title_right:
                showShareDialog();
                break;
        }
    }

    /**
     * 收藏资讯新闻
     */
    private void collectNews() {
        // Favorite toggle request; its reply flips is_collection in showContentView.
        presenter.setNeedDialog(true);
        presenter.postData("api/news/news_favorite.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("news_id", webParameterVo.id)
                        .putUserId()
                        .getParams(), BaseVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("api/auth/get_user_join_platform_authorization.html")) {
            IsJoinPlatformVo joinPlatformVo = (IsJoinPlatformVo) vo;
            // State 1 builds the web view; any other state shows the server message and closes the
            // screen.
            if (joinPlatformVo.state == 1) {//已申请入驻
                initAgentWeb();
            } else {
                showToast(joinPlatformVo.msg);
                finish();
            }
        } else if (url.contains("api/auth/get_auth_code.html")) {
            handleAuthCode((AuthCodeVo) vo);
        } else if (url.contains("api/news/news_favorite.html")) {
            // Flips the local favorite flag and shows the matching toast; this needs webViewVo and
            // its value to be set.
            if (webViewVo.value.is_collection == 0) {
                webViewVo.value.is_collection = 1;
                showToast(getString(R.string.s_collection_success));
            } else {
                webViewVo.value.is_collection = 0;
                showToast(getString(R.string.s_cancel_success));
            }
        } else if (url.contains("api/message/get_platform_base_info.html")) {
            PlatformBaseVo baseInfo = (PlatformBaseVo) vo;
            // Opens platform details with request code 2.
            startActivityForResult(PlatformDetailsActivity.createIntent(mActivity, baseInfo), 2);
        }
    }

    /**
     * 处理授权码
     *
     * @param authCodeVo
     */
    private void handleAuthCode(final AuthCodeVo authCodeVo) {
        // show_confirm 0 delivers the code at once; any other value waits 500 ms and then asks the
        // user in a bottom dialog.
        if (authCodeVo.show_confirm == 0) {
            callbackCount++;
            String data = new Gson().toJson(authCodeVo);
            // With callback "cb", callback_name "fn" and data {"code":"x"} the call is
            // AppSdk["cb"]("fn","{\"code\":\"x\"}"), so the page receives the data as a JSON
            // string to parse.
            agentWeb.getJsAccessEntrace().quickCallJs(String.format("AppSdk[%1$s](%2$s,%3$s)", jsString(webViewVo.callback), jsString(webViewVo.value.callback_name), jsString(data)));
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAuthDialog(authCodeVo);
                }
            },500);

        }
    }

    /**
     * 回调页面js方法
     */
    private void callJs(String method, String callback, String data) {
        // Unlike the auth call, data goes in raw inside an object: an event of 1 gives
        // AppSdk["cb"]("fn",{status:1}).
        agentWeb.getJsAccessEntrace().quickCallJs(String.format("AppSdk[%1$s](%2$s,{status:%3$s})", jsString(method), jsString(callback), data));
    }

    /**
     * 转为js字符串字面量
     */
    private static String jsString(String value) {
        // Gson quotes and escapes the text, so a"b becomes "a\"b"; a null value becomes the string
        // literal "null".
        return new Gson().toJson(String.valueOf(value));
    }

    /**
     * Shows the platform's picture and name and, when a member is logged in, the user's avatar
     * with 4-pixel rounded corners and nickname.
     */
    private void showAuthDialog(final AuthCodeVo authCodeVo) {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                ImageView images = (ImageView) holder.findView(R.id.iv_auth_image);
                ImageLoader.loadUrl(mActivity, images, authCodeVo.platform_picture);
                holder.setText(R.id.tv_auth_name, authCodeVo.platform_name);
                MemberVo memberVo = WrapperApplication.getMemberInfo();
                if (memberVo != null) {
                    SelectableRoundedImageView head = (SelectableRoundedImageView) holder.findView(R.id.iv_auth_head);
                    ImageLoader.loadUrl(mActivity, head, memberVo.header_image);
                    IconShapeHelper.applyIconShapeWithRadius(head, 4);
                    holder.setText(R.id.tv_user_name, memberVo.nick_name);
                }
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            // Cancel closes the dialog without calling the page; callbackCount
                            // stays -1, so the next getAuthCode asks the server again.
                            case R.id.tv_auth_cancel:
                                dismiss();
                                break;
                            case R.id.tv_auth_allow:
                                // Allow delivers the code exactly as the immediate path in
                                // handleAuthCode does.
                                callbackCount++;
                                String data = new Gson().toJson(authCodeVo);
                                agentWeb.getJsAccessEntrace().quickCallJs(String.format("AppSdk[%1$s](%2$s,%3$s)", jsString(webViewVo.callback), jsString(webViewVo.value.callback_name), jsString(data)));
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_auth_cancel, R.id.tv_auth_allow);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Outside touches don't close it; it spans the full width, wraps its height and
                // sits at the bottom.
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_auth_code;
            }
        }.show();
    }

    private void showShareDialog() {
        // The callback is registered before the dialog shows, so the share outcome reaches
        // onShareResult.
        ShareUtils.setShareCallback(this);
        DialogFragment shareDialog = ShareDialog.newInstance(this, showButtons, shareEnabled);
        shareDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        shareDialog.show(getSupportFragmentManager(), "ShareDialog");
    }

    /**
     * Builds the extras initView reads back, under the same keys.
     */
    public static Intent createIntent(Context context, WebParameterVo webParameterVo, int type) {
        return new Intent(context, WebViewActivityV2.class)
                .putExtra("webParameterVo", webParameterVo)
                .putExtra("type", type);
    }

    @Override
    public void onShareSelected(ShareVo info) {

        // Stored so onShareResult knows which page callback to use.
        shareId = info.id;
        switch (info.id) {
            // Ids 1 to 4 share shareData to wechat, wechat moments, QQ and QZone.
            case 1:
                ShareUtils.share(mActivity, shareData.url, shareData.title, shareData.imgUrl, shareData.describe, SHARE_MEDIA.WEIXIN);
                break;
            case 2:
                ShareUtils.share(mActivity, shareData.url, shareData.title, shareData.imgUrl, shareData.describe, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 3:
                ShareUtils.share(mActivity, shareData.url, shareData.title, shareData.imgUrl, shareData.describe, SHARE_MEDIA.QQ);
                break;
            case 4:
                ShareUtils.share(mActivity, shareData.url, shareData.title, shareData.imgUrl, shareData.describe, SHARE_MEDIA.QZONE);
                break;
            case 5:
                showToast("功能开发中");
                break;
            case 6:
                // Copies shareData.url once the page has sent any command, even when setShare left
                // it empty; otherwise the intent's URL.
                if (webViewVo != null && webViewVo.value != null) {
                    ClipboardUtils.copyToClipboard(shareData.url);
                } else {
                    ClipboardUtils.copyToClipboard(webParameterVo.loadUrl);
                }

                break;
            case 7:
                // Option 7 reloads the page through onRestart, which also resets the auth counter.
                onRestart();
                break;
            case 8:
                // Option 8 opens the complaint screen for these parameters; option 9 loads
                // platform details.
                startActivity(ComplaintsActivity.newIntent(mActivity, webParameterVo, 2));
                break;
            case 9:
                loadPlatformInfo();
                break;
            default:
                break;
        }

    }

    /**
     * 获取平台基础信息
     */
   private void loadPlatformInfo() {
        // A system platform has no details page, so a toast is shown and nothing is requested.
        if (webParameterVo.is_system_platform == 1) {
            showToast("当前是系统平台");
            return;
        }
        String platform_num = null;
        // The page's platform_num takes priority over the one in the intent.
        if (webViewVo != null && webViewVo.value != null && !TextUtils.isEmpty(webViewVo.value.platform_num)) {
            platform_num = webViewVo.value.platform_num;
        } else {
            platform_num = webParameterVo.platform_num;
        }
        // Without a platform number no request is sent.
        if (!TextUtils.isEmpty(platform_num)) {
            presenter.setNeedDialog(true);
            presenter.postData("api/message/get_platform_base_info.html", new RequestParams().getParams(),
                    new BaseParams()
                            .putUserId()
                            .put("platform_num", platform_num)
                            .getParams(), PlatformBaseVo.class);
        }
    }

    /**
     * 当前分享渠道
     */
    public int shareId;

    @Override
    public void onShareResult(int event) {
        // With no page command received there is no callback to call, so the result is dropped.
        if (webViewVo == null || webViewVo.value == null) {
            return;
        }
        // Maps the remembered channel to the page's callback for it, passing the event as status;
        // ids 5 to 9 report nothing.
        switch (shareId) {
            case 1:
                callJs(webViewVo.callback, webViewVo.value.weixin_callback, String.valueOf(event));
                break;
            case 2:
                callJs(webViewVo.callback, webViewVo.value.weixin_pyq_callback, String.valueOf(event));
                break;
            case 3:
                callJs(webViewVo.callback, webViewVo.value.qq_callback, String.valueOf(event));
                break;
            case 4:
                callJs(webViewVo.callback, webViewVo.value.qzone_callback, String.valueOf(event));
                break;
        }
    }

    /**
     * 判断用户是否加入当前平台
     */
    private void checkPlatformJoin() {
        // Shows a loading dialog; the reply decides in showContentView whether the web view gets
        // built.
        presenter.setNeedDialog(true);
        presenter.postData("api/auth/get_user_join_platform_authorization.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("platform_num", webParameterVo.platform_num)
                        .putUserId()
                        .getParams(), IsJoinPlatformVo.class);
    }

    /**
     * 获取授权码
     *
     * @param platform_num 平台编码
     */
    private void requestAuthCode(String platform_num) {
        // No loading dialog, since the page triggers this request itself.
        presenter.setNeedDialog(false);
        presenter.postData("api/auth/get_auth_code.html", new RequestParams().getParams(),
                new BaseParams()
                        .putUserId()
                        .put("platform_num", platform_num)
                        .getParams(), AuthCodeVo.class);
    }

    /**
     * 下载图片
     *
     * @param str_url
     * @return
     */
    private Bitmap downloadBitmap(String str_url) {
        HttpURLConnection conn = null;
        InputStream in = null;
        ByteArrayOutputStream bytes = null;
        String url = str_url;
        try {
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            conn.setRequestMethod("GET");
            // Two-second read timeout; no connect timeout is set here.
            conn.setReadTimeout(2000);
            conn.connect(); // 执行客户端与服务器端的socket连接
            int responseCode = conn.getResponseCode(); // 读取应答状态
            // Only a 200 reply is read; any other code, or any exception, ends in null.
            if (responseCode == HttpURLConnection.HTTP_OK) { // 客户端是否连接成功

                in = conn.getInputStream();
                bytes = new ByteArrayOutputStream();
                // Reads in 8 KB chunks into memory and then decodes the whole array, which gives
                // null if the bytes are not an image.
                byte[] buffer = new byte[1024 * 8];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, len);
                }
                byte[] result = bytes.toByteArray();
                return BitmapFactory.decodeByteArray(result, 0, result.length);

            } else {
                String msg = "网络连接失败----" + conn.getResponseCode();

            }
        } catch (Exception e) {

        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bytes != null) {
                try {
                    bytes.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;

    }


    //参数进行base64加密
    public static String base64Encode(String string) {
        String encode = "";
        try {
            // Base64.DEFAULT puts a line break every 76 characters, which appendSignature strips;
            // an encoding failure returns the empty string.
            encode = Base64.encodeToString(string.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }


    /**
     * Joins the request params as key=value pairs with "&", Base64-encodes them and appends them
     * between "___" markers: params a=1 and b=2 give "a=1&b=2", then "YT0xJmI9Mg==", then the
     * result "<input> ___YT0xJmI9Mg==___".
     */
    private String appendSignature(String loadUrl) {
        RequestParams webParams = new RequestParams();
        StringBuffer stringBuffer = null;
        // Pairs come in the iteration order of the map that getParams returns.
        for (Map.Entry<String, String> entry : webParams.getParams().entrySet()) {
            // The builder is created on the first entry, so the method needs at least one param.
            if (stringBuffer == null) {
                stringBuffer = new StringBuffer();
                stringBuffer.append(entry.getKey()).append("=").append(entry.getValue());
            } else {
                stringBuffer.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        String log = "stringBuffer加密前 " + stringBuffer.toString();
        String encoded = base64Encode(stringBuffer.toString());
        String log2 =  "stringBuffer加密后 " + encoded;
        String result = String.format("%1$s ___%2$s___", loadUrl, encoded.replaceAll("\n",""));
        return result;
    }

}
