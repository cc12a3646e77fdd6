/*
 * Wires QrMeActivity's annotated fields to views in its layout and connects the title-right icon
 * to onViewClicked. The single-argument constructor looks views up under the activity's decor
 * view. Every lookup is a required view, so a missing id fails during binding rather than later.
 * unbind clears each field, detaches the click listener, and can run only once.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

public class QrMeActivity_ViewBinding implements Unbinder {
  public QrMeActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was attached to.
   */
  public View titleRightView;

  @UiThread
  public QrMeActivity_ViewBinding(QrMeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrMeActivity_ViewBinding(final QrMeActivity target, View source) {
    this.target = target;

    View view;
    // This id supplies both a field and a click method, so it is found once as a plain View, cast
    // for the field and then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
    target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    titleRightView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so onViewClicked does not open
    // several save dialogs at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    target.etInputMgcName = Utils.findRequiredViewAsType(source, R.id.et_input_mgc_name, "field 'etInputMgcName'", TextView.class);
    target.ivMgcImg = Utils.findRequiredViewAsType(source, R.id.iv_mgc_img, "field 'ivMgcImg'", SelectableRoundedImageView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.ivGendr = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGendr'", ImageView.class);
    target.llQr = Utils.findRequiredViewAsType(source, R.id.ll_qr, "field 'llQr'", RelativeLayout.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    target.ll_qr_name_v2 = Utils.findRequiredViewAsType(source, R.id.ll_qr_name_v2, "field 'll_qr_name_v2'", LinearLayout.class);
    target.qr_zw = Utils.findRequiredView(source, R.id.qr_zw, "field 'qr_zw'");
    target.qr_zw_v2 = Utils.findRequiredView(source, R.id.qr_zw_v2, "field 'qr_zw_v2'");
    target.iv_mgc_img_v2 = Utils.findRequiredViewAsType(source, R.id.iv_mgc_img_v2, "field 'iv_mgc_img_v2'", SelectableRoundedImageView.class);
    target.et_input_mgc_name_v2 = Utils.findRequiredViewAsType(source, R.id.et_input_mgc_name_v2, "field 'et_input_mgc_name_v2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrMeActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of silently nulling
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleRight = null;
    target.ivQr = null;
    target.etInputMgcName = null;
    target.ivMgcImg = null;
    target.tvRegion = null;
    target.ivGendr = null;
    target.llQr = null;
    target.ll_name = null;
    target.ll_qr_name_v2 = null;
    target.qr_zw = null;
    target.qr_zw_v2 = null;
    target.iv_mgc_img_v2 = null;
    target.et_input_mgc_name_v2 = null;

    // Detaching the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps the activity reachable.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
