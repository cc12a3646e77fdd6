/*
 * Looks up every widget of the anchor delivery order screen under a given root view, stores each
 * one into the activity's fields, and routes taps on ten views to the activity's single
 * onClick(View). The constructor does all lookups eagerly, so the layout must contain every id or
 * construction fails right there. Each clickable view is also kept in this object's own fields so
 * that unbind() can detach its listener later. unbind() is the only teardown: it clears the
 * activity's fields, removes every listener and nulls the held views, and it may run only once per
 * binding.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

/**
 * Implements ButterKnife's Unbinder, so the activity can keep this instance and call unbind() when
 * its views go away.
 */
public class AnchorDeliveryOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value marks the binding as already
   * released.
   */
  public AnchorDeliveryOrderActivity target;

  /**
   * These views are kept only so unbind() can remove their click listeners. Each is assigned once
   * in the constructor, and unbind() clears them in the same order.
   */
  public View viewLookDetail;

  public View viewPrivilegeLookDetail;

  public View viewAccount;

  public View viewAdoReturn;

  public View viewOrderData;

  public View viewRoyaltyData;

  public View viewRoyaltyLookDetail;

  public View viewPrivilegeData;

  public View viewBillHistory;

  public View viewHistoryLookDetail;

  @UiThread
  public AnchorDeliveryOrderActivity_ViewBinding(AnchorDeliveryOrderActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnchorDeliveryOrderActivity_ViewBinding(final AnchorDeliveryOrderActivity target,
      View source) {
    this.target = target;

    // A scratch reference, reused for each view that needs a click listener and may also be stored
    // in a field.
    View view;
    // Each findRequiredViewAsType call finds the id under source and casts it to the given type.
    // The quoted text only names the field in the error raised when the view is missing or has the
    // wrong type.
    target.ivHeadSy = Utils.findRequiredViewAsType(source, R.id.iv_head_sy, "field 'ivHeadSy'", SelectableRoundedImageView.class);
    target.tvAnchorOrderNameC = Utils.findRequiredViewAsType(source, R.id.tv_anchor_order_name_c, "field 'tvAnchorOrderNameC'", TextView.class);
    target.tvAnchorOrderId = Utils.findRequiredViewAsType(source, R.id.tv_anchor_order_id, "field 'tvAnchorOrderId'", TextView.class);
    target.tvLeveName = Utils.findRequiredViewAsType(source, R.id.tv_leve_name, "field 'tvLeveName'", TextView.class);
    target.ivLeveImg = Utils.findRequiredViewAsType(source, R.id.iv_leve_img, "field 'ivLeveImg'", ImageView.class);
    target.tvOrderData = Utils.findRequiredViewAsType(source, R.id.tv_order_data, "field 'tvOrderData'", TextView.class);
    target.tvEstimatedRevenue = Utils.findRequiredViewAsType(source, R.id.tv_estimated_revenue, "field 'tvEstimatedRevenue'", TextView.class);
    target.tvOrderingUsers = Utils.findRequiredViewAsType(source, R.id.tv_ordering_users, "field 'tvOrderingUsers'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    // Looked up once as a plain View so the same instance can be cast into the field and also
    // receive the click listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_look_detail, "field 'tvLookDetail' and method 'onClick'");
    target.tvLookDetail = Utils.castView(view, R.id.tv_look_detail, "field 'tvLookDetail'", TextView.class);
    viewLookDetail = view;
    // ButterKnife's debouncing listener drops taps that arrive in quick succession, then passes
    // the tapped view to the activity, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPrivilegeData = Utils.findRequiredViewAsType(source, R.id.tv_privilege_data, "field 'tvPrivilegeData'", TextView.class);
    target.tvPrivilegeRevenue = Utils.findRequiredViewAsType(source, R.id.tv_privilege_revenue, "field 'tvPrivilegeRevenue'", TextView.class);
    target.tvPrivilegeOrderingUsers = Utils.findRequiredViewAsType(source, R.id.tv_privilege_ordering_users, "field 'tvPrivilegeOrderingUsers'", TextView.class);
    target.tvPrivilegeOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_privilege_order_number, "field 'tvPrivilegeOrderNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_privilege_look_detail, "field 'tvPrivilegeLookDetail' and method 'onClick'");
    target.tvPrivilegeLookDetail = Utils.castView(view, R.id.tv_privilege_look_detail, "field 'tvPrivilegeLookDetail'", TextView.class);
    viewPrivilegeLookDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBillHistoryData = Utils.findRequiredViewAsType(source, R.id.tv_bill_history_data, "field 'tvBillHistoryData'", TextView.class);
    target.tvNewBillData = Utils.findRequiredViewAsType(source, R.id.tv_new_bill_data, "field 'tvNewBillData'", TextView.class);
    target.tvNewBillStatus = Utils.findRequiredViewAsType(source, R.id.tv_new_bill_status, "field 'tvNewBillStatus'", TextView.class);
    target.tvHistoryRevenue = Utils.findRequiredViewAsType(source, R.id.tv_history_revenue, "field 'tvHistoryRevenue'", TextView.class);
    target.tvHistoryOrderingUsers = Utils.findRequiredViewAsType(source, R.id.tv_history_ordering_users, "field 'tvHistoryOrderingUsers'", TextView.class);
    target.tvHistoryOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_history_order_number, "field 'tvHistoryOrderNumber'", TextView.class);
    target.rl_anchor_lever = Utils.findRequiredViewAsType(source, R.id.rl_anchor_lever, "field 'rl_anchor_lever'", RelativeLayout.class);
    target.tv_royalty_estimated_revenue = Utils.findRequiredViewAsType(source, R.id.tv_royalty_estimated_revenue, "field 'tv_royalty_estimated_revenue'", TextView.class);
    target.tv_royalty_ordering_users = Utils.findRequiredViewAsType(source, R.id.tv_royalty_ordering_users, "field 'tv_royalty_ordering_users'", TextView.class);
    target.tv_royalty_order_number = Utils.findRequiredViewAsType(source, R.id.tv_royalty_order_number, "field 'tv_royalty_order_number'", TextView.class);
    target.tv_royalty_data = Utils.findRequiredViewAsType(source, R.id.tv_royalty_data, "field 'tv_royalty_data'", TextView.class);
    // Stored as a plain View, so no type cast is checked for this id.
    target.view_is_bill = Utils.findRequiredView(source, R.id.view_is_bill, "field 'view_is_bill'");
    target.ll_tichen = Utils.findRequiredViewAsType(source, R.id.ll_tichen, "field 'll_tichen'", LinearLayout.class);
    // From here on, views are bound only for clicks: no activity field is set, only the holder
    // field that unbind() uses later.
    view = Utils.findRequiredView(source, R.id.ll_account, "method 'onClick'");
    viewAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ado_return, "method 'onClick'");
    viewAdoReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_data, "method 'onClick'");
    viewOrderData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_royalty_data, "method 'onClick'");
    viewRoyaltyData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_royalty_look_detail, "method 'onClick'");
    viewRoyaltyLookDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privilege_data, "method 'onClick'");
    viewPrivilegeData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bill_history, "method 'onClick'");
    viewBillHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_look_detail, "method 'onClick'");
    viewHistoryLookDetail = view;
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
    AnchorDeliveryOrderActivity target = this.target;
    // A second call throws instead of passing silently, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the activity no longer holds the old view tree through them.
    target.ivHeadSy = null;
    target.tvAnchorOrderNameC = null;
    target.tvAnchorOrderId = null;
    target.tvLeveName = null;
    target.ivLeveImg = null;
    target.tvOrderData = null;
    target.tvEstimatedRevenue = null;
    target.tvOrderingUsers = null;
    target.tvOrderNumber = null;
    target.tvLookDetail = null;
    target.tvPrivilegeData = null;
    target.tvPrivilegeRevenue = null;
    target.tvPrivilegeOrderingUsers = null;
    target.tvPrivilegeOrderNumber = null;
    target.tvPrivilegeLookDetail = null;
    target.tvBillHistoryData = null;
    target.tvNewBillData = null;
    target.tvNewBillStatus = null;
    target.tvHistoryRevenue = null;
    target.tvHistoryOrderingUsers = null;
    target.tvHistoryOrderNumber = null;
    target.rl_anchor_lever = null;
    target.tv_royalty_estimated_revenue = null;
    target.tv_royalty_ordering_users = null;
    target.tv_royalty_order_number = null;
    target.tv_royalty_data = null;
    target.view_is_bill = null;
    target.ll_tichen = null;

    // Listeners are removed before the held views are nulled. The anonymous listeners capture
    // target, so a view that outlived the binding would otherwise still call into the activity.
    viewLookDetail.setOnClickListener(null);
    viewLookDetail = null;
    viewPrivilegeLookDetail.setOnClickListener(null);
    viewPrivilegeLookDetail = null;
    viewAccount.setOnClickListener(null);
    viewAccount = null;
    viewAdoReturn.setOnClickListener(null);
    viewAdoReturn = null;
    viewOrderData.setOnClickListener(null);
    viewOrderData = null;
    viewRoyaltyData.setOnClickListener(null);
    viewRoyaltyData = null;
    viewRoyaltyLookDetail.setOnClickListener(null);
    viewRoyaltyLookDetail = null;
    viewPrivilegeData.setOnClickListener(null);
    viewPrivilegeData = null;
    viewBillHistory.setOnClickListener(null);
    viewBillHistory = null;
    viewHistoryLookDetail.setOnClickListener(null);
    viewHistoryLookDetail = null;
  }
}
