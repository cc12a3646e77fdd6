/*
 * Connects WheelViewTimeDialogV2 to its layout. It assigns the three WheelPicker fields from
 * required views and routes clicks on the cancel and create views to onViewClicked through
 * debouncing listeners. unbind reverses both steps.
 */
package com.example.chaoyun.module.live.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.itheima.wheelpicker.WheelPicker;

public class WheelViewTimeDialogV2_ViewBinding implements Unbinder {
  public WheelViewTimeDialogV2 target;

  /**
   * Kept so that unbind can detach the click listeners it attached in the constructor.
   */
  public View cancelView;

  public View createView;

  @UiThread
  public WheelViewTimeDialogV2_ViewBinding(WheelViewTimeDialogV2 target, View source) {
    this.target = target;

    View view;
    target.wheelPicker_day = Utils.findRequiredViewAsType(source, R.id.wheelPicker_day, "field 'wheelPicker_day'", WheelPicker.class);
    target.wheelPicker_time = Utils.findRequiredViewAsType(source, R.id.wheelPicker_time, "field 'wheelPicker_time'", WheelPicker.class);
    target.wheelPicker_branch = Utils.findRequiredViewAsType(source, R.id.wheelPicker_branch, "field 'wheelPicker_branch'", WheelPicker.class);
    // findRequiredView and findRequiredViewAsType fail when the id is absent or of the wrong type,
    // so the layout must contain all five ids.
    view = Utils.findRequiredView(source, R.id.tv_w_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_w_create, "method 'onViewClicked'");
    createView = view;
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
    WheelViewTimeDialogV2 target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelPicker_day = null;
    target.wheelPicker_time = null;
    target.wheelPicker_branch = null;

    // Clearing the listeners drops the anonymous classes that captured target, so the views no
    // longer reach the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    createView.setOnClickListener(null);
    createView = null;
  }
}
