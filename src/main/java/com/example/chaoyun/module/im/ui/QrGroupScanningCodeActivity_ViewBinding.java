/*
 * Binds ten views from QrGroupScanningCodeActivity's layout into its fields, using the window's
 * decor view as the root when none is given. No click listeners are set here, because the activity
 * sets its own listener on tv_save. unbind nulls every field and throws IllegalStateException on a
 * second call, because the activity reference is cleared on the first.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class QrGroupScanningCodeActivity_ViewBinding implements Unbinder {
  public QrGroupScanningCodeActivity activity;

  @UiThread
  public QrGroupScanningCodeActivity_ViewBinding(QrGroupScanningCodeActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public QrGroupScanningCodeActivity_ViewBinding(QrGroupScanningCodeActivity activity, View view) {
    this.activity = activity;

    activity.tv_title_center = Utils.findRequiredViewAsType(view, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
    activity.tv_qr_no = Utils.findRequiredViewAsType(view, R.id.tv_qr_no, "field 'tv_qr_no'", TextView.class);
    activity.iv_qgac = Utils.findRequiredViewAsType(view, R.id.iv_qgac, "field 'iv_qgac'", ImageView.class);
    activity.tv_group_name = Utils.findRequiredViewAsType(view, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    activity.tv_group_number = Utils.findRequiredViewAsType(view, R.id.tv_group_number, "field 'tv_group_number'", TextView.class);
    // The field is a plain View, so no type cast is needed, only the lookup.
    activity.view_qgsc_line = Utils.findRequiredView(view, R.id.view_qgsc_line, "field 'view_qgsc_line'");
    activity.tv_save = Utils.findRequiredViewAsType(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    activity.ll_qgsc_top = Utils.findRequiredViewAsType(view, R.id.ll_qgsc_top, "field 'll_qgsc_top'", LinearLayout.class);
    activity.ll_qgsc_empty = Utils.findRequiredViewAsType(view, R.id.ll_qgsc_empty, "field 'll_qgsc_empty'", LinearLayout.class);
    activity.tv_qr_group_close = Utils.findRequiredViewAsType(view, R.id.tv_qr_group_close, "field 'tv_qr_group_close'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrGroupScanningCodeActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that the null check above catches any repeat call.
    this.activity = null;

    activity.tv_title_center = null;
    activity.tv_qr_no = null;
    activity.iv_qgac = null;
    activity.tv_group_name = null;
    activity.tv_group_number = null;
    activity.view_qgsc_line = null;
    activity.tv_save = null;
    activity.ll_qgsc_top = null;
    activity.ll_qgsc_empty = null;
    activity.tv_qr_group_close = null;
  }
}
