/*
 * Assigns MyVideoIncomeFragment's view fields from a root view and routes clicks on ll_sel_day to
 * the fragment's onViewClicked. unbind undoes both and may run only once.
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

public class MyVideoIncomeFragment_ViewBinding implements Unbinder {
  public MyVideoIncomeFragment target;

  public View viewSelDay;

  @UiThread
  public MyVideoIncomeFragment_ViewBinding(final MyVideoIncomeFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws IllegalStateException when an id is missing or
    // the view has the wrong type, so the layout must contain every listed id.
    target.tvRemainingUnit = Utils.findRequiredViewAsType(source, R.id.tv_remaining_unit, "field 'tvRemainingUnit'", TextView.class);
    target.tvRemaining = Utils.findRequiredViewAsType(source, R.id.tv_remaining, "field 'tvRemaining'", TextView.class);
    target.ivIncomeMg = Utils.findRequiredViewAsType(source, R.id.iv_income_mg, "field 'ivIncomeMg'", ImageView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", MyRecyclerView.class);
    target.llBill = Utils.findRequiredViewAsType(source, R.id.ll_bill, "field 'llBill'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSpending = Utils.findRequiredViewAsType(source, R.id.tv_spending, "field 'tvSpending'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sel_day, "method 'onViewClicked'");
    viewSelDay = view;
    // DebouncingOnClickListener ignores clicks that follow too soon after an accepted one, so
    // quick repeated taps open at most one date dialog.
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
    MyVideoIncomeFragment target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemainingUnit = null;
    target.tvRemaining = null;
    target.ivIncomeMg = null;
    target.mNestedRefreshLayout = null;
    target.mRecyclerView = null;
    target.llBill = null;
    target.tvTime = null;
    target.tvSpending = null;

    // The listener is removed so the view no longer holds the fragment through the click handler.
    viewSelDay.setOnClickListener(null);
    viewSelDay = null;
  }
}
