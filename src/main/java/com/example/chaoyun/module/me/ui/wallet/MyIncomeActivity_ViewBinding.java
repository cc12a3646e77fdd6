/*
 * Binds MyIncomeActivity's view fields and click handlers to views in a layout, and releases them
 * again. The constructor looks up each required view by id and stores it on the activity. It then
 * attaches a debouncing click listener to three views, all of which forward to the activity's
 * onViewClicked, and keeps those views so unbind can detach the listeners. Binding must happen
 * before unbind, and unbind may run only once.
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

public class MyIncomeActivity_ViewBinding implements Unbinder {
  public MyIncomeActivity target;

  /**
   * These view fields exist only so unbind can remove the listener set on each view; the activity
   * keeps no field of its own for them.
   */
  public View selDayView;

  public View saveView;

  public View titleRightView;

  @UiThread
  public MyIncomeActivity_ViewBinding(MyIncomeActivity target) {
    // This form binds against the window's decor view, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIncomeActivity_ViewBinding(final MyIncomeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source has no view with that id or the view is not of the
    // stated class; the quoted string only labels that error.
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
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once; the activity tells the three views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    titleRightView = view;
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
    MyIncomeActivity target = this.target;
    // A second unbind fails here, before it can dereference the click views that the first call
    // already nulled.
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

    // Clearing each listener drops the anonymous class's reference to target, so the views no
    // longer hold on to the activity.
    selDayView.setOnClickListener(null);
    selDayView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
