/*
 * Connects a GeneralAgreementActivity to its WebView. It looks the view up by id, by default in
 * the window's decor view, and stores it in mWebView; unbind clears it again.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class GeneralAgreementActivity_ViewBinding implements Unbinder {
  public GeneralAgreementActivity target;

  @UiThread
  public GeneralAgreementActivity_ViewBinding(GeneralAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralAgreementActivity_ViewBinding(GeneralAgreementActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralAgreementActivity target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
