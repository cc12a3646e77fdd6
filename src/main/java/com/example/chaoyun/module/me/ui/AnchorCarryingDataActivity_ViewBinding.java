/*
 * Binds the views of AnchorCarryingDataActivity, found under a source view, onto its fields. Taps
 * on the title text and the return icon go to the activity's onClick(View) through debouncing
 * listeners. unbind reverses this: it nulls every bound field and detaches both listeners. It can
 * run only once per binding.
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

public class AnchorCarryingDataActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  public AnchorCarryingDataActivity target;

  /**
   * Holds the title view itself so unbind can still remove its listener after the activity's field
   * has been cleared.
   */
  public View viewTvCommonTitle;

  public View viewIvCommonReturn;

  @UiThread
  public AnchorCarryingDataActivity_ViewBinding(AnchorCarryingDataActivity target) {
    // Uses the window's decor view as the root, so every id below must be somewhere in the
    // activity's content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnchorCarryingDataActivity_ViewBinding(final AnchorCarryingDataActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the quoted field if the id is
    // missing, so a layout without view_b fails here at bind time.
    target.statusBarView = Utils.findRequiredView(source, R.id.view_b, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.tv_common_title, "field 'tvCommonTitle' and method 'onClick'");
    // castView checks that the found view is a TextView and throws naming the field if it is not.
    target.tvCommonTitle = Utils.castView(view, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    viewTvCommonTitle = view;
    // The anonymous listener captures the final target parameter; the debouncing base drops repeat
    // taps that arrive before it re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_common_return, "field 'ivCommonReturn' and method 'onClick'");
    target.ivCommonReturn = Utils.castView(view, R.id.iv_common_return, "field 'ivCommonReturn'", ImageView.class);
    viewIvCommonReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCarryingDate = Utils.findRequiredViewAsType(source, R.id.tv_carrying_date, "field 'tvCarryingDate'", TextView.class);
    target.tvCarryingRevenue = Utils.findRequiredViewAsType(source, R.id.tv_carrying_revenue, "field 'tvCarryingRevenue'", TextView.class);
    target.tvCarryingOrderingUsers = Utils.findRequiredViewAsType(source, R.id.tv_carrying_ordering_users, "field 'tvCarryingOrderingUsers'", TextView.class);
    target.tvCarryingOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_carrying_order_number, "field 'tvCarryingOrderNumber'", TextView.class);
    target.tvSOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_s_order_detail, "field 'tvSOrderDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorCarryingDataActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvCommonTitle = null;
    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
    target.ivCommonReturn = null;
    target.tvCarryingDate = null;
    target.tvCarryingRevenue = null;
    target.tvCarryingOrderingUsers = null;
    target.tvCarryingOrderNumber = null;
    target.tvSOrderDetail = null;

    // Listeners are removed through the held views because the anonymous listeners still reference
    // the activity through the captured target.
    viewTvCommonTitle.setOnClickListener(null);
    viewTvCommonTitle = null;
    viewIvCommonReturn.setOnClickListener(null);
    viewIvCommonReturn = null;
  }
}
