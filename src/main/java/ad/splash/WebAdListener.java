/*
 * Ad container contract extended with WebView page callbacks: page start, commit and finish, load
 * and SSL errors, URL overriding and the current web URL. shouldOverrideUrlLoading returns a
 * boolean decision for each URL.
 */
package ad.splash;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public interface WebAdListener extends ad.splash.AdContainer {

  void onPageStarted(WebView webView, String url, Bitmap favicon);

  void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error);

  void onPageFinished(WebView webView, String url);

  void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

  void onPageCommit(WebView webView);

  String getWebUrl();

  boolean shouldOverrideUrlLoading(WebView webView, String url);
}
