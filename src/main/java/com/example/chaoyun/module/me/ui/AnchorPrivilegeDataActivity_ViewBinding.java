/*
 * Binds an AnchorPrivilegeDataActivity's view fields to views found by id under a root view, and
 * sends clicks on the title text and the return icon to the activity's onClick. The constructor
 * looks up each required view and throws if one is missing or has the wrong type. It also attaches
 * the click listeners. unbind undoes this by clearing the activity's fields and removing both
 * listeners, and it may run only once per binding.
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

public class AnchorPrivilegeDataActivity_ViewBinding implements Unbinder {
  public AnchorPrivilegeDataActivity target;

  /**
   * Kept so unbind can remove this view's listener after the activity's field has been cleared.
   */
  public View tvCommonTitleView;

  public View ivCommonReturnView;

  @UiThread
  public AnchorPrivilegeDataActivity_ViewBinding(AnchorPrivilegeDataActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnchorPrivilegeDataActivity_ViewBinding(final AnchorPrivilegeDataActivity target,
      View source) {
    this.target = target;

    View view;
    target.view_b = Utils.findRequiredView(source, R.id.view_b, "field 'view_b'");
    view = Utils.findRequiredView(source, R.id.tv_common_title, "field 'tvCommonTitle' and method 'onClick'");
    target.tvCommonTitle = Utils.castView(view, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    tvCommonTitleView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_common_return, "field 'ivCommonReturn' and method 'onClick'");
    target.ivCommonReturn = Utils.castView(view, R.id.iv_common_return, "field 'ivCommonReturn'", ImageView.class);
    ivCommonReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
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
    AnchorPrivilegeDataActivity target = this.target;
    // A second unbind call lands here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Each anonymous listener captures the activity, so removing it stops the views from keeping
    // the activity reachable.
    tvCommonTitleView.setOnClickListener(null);
    tvCommonTitleView = null;
    ivCommonReturnView.setOnClickListener(null);
    ivCommonReturnView = null;
  }
}
