/*
 * Binds MyLiveIncomeFragment's annotated view fields and click handlers to views under a given
 * root, and releases them again. The constructor stores each required view on the fragment, then
 * gives three views a debouncing listener that forwards to the fragment's onViewClicked, keeping
 * those views for unbind. Because the fragment's view can be destroyed while the fragment lives
 * on, unbind nulls every field and detaches every listener, and may run only once.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;
import android.widget.ImageView;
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

public class MyLiveIncomeFragment_ViewBinding implements Unbinder {
  public MyLiveIncomeFragment target;

  /**
   * Kept only so unbind can remove each listener; the fragment has no fields for these three
   * views.
   */
  public View selDayView;

  public View withdrawalView;

  public View withdrawalSubsidiaryView;

  @UiThread
  public MyLiveIncomeFragment_ViewBinding(final MyLiveIncomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has another class;
    // the quoted name only labels that error.
    target.tvRemainingUnit = Utils.findRequiredViewAsType(source, R.id.tv_remaining_unit, "field 'tvRemainingUnit'", TextView.class);
    target.tvRemaining = Utils.findRequiredViewAsType(source, R.id.tv_remaining, "field 'tvRemaining'", TextView.class);
    target.ivIncomeMg = Utils.findRequiredViewAsType(source, R.id.iv_income_mg, "field 'ivIncomeMg'", ImageView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", MyRecyclerView.class);
    target.llBill = Utils.findRequiredViewAsType(source, R.id.ll_bill, "field 'llBill'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvSpending = Utils.findRequiredViewAsType(source, R.id.tv_spending, "field 'tvSpending'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sel_day, "method 'onViewClicked'");
    selDayView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one tap on a withdrawal button
    // launches one screen; onViewClicked tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdrawal, "method 'onViewClicked'");
    withdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdrawal_subsidiary, "method 'onViewClicked'");
    withdrawalSubsidiaryView = view;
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
    MyLiveIncomeFragment target = this.target;
    // A second unbind fails here before it can dereference the click views the first call already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemainingUnit = null;
    target.tvRemaining = null;
    target.ivIncomeMg = null;
    target.mNestedRefreshLayout = null;
    target.mRecyclerView = null;
    target.llBill = null;
    target.tvTime = null;
    target.tvIncome = null;
    target.tvSpending = null;

    // Removing the listeners drops the anonymous classes' references to target, so the views no
    // longer keep the fragment alive.
    selDayView.setOnClickListener(null);
    selDayView = null;
    withdrawalView.setOnClickListener(null);
    withdrawalView = null;
    withdrawalSubsidiaryView.setOnClickListener(null);
    withdrawalSubsidiaryView = null;
  }
}
