/*
 * Connects a RealInputDataActivity to its views. It fills six required view fields on the activity
 * and hooks four tappable views to the activity's onViewClicked(View) through debounced listeners.
 * Those four views are remembered here because unbind needs them to remove the listeners after it
 * nulls the activity's fields. The binding must be created after setContentView, and unbind may
 * only be called once.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class RealInputDataActivity_ViewBinding implements Unbinder {
  public RealInputDataActivity target;

  public View selRealDateView;

  public View llZengView;

  public View llFanView;

  public View tvRealNextStepView;

  @UiThread
  public RealInputDataActivity_ViewBinding(RealInputDataActivity target) {
    // The decor view is the search root, so a layout that is not yet set, or that lacks one of the
    // ids, causes an IllegalStateException from the required lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealInputDataActivity_ViewBinding(final RealInputDataActivity target, View source) {
    this.target = target;

    View view;
    target.ivZeng = Utils.findRequiredViewAsType(source, R.id.iv_zeng, "field 'ivZeng'", ImageView.class);
    target.ivFan = Utils.findRequiredViewAsType(source, R.id.iv_fan, "field 'ivFan'", ImageView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.llPictures = Utils.findRequiredViewAsType(source, R.id.ll_pictures, "field 'llPictures'", LinearLayout.class);
    target.etInputIdName = Utils.findRequiredViewAsType(source, R.id.et_input_id_name, "field 'etInputIdName'", EditText.class);
    target.etInputIdNO = Utils.findRequiredViewAsType(source, R.id.et_input_id_no, "field 'etInputIdNO'", EditText.class);
    // The date, front, back and next-step views all share one handler, and it receives the tapped
    // view to tell them apart.
    view = Utils.findRequiredView(source, R.id.ll_sel_real_date, "method 'onViewClicked'");
    selRealDateView = view;
    // A rapid second tap is dropped until the listener re-enables itself, so the handler runs once
    // per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zeng, "method 'onViewClicked'");
    llZengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fan, "method 'onViewClicked'");
    llFanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_real_next_step, "method 'onViewClicked'");
    tvRealNextStepView = view;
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
    RealInputDataActivity target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivZeng = null;
    target.ivFan = null;
    target.llEdit = null;
    target.llPictures = null;
    target.etInputIdName = null;
    target.etInputIdNO = null;

    // Each listener is detached so that the views no longer hold the captured activity.
    selRealDateView.setOnClickListener(null);
    selRealDateView = null;
    llZengView.setOnClickListener(null);
    llZengView = null;
    llFanView.setOnClickListener(null);
    llFanView = null;
    tvRealNextStepView.setOnClickListener(null);
    tvRealNextStepView = null;
  }
}
