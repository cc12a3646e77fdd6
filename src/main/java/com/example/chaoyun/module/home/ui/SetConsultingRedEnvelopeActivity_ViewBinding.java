/*
 * Binds SetConsultingRedEnvelopeActivity's layout views into its fields with ButterKnife and sends
 * clicks on three text views to the activity's onClick(View). The lookups run once in the
 * constructor and throw if an id is missing or a view has the wrong type. unbind() nulls every
 * bound field and removes the three click listeners kept in this object's View fields. After that
 * the binding cannot be used again.
 */
package com.example.chaoyun.module.home.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.autolayout.BaseTextView;

public class SetConsultingRedEnvelopeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); a second unbind throws because of this.
   */
  public SetConsultingRedEnvelopeActivity target;

  /**
   * Saved only so unbind() can remove its listener.
   */
  public View tvConOrdinaryHongbaoView;

  public View tvInputConRedBaocView;

  public View tvDelConView;

  @UiThread
  public SetConsultingRedEnvelopeActivity_ViewBinding(SetConsultingRedEnvelopeActivity target) {
    // The one-argument form searches from the activity window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetConsultingRedEnvelopeActivity_ViewBinding(final SetConsultingRedEnvelopeActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivPing = Utils.findRequiredViewAsType(source, R.id.iv_ping, "field 'ivPing'", ImageView.class);
    target.tvRedTitle = Utils.findRequiredViewAsType(source, R.id.tv_red_title, "field 'tvRedTitle'", TextView.class);
    target.etInputConRedAmount = Utils.findRequiredViewAsType(source, R.id.et_input_con_red_amount, "field 'etInputConRedAmount'", EditText.class);
    target.tvConRedEnvelope = Utils.findRequiredViewAsType(source, R.id.tv_con_red_envelope, "field 'tvConRedEnvelope'", TextView.class);
    // One lookup serves both the field and the click handler. castView then checks the type, here
    // TextView, and reports a mismatch under the quoted field name.
    view = Utils.findRequiredView(source, R.id.tv_con_ordinary_hongbao, "field 'tvConOrdinaryHongbao' and method 'onClick'");
    target.tvConOrdinaryHongbao = Utils.castView(view, R.id.tv_con_ordinary_hongbao, "field 'tvConOrdinaryHongbao'", TextView.class);
    tvConOrdinaryHongbaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etInputConRedNumber = Utils.findRequiredViewAsType(source, R.id.et_input_con_red_number, "field 'etInputConRedNumber'", EditText.class);
    target.etInputConRedDes = Utils.findRequiredViewAsType(source, R.id.et_input_con_red_des, "field 'etInputConRedDes'", EditText.class);
    target.etInputConTime = Utils.findRequiredViewAsType(source, R.id.et_input_con_time, "field 'etInputConTime'", EditText.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvPayConMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_con_money, "field 'tvPayConMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_input_con_red_baoc, "field 'tvInputConRedBaoc' and method 'onClick'");
    // The layout must hold a BaseTextView at this id, or castView throws.
    target.tvInputConRedBaoc = Utils.castView(view, R.id.tv_input_con_red_baoc, "field 'tvInputConRedBaoc'", BaseTextView.class);
    tvInputConRedBaocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same onClick receives clicks from all three views, so it must tell them apart by the
    // View passed in.
    view = Utils.findRequiredView(source, R.id.tv_del_con, "field 'tv_del_con' and method 'onClick'");
    target.tv_del_con = Utils.castView(view, R.id.tv_del_con, "field 'tv_del_con'", TextView.class);
    tvDelConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetConsultingRedEnvelopeActivity target = this.target;
    // Fails if the bindings were already cleared, so the listener fields below are never used
    // while null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPing = null;
    target.tvRedTitle = null;
    target.etInputConRedAmount = null;
    target.tvConRedEnvelope = null;
    target.tvConOrdinaryHongbao = null;
    target.etInputConRedNumber = null;
    target.etInputConRedDes = null;
    target.etInputConTime = null;
    target.ivType = null;
    target.tvPayConMoney = null;
    target.tvInputConRedBaoc = null;
    target.tv_del_con = null;

    // Removing the listeners breaks the path from each view back to the activity through the
    // anonymous listener classes.
    tvConOrdinaryHongbaoView.setOnClickListener(null);
    tvConOrdinaryHongbaoView = null;
    tvInputConRedBaocView.setOnClickListener(null);
    tvInputConRedBaocView = null;
    tvDelConView.setOnClickListener(null);
    tvDelConView = null;
  }
}
