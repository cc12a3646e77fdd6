/*
 * Wires a LiveFinishActivity to its layout: each required view is found in a root view, the typed
 * ones are cast and stored on the activity's fields, and three of them get click listeners that
 * all forward to the activity's single onViewClicked(View). The holder keeps the clicked views so
 * that unbind can later detach their listeners and clear every field it set.
 */
package com.example.chaoyun.module.live.ui;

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

import me.winds.widget.autolayout.AutoConstraintLayout;

public class LiveFinishActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  public LiveFinishActivity target;

  public View viewIvGraphic;

  public View viewAlGraphic;

  public View viewIvLfFinish;

  @UiThread
  public LiveFinishActivity_ViewBinding(LiveFinishActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveFinishActivity_ViewBinding(final LiveFinishActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_graphic, "field 'ivGraphic' and method 'onViewClicked'");
    target.ivGraphic = Utils.castView(view, R.id.iv_graphic, "field 'ivGraphic'", ImageView.class);
    viewIvGraphic = view;
    // The listener passes the clicked view on, so onViewClicked has to switch on its id to tell
    // the three targets apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_graphic, "field 'alGraphic' and method 'onViewClicked'");
    target.alGraphic = Utils.castView(view, R.id.al_graphic, "field 'alGraphic'", AutoConstraintLayout.class);
    viewAlGraphic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_live_time = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tv_live_time'", TextView.class);
    target.tv_gz_number = Utils.findRequiredViewAsType(source, R.id.tv_gz_number, "field 'tv_gz_number'", TextView.class);
    target.tv_zg_number = Utils.findRequiredViewAsType(source, R.id.tv_zg_number, "field 'tv_zg_number'", TextView.class);
    target.tv_gzds_number = Utils.findRequiredViewAsType(source, R.id.tv_gzds_number, "field 'tv_gzds_number'", TextView.class);
    target.ll_grzphf = Utils.findRequiredViewAsType(source, R.id.ll_grzphf, "field 'll_grzphf'", LinearLayout.class);
    // Only a listener is attached here; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_lf_finish, "method 'onViewClicked'");
    viewIvLfFinish = view;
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
    LiveFinishActivity target = this.target;
    // A second unbind call ends here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGraphic = null;
    target.alGraphic = null;
    target.tv_live_time = null;
    target.tv_gz_number = null;
    target.tv_zg_number = null;
    target.tv_gzds_number = null;
    target.ll_grzphf = null;

    // Removing the listeners stops the views from holding references back to the activity.
    viewIvGraphic.setOnClickListener(null);
    viewIvGraphic = null;
    viewAlGraphic.setOnClickListener(null);
    viewAlGraphic = null;
    viewIvLfFinish.setOnClickListener(null);
    viewIvLfFinish = null;
  }
}
