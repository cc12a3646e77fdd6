/*
 * Binds the activity's view fields to views found under a source view and routes clicks on the
 * title, return icon and confirm button to activity.onClick, using ButterKnife's Utils helpers.
 * Each lookup fails with an exception naming the field when the id is missing or the view has the
 * wrong type. The three clickable views are kept in fields so unbind can detach their listeners;
 * unbind clears every bound field and may run only once.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class AnchorSettlementBillDataActivity_ViewBinding implements Unbinder {
  /**
   * Target of the bindings; set to null by unbind, which is also how a second unbind is detected.
   */
  public AnchorSettlementBillDataActivity activity;

  /**
   * Clickable views are held so unbind can remove their listeners after the activity's fields are
   * cleared.
   */
  public View commonTitleView;

  public View returnView;

  public View confirmedView;

  @UiThread
  public AnchorSettlementBillDataActivity_ViewBinding(AnchorSettlementBillDataActivity activity) {
    // Uses the window's decor view as the root for all lookups.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AnchorSettlementBillDataActivity_ViewBinding(final AnchorSettlementBillDataActivity activity,
      View source) {
    this.activity = activity;

    activity.statusBarView = Utils.findRequiredView(source, R.id.view_bd, "field 'statusBarView'");
    View view;
    // The description names both field and method so a missing view reports which binding needed
    // it.
    view = Utils.findRequiredView(source, R.id.tv_common_title, "field 'tvCommonTitle' and method 'onClick'");
    activity.tvCommonTitle = Utils.castView(view, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    commonTitleView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
    // findRequiredViewAsType looks up and casts in one step for fields with no click method.
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    activity.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_common_return, "field 'ivCommonReturn' and method 'onClick'");
    activity.ivCommonReturn = Utils.castView(view, R.id.iv_common_return, "field 'ivCommonReturn'", ImageView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
    activity.tvNewBillDate = Utils.findRequiredViewAsType(source, R.id.tv_new_bill_date, "field 'tvNewBillDate'", TextView.class);
    activity.tvNewBillRevenue = Utils.findRequiredViewAsType(source, R.id.tv_new_bill_revenue, "field 'tvNewBillRevenue'", TextView.class);
    activity.tvNewBillOrderingUsers = Utils.findRequiredViewAsType(source, R.id.tv_new_bill_ordering_users, "field 'tvNewBillOrderingUsers'", TextView.class);
    activity.tvNewBillOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_new_bill_order_number, "field 'tvNewBillOrderNumber'", TextView.class);
    activity.tvSOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_s_order_detail, "field 'tvSOrderDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirmed, "field 'tvConfirmed' and method 'onClick'");
    activity.tvConfirmed = Utils.castView(view, R.id.tv_confirmed, "field 'tvConfirmed'", BaseTextView.class);
    confirmedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
    activity.tv_new_bill_status_data = Utils.findRequiredViewAsType(source, R.id.tv_new_bill_status_data, "field 'tv_new_bill_status_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorSettlementBillDataActivity activity = this.activity;
    // A second unbind throws instead of silently doing nothing.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.statusBarView = null;
    activity.tvCommonTitle = null;
    activity.mRecyclerView = null;
    activity.mNestedRefreshLayout = null;
    activity.ivCommonReturn = null;
    activity.tvNewBillDate = null;
    activity.tvNewBillRevenue = null;
    activity.tvNewBillOrderingUsers = null;
    activity.tvNewBillOrderNumber = null;
    activity.tvSOrderDetail = null;
    activity.tvConfirmed = null;
    activity.tv_new_bill_status_data = null;

    // Listeners are removed so the views no longer reference the activity through the click
    // callbacks.
    commonTitleView.setOnClickListener(null);
    commonTitleView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    confirmedView.setOnClickListener(null);
    confirmedView = null;
  }
}
