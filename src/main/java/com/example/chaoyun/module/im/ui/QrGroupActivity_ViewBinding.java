/*
 * Butter Knife-style binder that looks up the views of QrGroupActivity's layout, stores them in
 * the activity's fields and sends clicks on five of them to the activity's single onViewClicked
 * handler. The constructor does all the lookups and listener wiring at once. Each clickable view
 * is also kept in a field of this binder so that unbind can detach its listener later. unbind may
 * run only once: the activity reference acts as the bound flag.
 */
package com.example.chaoyun.module.im.ui;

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

import me.winds.widget.autolayout.AutoConstraintLayout;

public class QrGroupActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind checks it to reject a second call.
   */
  public QrGroupActivity activity;

  /**
   * These view fields exist so unbind can remove the click listeners. Two of them, for
   * iv_title_right and tv_save, have no matching field on the activity.
   */
  public View alGraphicView;

  public View ivGraphicView;

  public View tvShareQrView;

  public View ivTitleRightView;

  public View tvSaveView;

  @UiThread
  public QrGroupActivity_ViewBinding(QrGroupActivity activity) {
    // With no root view given, the whole window's decor view is searched, so the ids must be in
    // the activity's content.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public QrGroupActivity_ViewBinding(final QrGroupActivity activity, View view) {
    this.activity = activity;

    activity.ivMgcImg = Utils.findRequiredViewAsType(view, R.id.iv_mgc_img, "field 'ivMgcImg'", ImageView.class);
    activity.ivQr = Utils.findRequiredViewAsType(view, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    activity.etInputMgcName = Utils.findRequiredViewAsType(view, R.id.et_input_mgc_name, "field 'etInputMgcName'", TextView.class);
    activity.tvCodeWill = Utils.findRequiredViewAsType(view, R.id.tv_code_will, "field 'tvCodeWill'", TextView.class);
    activity.llQr = Utils.findRequiredViewAsType(view, R.id.ll_qr, "field 'llQr'", LinearLayout.class);
    // Looked up once as a plain View. castView then type-checks the same instance for the activity
    // field, and the listener goes on that instance. The description text names both uses so that
    // a missing id can be traced.
    View view1 = Utils.findRequiredView(view, R.id.al_graphic, "field 'alGraphic' and method 'onViewClicked'");
    activity.alGraphic = Utils.castView(view1, R.id.al_graphic, "field 'alGraphic'", AutoConstraintLayout.class);
    alGraphicView = view1;
    // The debouncing listener drops rapid repeat clicks before they reach the activity.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, so onViewClicked must branch on the id of the
        // view it is given.
        activity.onViewClicked(p0);
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.iv_graphic, "field 'ivGraphic' and method 'onViewClicked'");
    activity.ivGraphic = Utils.castView(view2, R.id.iv_graphic, "field 'ivGraphic'", ImageView.class);
    ivGraphicView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.tv_share_qr, "field 'tv_share_qr' and method 'onViewClicked'");
    activity.tv_share_qr = Utils.castView(view3, R.id.tv_share_qr, "field 'tv_share_qr'", TextView.class);
    tvShareQrView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.rl_qr_group_top = Utils.findRequiredViewAsType(view, R.id.rl_qr_group_top, "field 'rl_qr_group_top'", RelativeLayout.class);
    activity.ll_qr_group_btm = Utils.findRequiredViewAsType(view, R.id.ll_qr_group_btm, "field 'll_qr_group_btm'", LinearLayout.class);
    activity.tv_close_qr = Utils.findRequiredViewAsType(view, R.id.tv_close_qr, "field 'tv_close_qr'", TextView.class);
    // Bound only for clicks, so no activity field is set and the description names just the
    // method.
    View view4 = Utils.findRequiredView(view, R.id.iv_title_right, "method 'onViewClicked'");
    ivTitleRightView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    View view5 = Utils.findRequiredView(view, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrGroupActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that a repeat call fails at the check above instead of running again.
    this.activity = null;

    activity.ivMgcImg = null;
    activity.ivQr = null;
    activity.etInputMgcName = null;
    activity.tvCodeWill = null;
    activity.llQr = null;
    activity.alGraphic = null;
    activity.ivGraphic = null;
    activity.tv_share_qr = null;
    activity.rl_qr_group_top = null;
    activity.ll_qr_group_btm = null;
    activity.tv_close_qr = null;

    // Each anonymous listener captures the activity. Removing it stops the views from keeping the
    // activity reachable after unbind.
    alGraphicView.setOnClickListener(null);
    alGraphicView = null;
    ivGraphicView.setOnClickListener(null);
    ivGraphicView = null;
    tvShareQrView.setOnClickListener(null);
    tvShareQrView = null;
    ivTitleRightView.setOnClickListener(null);
    ivTitleRightView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
