package ad.express.container;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ad.splash.LogSink;

/**
 * Joins an ad page's WebView to the SDK: start loads the page, handleUrl takes the page's
 * mobadssdk / mobads commands. Those commands are served by the SDK's remote container, which is
 * not loaded, so each one is reported to the listener with the URL that carried it.
 */
public class WebBridge {
    public final WebView webView;
    public String url;
    public LogSink listener;

    public WebBridge(WebView webView) {
        this.webView = webView;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setListener(LogSink listener) {
        this.listener = listener;
    }

    public void start() {
        if (TextUtils.isEmpty(url)) {
            listener.error(WebViewClient.ERROR_BAD_URL, "no page url");
            return;
        }
        webView.loadUrl(url);
    }

    public void handleUrl(WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        if ("mobadssdk".equals(scheme) || "mobads".equals(scheme)) {
            listener.log(WebViewClient.ERROR_UNSUPPORTED_SCHEME, "ad container not loaded", url);
        }
    }
}
