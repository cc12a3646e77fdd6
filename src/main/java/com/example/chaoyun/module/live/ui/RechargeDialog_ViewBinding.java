/*
 * Binds RechargeDialog's balance label and package grid, and routes clicks on the change-details,
 * close and agreement views to RechargeDialog.onClick, which tells them apart by view id. The
 * three clickable views are kept in fields only so unbind can detach their listeners and drop the
 * references.
 */
package com.example.chaoyun.module.live.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class RechargeDialog_ViewBinding implements Unbinder {
  public RechargeDialog target;

  public View changeDetailsView;

  public View closeView;

  public View agreementView;

  @UiThread
  public RechargeDialog_ViewBinding(final RechargeDialog target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing from dialog_recharge or the view has another type.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // The description names onClick in the exception thrown when this view is absent.
    view = Utils.findRequiredView(source, R.id.ll_change_details, "method 'onClick'");
    changeDetailsView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap does not open the detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    // A single debounced tap here reaches onClick, which dismisses the dialog and tells the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws instead of touching null views.
    this.target = null;

    target.tvBalance = null;
    target.mRecyclerView = null;

    // Each listener is removed before its reference is dropped, so the views no longer keep the
    // dialog reachable through the anonymous classes.
    changeDetailsView.setOnClickListener(null);
    changeDetailsView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
