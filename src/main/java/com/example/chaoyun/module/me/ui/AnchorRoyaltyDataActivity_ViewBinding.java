/*
 * Binds the activity's layout into its view fields and sends clicks on the title and the return
 * icon to its onClick, following Butter Knife's binding pattern. The constructor looks up each
 * required view under a root view, and unbind later clears those fields and detaches the two click
 * listeners. unbind may run only once; a second call throws IllegalStateException.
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

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class AnchorRoyaltyDataActivity_ViewBinding implements Unbinder {
  public AnchorRoyaltyDataActivity activity;

  /**
   * Both clickable views are kept so unbind can remove their listeners after the activity's fields
   * are nulled.
   */
  public View titleClickView;

  public View returnClickView;

  @UiThread
  public AnchorRoyaltyDataActivity_ViewBinding(AnchorRoyaltyDataActivity activity) {
    // Without an explicit root, the window's decor view is searched, which holds the whole content
    // layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AnchorRoyaltyDataActivity_ViewBinding(final AnchorRoyaltyDataActivity target,
      View source) {
    this.activity = target;

    target.view_b = Utils.findRequiredView(source, R.id.view_b, "field 'view_b'");
    View view;
    // The description string names the field and method in the error reported when the view is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_common_title, "field 'tvCommonTitle' and method 'onClick'");
    target.tvCommonTitle = Utils.castView(view, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    titleClickView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards one to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_common_return, "field 'ivCommonReturn' and method 'onClick'");
    target.ivCommonReturn = Utils.castView(view, R.id.iv_common_return, "field 'ivCommonReturn'", ImageView.class);
    returnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrivilegeDate = Utils.findRequiredViewAsType(source, R.id.tv_privilege_date, "field 'tvPrivilegeDate'", TextView.class);
    target.tvPrivilegeRevenue = Utils.findRequiredViewAsType(source, R.id.tv_privilege_revenue, "field 'tvPrivilegeRevenue'", TextView.class);
    target.tvPrivilegeOrderingUsers = Utils.findRequiredViewAsType(source, R.id.tv_privilege_ordering_users, "field 'tvPrivilegeOrderingUsers'", TextView.class);
    target.tvPrivilegeOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_privilege_order_number, "field 'tvPrivilegeOrderNumber'", TextView.class);
    target.tvSOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_s_order_detail, "field 'tvSOrderDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorRoyaltyDataActivity target = this.activity;
    // activity doubles as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.view_b = null;
    target.tvCommonTitle = null;
    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
    target.ivCommonReturn = null;
    target.tvPrivilegeDate = null;
    target.tvPrivilegeRevenue = null;
    target.tvPrivilegeOrderingUsers = null;
    target.tvPrivilegeOrderNumber = null;
    target.tvSOrderDetail = null;

    // Listeners are removed so the views no longer point back at the activity through these inner
    // classes.
    titleClickView.setOnClickListener(null);
    titleClickView = null;
    returnClickView.setOnClickListener(null);
    returnClickView = null;
  }
}
