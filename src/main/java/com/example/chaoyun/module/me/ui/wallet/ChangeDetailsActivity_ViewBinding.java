/*
 * Wires ChangeDetailsActivity's views. The constructor looks up the two filter text views and the
 * list by id. It attaches debounced click listeners to the type and time filter rows, and both
 * listeners call onViewClicked, which switches on the view id. The clicked views are kept in
 * fields so unbind can detach their listeners as well as clear the target fields.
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

public class ChangeDetailsActivity_ViewBinding implements Unbinder {
  public ChangeDetailsActivity target;

  public View screeningTypeView;
  public View screeningTimeView;

  @UiThread
  public ChangeDetailsActivity_ViewBinding(ChangeDetailsActivity target) {
    // For an activity, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeDetailsActivity_ViewBinding(final ChangeDetailsActivity target, View source) {
    this.target = target;

    target.tvScreeningType = Utils.findRequiredViewAsType(source, R.id.tv_screening_type, "field 'tvScreeningType'", TextView.class);
    target.tvScreeningTime = Utils.findRequiredViewAsType(source, R.id.tv_screening_time, "field 'tvScreeningTime'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", MyRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_screening_type, "method 'onViewClicked'");
    screeningTypeView = view;
    // DebouncingOnClickListener drops clicks that follow each other too quickly, so a double tap
    // does not open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_screening_time, "method 'onViewClicked'");
    screeningTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first so a repeated unbind hits the IllegalStateException above.
    this.target = null;

    target.tvScreeningType = null;
    target.tvScreeningTime = null;
    target.mRecyclerView = null;

    // Removing the listeners releases their references to the activity before the view fields are
    // cleared.
    screeningTypeView.setOnClickListener(null);
    screeningTypeView = null;
    screeningTimeView.setOnClickListener(null);
    screeningTimeView = null;
  }
}
