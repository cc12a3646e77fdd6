/*
 * Tracks a WebView's load-error state and, when no error is flagged, wires a WebBridge to the view
 * with the stored URL and error listener. onReceivedError sets the flag and onPageStarted clears
 * it; the flag gates both attach and the forwarding of URLs to the bridge. setUrl and
 * setErrorListener must be called before attach, because the bridge receives their values when it
 * is created.
 */
package ad.splash;

import ad.express.container.WebBridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

/**
 * 广告WebView客户端
 */
public class AdWebViewClient {
    public WebBridge bridge;
    public WebView webView;
    /**
     * This default listener drops every report until setErrorListener replaces it.
     */
    public LogSink errorListener = new NoopErrorListener(this);
    public String currentUrl;
    public boolean errorOccurred = false;

    public AdWebViewClient() {}

    public void attach(WebView view) {
        // While an error is flagged the call does nothing, and any earlier bridge and view stay in
        // place.
        if (!errorOccurred) {
            webView = view;
            bridge = new WebBridge(webView);
            bridge.setUrl(currentUrl);
            bridge.setListener(errorListener);
            bridge.start();
        }
    }

    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        errorOccurred = false;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        errorOccurred = true;
    }

    public void setUrl(String url) {
        currentUrl = url;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The URL is forwarded to the bridge whether or not it is intercepted below.
        if (!errorOccurred && this.bridge != null) {
            bridge.handleUrl(view, url);
        }

        // 拦截 mobadssdk / mobads 协议的链接
        try {
            Uri uri = Uri.parse(url);
            return "mobadssdk".equals(uri.getScheme()) || "mobads".equals(uri.getScheme());
        } catch (Exception e) {
            System.err.println(e);
            return false;
        }
    }

    public void setErrorListener(LogSink listener) {
        errorListener = listener;
    }
}
