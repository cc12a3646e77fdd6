/*
 * Wires a RealInputDataActivityV2 to its layout. The constructor looks up six required views into
 * the activity's fields and attaches debounced click listeners to four more views, each of which
 * forwards to the activity's onViewClicked(View). The four clickable views are also kept in this
 * object's fields so unbind can later detach their listeners. Construct it only after the
 * activity's content view is set, and call unbind at most once when the screen is torn down.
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

public class RealInputDataActivityV2_ViewBinding implements Unbinder {
  public RealInputDataActivityV2 target;

  public View selRealDateView;

  public View llZengView;

  public View llFanView;

  public View tvRealNextStepView;

  @UiThread
  public RealInputDataActivityV2_ViewBinding(RealInputDataActivityV2 target) {
    // Searches from the window's decor view, so the layout must already be inflated. Any required
    // id missing from it makes the lookups below throw IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealInputDataActivityV2_ViewBinding(final RealInputDataActivityV2 target, View source) {
    this.target = target;

    View view;
    target.ivZeng = Utils.findRequiredViewAsType(source, R.id.iv_zeng, "field 'ivZeng'", ImageView.class);
    target.ivFan = Utils.findRequiredViewAsType(source, R.id.iv_fan, "field 'ivFan'", ImageView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.llPictures = Utils.findRequiredViewAsType(source, R.id.ll_pictures, "field 'llPictures'", LinearLayout.class);
    target.etInputIdName = Utils.findRequiredViewAsType(source, R.id.et_input_id_name, "field 'etInputIdName'", EditText.class);
    target.etInputIdNO = Utils.findRequiredViewAsType(source, R.id.et_input_id_no, "field 'etInputIdNO'", EditText.class);
    // All four clickable views call the same onViewClicked(View), so the passed view is the only
    // thing that tells them apart.
    view = Utils.findRequiredView(source, R.id.ll_sel_real_date, "method 'onViewClicked'");
    selRealDateView = view;
    // The debouncing listener ignores taps that arrive before it has re-enabled itself after the
    // previous one, so a quick double tap runs the handler once.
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
    RealInputDataActivityV2 target = this.target;
    // this.target is cleared just below, so a second call throws here instead of clearing
    // everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivZeng = null;
    target.ivFan = null;
    target.llEdit = null;
    target.llPictures = null;
    target.etInputIdName = null;
    target.etInputIdNO = null;

    // Removing each listener drops the reference to the activity that the anonymous class
    // captured.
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
