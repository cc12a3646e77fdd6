/*
 * Binds the dialog's container LinearLayout and captcha WebView from the inflated view into
 * VerificationCodeDialog's fields. unbind nulls them and may run only once.
 */
package com.example.chaoyun;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VerificationCodeDialog_ViewBinding implements Unbinder {
  public VerificationCodeDialog target;

  @UiThread
  public VerificationCodeDialog_ViewBinding(VerificationCodeDialog target, View source) {
    this.target = target;

    target.ll_vc_dialog = Utils.findRequiredViewAsType(source, R.id.ll_vc_dialog, "field 'll_vc_dialog'", LinearLayout.class);
    target.webview_code = Utils.findRequiredViewAsType(source, R.id.webview_code, "field 'webview_code'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeDialog target = this.target;
    // Nulling target first means a repeated unbind throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_vc_dialog = null;
    target.webview_code = null;
  }
}
