/*
 * Wires a WithdrawalDetailsActivity's view fields and its day-selection click handler from a view
 * tree, and undoes that wiring in unbind. The one-argument constructor uses the window's decor
 * view as the root and hands off to the two-argument one. The clicked view is kept in selDayView
 * so unbind can later detach its listener. unbind may run once: it nulls target first, so a second
 * call throws.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.example.chaoyun.util.MyRecyclerView;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class WithdrawalDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; null once unbind has run, which is what marks the
   * binding as cleared.
   */
  public WithdrawalDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  public View selDayView;

  @UiThread
  public WithdrawalDetailsActivity_ViewBinding(WithdrawalDetailsActivity target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // full activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalDetailsActivity_ViewBinding(final WithdrawalDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is absent or the view is not of the given class, rather
    // than leaving a null field to fail later.
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", MyRecyclerView.class);
    target.llBill = Utils.findRequiredViewAsType(source, R.id.ll_bill, "field 'llBill'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSpending = Utils.findRequiredViewAsType(source, R.id.tv_spending, "field 'tvSpending'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sel_day, "method 'onViewClicked'");
    selDayView = view;
    // The debouncing listener drops a further click that arrives before the main thread has
    // re-enabled clicks, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the activity's handler receives the ll_sel_day view
        // itself.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalDetailsActivity target = this.target;
    // A second unbind finds target already null and stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedRefreshLayout = null;
    target.mRecyclerView = null;
    target.llBill = null;
    target.tvTime = null;
    target.tvSpending = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    selDayView.setOnClickListener(null);
    selDayView = null;
  }
}
