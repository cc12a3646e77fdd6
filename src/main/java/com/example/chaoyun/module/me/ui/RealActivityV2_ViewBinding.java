/*
 * Connects RealActivityV2's two view fields and its button click to views in the layout, and
 * undoes that in unbind. The start-pay view is kept so its click listener can be removed later,
 * and unbind may run only once.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.autolayout.BaseTextView;

public class RealActivityV2_ViewBinding implements Unbinder {
  public RealActivityV2 target;

  public View startPayView;

  @UiThread
  public RealActivityV2_ViewBinding(RealActivityV2 target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealActivityV2_ViewBinding(final RealActivityV2 target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no tv_start_pay; the description string appears in that error.
    view = Utils.findRequiredView(source, R.id.tv_start_pay, "field 'tvStartPay' and method 'onViewClicked'");
    target.tvStartPay = Utils.castView(view, R.id.tv_start_pay, "field 'tvStartPay'", BaseTextView.class);
    startPayView = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvDidNotOpen = Utils.findRequiredViewAsType(source, R.id.tv_did_not_open, "field 'tvDidNotOpen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealActivityV2 target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartPay = null;
    target.tvDidNotOpen = null;

    startPayView.setOnClickListener(null);
    startPayView = null;
  }
}
