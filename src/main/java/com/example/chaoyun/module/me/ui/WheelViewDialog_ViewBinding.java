/*
 * Binds a wheel-picker dialog to its layout by looking up the picker and the cancel and confirm
 * views in the given source view. Both clicks go to the dialog's single onViewClicked handler,
 * which must tell them apart by the clicked view. The constructor must run before any click.
 * unbind detaches the listeners and clears the picker field, and it can run only once.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.itheima.wheelpicker.WheelPicker;

public class WheelViewDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  public WheelViewDialog target;

  /**
   * Both click views are kept so unbind can later remove the listeners that hold a reference to
   * the target.
   */
  public View cancelView;
  public View determineView;

  @UiThread
  public WheelViewDialog_ViewBinding(WheelViewDialog target, View source) {
    this.target = target;
    // The description string names the field in the error Butterknife raises when the view is
    // absent from the layout.
    target.WheelPicker = Utils.findRequiredViewAsType(source, R.id.wheelPicker, "field 'WheelPicker'", WheelPicker.class);
    //取消
    View view = Utils.findRequiredView(source, R.id.tv_w_cancel, "method 'onViewClicked'");
    cancelView = view;
    // Butterknife's debouncing listener drops a click that arrives right after another, so a fast
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    //确定
    view = Utils.findRequiredView(source, R.id.tv_w_determine, "method 'onViewClicked'");
    determineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WheelViewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the exception above rather than
    // touching cleared views.
    this.target = null;

    target.WheelPicker = null;

    // Removing the listeners releases the anonymous classes that capture the dialog, so the views
    // no longer keep it alive.
    cancelView.setOnClickListener(null);
    cancelView = null;
    determineView.setOnClickListener(null);
    determineView = null;
  }
}
