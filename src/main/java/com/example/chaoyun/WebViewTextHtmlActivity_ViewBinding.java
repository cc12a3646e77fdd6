/*
 * Binds WebViewTextHtmlActivity's WebView from a view tree into mWebView, and nulls it again on a
 * single allowed unbind.
 */
package com.example.chaoyun;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WebViewTextHtmlActivity_ViewBinding implements Unbinder {
  public WebViewTextHtmlActivity target;

  @UiThread
  public WebViewTextHtmlActivity_ViewBinding(WebViewTextHtmlActivity target) {
    // For an activity the search starts at the window's decor view, covering the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewTextHtmlActivity_ViewBinding(WebViewTextHtmlActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView_text_html, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewTextHtmlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field, so calling unbind a second time throws instead of repeating the
    // work.
    this.target = null;

    target.mWebView = null;
  }
}
