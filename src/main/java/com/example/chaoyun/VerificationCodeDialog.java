/*
 * Shows a web-hosted captcha page in a full-screen, non-cancelable, transparent dialog and reports
 * the page's result through VerificationCallback. loadData calls initView, which configures the
 * WebView, extends the user agent with a Base64 app_label token, exposes JsBridge to the page as
 * valrabex_app, and loads the captcha page under ManagerConfig's appId. The page reports back by
 * calling test(json). That call hops to the UI thread and acts only while the WebView shows a page
 * on the appId host. A postTacptchaCode event calls onClose or onSuccess, then dismisses the
 * dialog.
 */
package com.example.chaoyun;

import app.ui.base.BaseMvpDialogFragment;
import app.login.realname.RealNameLoginHandler;
import app.valrabex.core.ManagerConfig;

import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.module.webview.vo.WebViewVo;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class VerificationCodeDialog extends BaseMvpDialogFragment<RealNameLoginHandler> {
    @BindView(R.id.ll_vc_dialog)
    public LinearLayout ll_vc_dialog;
    @BindView(R.id.webview_code)
    public WebView webview_code;

    public WebSettings webSettings;
    /**
     * Set only by newInstance and not stored in the arguments Bundle, so a fragment recreated by
     * the system has it null. The bridge checks for null before each call.
     */
    public VerificationCallback callback;
    /**
     * Holds the most recently parsed message from the page.
     */
    public WebViewVo result;

    public static VerificationCodeDialog newInstance(VerificationCodeDialog.VerificationCallback callback) {
        VerificationCodeDialog fragment = new VerificationCodeDialog();
        fragment.callback = callback;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        ll_vc_dialog.setBackgroundColor(this.getResources().getColor(R.color.colorTransparent));
        webview_code.setBackgroundColor(this.getResources().getColor(R.color.colorTransparent));
        webSettings = webview_code.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // No caching, so each opening of the dialog fetches the captcha page again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //取消缓存

        String ua = webSettings.getUserAgentString();
        // The result is the original UA followed by the marker words, then a space and the Base64
        // app_label token wrapped in triple underscores (see buildUserAgent).
        webSettings.setUserAgentString(buildUserAgent(ua + "app-framework-model-2 isapp_super_cloud_app access_login not_navigation"));

        // Every link the page follows loads inside this same WebView. Returning true tells the
        // WebView the navigation was handled here.
        webview_code.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webSettings.setJavaScriptEnabled(true);
        webview_code.addJavascriptInterface(new JsBridge(), "valrabex_app");

        // Passed to loadUrl as extra HTTP headers, so applabel goes out as a request header on
        // this initial load only.
        Map map = new HashMap();
        map.put("applabel", getAppLabel());
        // appId serves as the base URL here, and isAppPage compares page hosts against this same
        // value.
        webview_code.loadUrl(ManagerConfig.getInstance().getAppId() + "mobile/tcaptcha/app_tcaptcha_code.html", map);
    }

    private boolean isAppPage(String url) {
        if (url == null) {
            return false;
        }
        String baseHost = Uri.parse(ManagerConfig.getInstance().getAppId()).getHost();
        String pageHost = Uri.parse(url).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(pageHost);
    }

    /**
     * Returns the configured app_label, or an empty string when no configs are available.
     */
    private String getAppLabel() {
        //获取配置
        ConfigsVo configs = WrapperApplication.getConfigs();

        //UA拼接需要的参数
        if (configs != null && configs != null) {
            return configs.app_label;
        }

        return "";
    }

    /**
     * Base64.DEFAULT breaks lines every 76 characters and ends with a newline. The result is an
     * empty string if the UTF-8 encoding throws.
     */
    public static String encodeBase64(String str) {
        String encode = "";

        try {
            encode = Base64.encodeToString(str.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encode;
    }

    /**
     * Worked example: a label of "abc" becomes "app_label=abc", which encodes to
     * "YXBwX2xhYmVsPWFiYw==". The method then returns ua + " ___YXBwX2xhYmVsPWFiYw==___".
     */
    private String buildUserAgent(String ua) {
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append("app_label").append("=");
        stringBuffer.append(getAppLabel());

        String encodeBase64String = encodeBase64(stringBuffer.toString());

        // Stripping the newlines that Base64.DEFAULT inserts keeps the user agent on a single
        // line.
        String userAgent = String.format("%1$s ___%2$s___", ua, encodeBase64String.replaceAll("\n", ""));

        return userAgent;
    }

    public class JsBridge {
        @JavascriptInterface
        public void test(String json) {
            // JavascriptInterface methods run on a WebView worker thread. The work is posted to
            // the UI thread because it reads the WebView and dismisses the dialog.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Messages are ignored unless the WebView is still bound and currently shows a
                    // page on the appId host.
                    if (webview_code == null || !isAppPage(webview_code.getUrl())) {
                        return;
                    }
                    result = new Gson().fromJson(json, WebViewVo.class);
                    // Only the postTacptchaCode event is acted on. Any other event is parsed into
                    // result and then ignored.
                    switch (result.event) {
                        case "postTacptchaCode":
                            if (result.value != null) {
                                // A ret of 2 is treated as the user closing the captcha. Any other
                                // ret is passed on as success with randstr and ticket. The dialog
                                // is dismissed in both cases.
                                if (result.value.ret == 2) {
                                    if (callback != null) {
                                        callback.onClose();
                                    }
                                    dismiss();
                                } else {
                                    if (callback != null) {
                                        callback.onSuccess(result.value.randstr, result.value.ticket);
                                    }
                                    dismiss();
                                }
                            }
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void showContentView(String pageStatus, BaseVo data) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_verification_code;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Neither an outside tap nor the back key closes the dialog. In this class, only a handled
        // bridge message dismisses it.
        getDialog().setCanceledOnTouchOutside(false);//点击窗口外是否可消失
        getDialog().setCancelable(false);//按返回键是否可消失
        Window win = getDialog().getWindow();
        // Combined with the transparent backgrounds set in initView, the captcha page appears over
        // the whole screen.
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        win.setGravity(Gravity.CENTER);
    }

    /**
     * At most one of these methods is called per handled postTacptchaCode message, and the dialog
     * is dismissed right after.
     */
    public interface VerificationCallback {

        void onSuccess(String randStr, String ticket);

        void onClose();
    }
}
