/*
 * Connects AnchorAgreementActivity to its layout: it puts the WebView into mwebView and sends taps
 * on tv_agree to onClick through a debouncing listener. unbind undoes both, and the stored
 * agreeView lets it remove that listener.
 */
package com.example.chaoyun.module.live.ui;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class AnchorAgreementActivity_ViewBinding implements Unbinder {
  public AnchorAgreementActivity target;

  public View agreeView;

  @UiThread
  public AnchorAgreementActivity_ViewBinding(AnchorAgreementActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnchorAgreementActivity_ViewBinding(final AnchorAgreementActivity target, View source) {
    this.target = target;

    View view;
    target.mwebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mwebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorAgreementActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mwebView = null;

    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
