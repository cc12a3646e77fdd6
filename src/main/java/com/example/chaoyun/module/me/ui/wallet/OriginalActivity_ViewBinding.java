/*
 * Butter Knife binding for OriginalActivity. The constructor looks up the four bound views and
 * stores them in the activity's fields. It also wires the type and time filter rows to
 * onViewClicked through debounced click listeners. unbind reverses all of this and may be called
 * only once.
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

public class OriginalActivity_ViewBinding implements Unbinder {
  public OriginalActivity target;

  public View viewScreeningType;

  public View viewScreeningTime;

  @UiThread
  public OriginalActivity_ViewBinding(OriginalActivity target) {
    // With no source view given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OriginalActivity_ViewBinding(final OriginalActivity target, View source) {
    this.target = target;

    target.tvOriginalAmount = Utils.findRequiredViewAsType(source, R.id.tv_original_amount, "field 'tvOriginalAmount'", TextView.class);
    target.tvScreeningType = Utils.findRequiredViewAsType(source, R.id.tv_screening_type, "field 'tvScreeningType'", TextView.class);
    target.tvScreeningTime = Utils.findRequiredViewAsType(source, R.id.tv_screening_time, "field 'tvScreeningTime'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", MyRecyclerView.class);
    // The clicked rows are kept in fields so that unbind can remove their listeners.
    viewScreeningType = Utils.findRequiredView(source, R.id.ll_screening_type, "method 'onViewClicked'");
    viewScreeningType.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewScreeningTime = Utils.findRequiredView(source, R.id.ll_screening_time, "method 'onViewClicked'");
    viewScreeningTime.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginalActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOriginalAmount = null;
    target.tvScreeningType = null;
    target.tvScreeningTime = null;
    target.mRecyclerView = null;

    viewScreeningType.setOnClickListener(null);
    viewScreeningType = null;
    viewScreeningTime.setOnClickListener(null);
    viewScreeningTime = null;
  }
}
