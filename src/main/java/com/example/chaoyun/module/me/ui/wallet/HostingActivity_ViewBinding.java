/*
 * Connects HostingActivity's annotated fields and click handler to its layout. The constructor
 * finds each required view by id, assigns the four view fields, and routes clicks on four views to
 * onViewClicked. unbind undoes all of this and may run once only.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.example.chaoyun.util.MyRecyclerView;

public class HostingActivity_ViewBinding implements Unbinder {
  private HostingActivity target;

  private View tvIntoView;

  private View tvRollOutView;

  private View llScreeningTypeView;

  private View llScreeningTimeView;

  @UiThread
  public HostingActivity_ViewBinding(HostingActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostingActivity_ViewBinding(final HostingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // description string names the field in that error.
    target.tvHostingAmount = Utils.findRequiredViewAsType(source, R.id.tv_hosting_amount, "field 'tvHostingAmount'", TextView.class);
    target.tvScreeningType = Utils.findRequiredViewAsType(source, R.id.tv_screening_type, "field 'tvScreeningType'", TextView.class);
    target.tvScreeningTime = Utils.findRequiredViewAsType(source, R.id.tv_screening_time, "field 'tvScreeningTime'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_into, "method 'onViewClicked'");
    tvIntoView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, so a double tap does not start a transfer screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_roll_out, "method 'onViewClicked'");
    tvRollOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_screening_type, "method 'onViewClicked'");
    llScreeningTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_screening_time, "method 'onViewClicked'");
    llScreeningTimeView = view;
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
    HostingActivity target = this.target;
    // target is cleared first, so a second call fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHostingAmount = null;
    target.tvScreeningType = null;
    target.tvScreeningTime = null;
    target.mRecyclerView = null;

    // Removing the listeners and references lets the activity and its views be released after
    // unbinding.
    tvIntoView.setOnClickListener(null);
    tvIntoView = null;
    tvRollOutView.setOnClickListener(null);
    tvRollOutView = null;
    llScreeningTypeView.setOnClickListener(null);
    llScreeningTypeView = null;
    llScreeningTimeView.setOnClickListener(null);
    llScreeningTimeView = null;
  }
}
