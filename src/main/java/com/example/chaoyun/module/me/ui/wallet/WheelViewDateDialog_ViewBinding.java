/*
 * Connects a WheelViewDateDialog to its layout: the constructor stores the year and month
 * WheelPicker widgets on the dialog and sends taps on the cancel and confirm views to the dialog's
 * single onViewClicked, which tells them apart by the view passed in. unbind undoes this and may
 * run only once.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.itheima.wheelpicker.WheelPicker;

public class WheelViewDateDialog_ViewBinding implements Unbinder {
  public WheelViewDateDialog target;

  /**
   * Kept so unbind can remove the listener it set; the confirm view below is kept the same way.
   */
  public View cancelView;

  public View determineView;

  @UiThread
  public WheelViewDateDialog_ViewBinding(final WheelViewDateDialog target, View source) {
    this.target = target;

    View view;
    target.WheelPickerYears = Utils.findRequiredViewAsType(source, R.id.wheelPicker_years, "field 'WheelPickerYears'", WheelPicker.class);
    target.WheelPickerMonth = Utils.findRequiredViewAsType(source, R.id.wheelPicker_month, "field 'WheelPickerMonth'", WheelPicker.class);
    // findRequiredView throws if the id is missing from the source, so the layout must contain
    // both buttons.
    view = Utils.findRequiredView(source, R.id.tv_w_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_w_determine, "method 'onViewClicked'");
    determineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WheelViewDateDialog target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.WheelPickerYears = null;
    target.WheelPickerMonth = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    determineView.setOnClickListener(null);
    determineView = null;
  }
}
