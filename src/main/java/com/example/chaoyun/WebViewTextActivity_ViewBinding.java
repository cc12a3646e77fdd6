/*
 * Binds the activity's WebView into WebViewTextActivity.mWebView from a view tree, and nulls it
 * again on a single allowed unbind.
 */
package com.example.chaoyun;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WebViewTextActivity_ViewBinding implements Unbinder {
  public WebViewTextActivity target;

  @UiThread
  public WebViewTextActivity_ViewBinding(WebViewTextActivity target) {
    // For an activity the whole window's decor view is searched, so the WebView can sit anywhere
    // in the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewTextActivity_ViewBinding(WebViewTextActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView_sdfed, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind throw on the check above.
    this.target = null;

    target.mWebView = null;
  }
}
