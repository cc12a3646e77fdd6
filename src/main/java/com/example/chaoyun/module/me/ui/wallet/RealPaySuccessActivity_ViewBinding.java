/*
 * Binds tvDjs of RealPaySuccessActivity to the R.id.tv_djs view in Butter Knife style, throwing if
 * the layout lacks that view.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class RealPaySuccessActivity_ViewBinding implements Unbinder {
  public RealPaySuccessActivity target;

  @UiThread
  public RealPaySuccessActivity_ViewBinding(RealPaySuccessActivity target) {
    // Without an explicit root view, the lookup starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealPaySuccessActivity_ViewBinding(RealPaySuccessActivity target, View source) {
    this.target = target;

    target.tvDjs = Utils.findRequiredViewAsType(source, R.id.tv_djs, "field 'tvDjs'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealPaySuccessActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDjs = null;
  }
}
