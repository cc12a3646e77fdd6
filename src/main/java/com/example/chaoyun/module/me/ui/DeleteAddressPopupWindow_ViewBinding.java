/*
 * Attaches debounced click listeners to the popup's three clickable ids. All three call the same
 * onViewClicked with the tapped view, so the popup can switch on its id. No fields of the popup
 * are assigned. The views are kept only so unbind() can detach their listeners.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class DeleteAddressPopupWindow_ViewBinding implements Unbinder {
  public DeleteAddressPopupWindow target;

  public View viewSetDefault;

  public View viewSetDelete;

  public View viewPopupAddress;

  /**
   * There is no root-less constructor: the popup is not an activity, so the caller supplies the
   * inflated content view as the lookup root.
   */
  @UiThread
  public DeleteAddressPopupWindow_ViewBinding(DeleteAddressPopupWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_set_default, "method 'onViewClicked'");
    viewSetDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through because onViewClicked chooses its action by the view's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_delete, "method 'onViewClicked'");
    viewSetDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_popup_address, "method 'onViewClicked'");
    viewPopupAddress = view;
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
    // A second unbind() throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSetDefault.setOnClickListener(null);
    viewSetDefault = null;
    viewSetDelete.setOnClickListener(null);
    viewSetDelete = null;
    viewPopupAddress.setOnClickListener(null);
    viewPopupAddress = null;
  }
}
