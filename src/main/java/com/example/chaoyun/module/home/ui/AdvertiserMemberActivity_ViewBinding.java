/*
 * Connects an AdvertiserMemberActivity's fields to views in its layout, sends clicks on two views
 * to the activity's onClick, and undoes both in unbind. The constructor looks up each required
 * view by id under the source view, casting it to the field's type. It keeps the two clickable
 * views in its own fields so unbind can detach their listeners. unbind is meant to run once; a
 * second call throws because target is already cleared.
 */
package com.example.chaoyun.module.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

public class AdvertiserMemberActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  public AdvertiserMemberActivity target;

  /**
   * Same view as target.tvadPay, kept here so unbind can still remove its click listener after
   * clearing the activity's field.
   */
  public View adPayView;

  /**
   * The agreement view has no field in the activity, so this reference is the only handle for
   * removing its listener.
   */
  public View membershipAgreementView;

  @UiThread
  public AdvertiserMemberActivity_ViewBinding(AdvertiserMemberActivity target) {
    // Uses the window's decor view as the root so ids anywhere in the activity's content can be
    // found. The content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertiserMemberActivity_ViewBinding(final AdvertiserMemberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has another type. A layout change therefore fails here rather than as a later null.
    target.tvExpireTimeTxt = Utils.findRequiredViewAsType(source, R.id.tv_vip_expire_time_txt, "field 'tvExpireTimeTxt'", TextView.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvISggs = Utils.findRequiredViewAsType(source, R.id.tv_is_ggs, "field 'tvISggs'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SelectableRoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivUserLive = Utils.findRequiredViewAsType(source, R.id.iv_user_live, "field 'ivUserLive'", ImageView.class);
    target.rcvAmount = Utils.findRequiredViewAsType(source, R.id.rcv_amount, "field 'rcvAmount'", RecyclerView.class);
    target.rcvPayType = Utils.findRequiredViewAsType(source, R.id.rcv_pay_type, "field 'rcvPayType'", RecyclerView.class);
    View view;
    // Looked up as a plain View first because the same view is both cast into a field and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_ad_pay, "field 'tvadPay' and method 'onClick'");
    target.tvadPay = Utils.castView(view, R.id.tv_ad_pay, "field 'tvadPay'", TextView.class);
    adPayView = view;
    // The debouncing listener drops further taps until the one just handled has finished, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views share onClick, so the activity must tell them apart by the view
        // passed in.
        target.onClick(p0);
      }
    });
    target.llpayType = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'llpayType'", LinearLayout.class);
    target.llPayWay = Utils.findRequiredViewAsType(source, R.id.ll_pay_way, "field 'llPayWay'", LinearLayout.class);
    target.llPayWayNull = Utils.findRequiredViewAsType(source, R.id.ll_pay_way_null, "field 'llPayWayNull'", LinearLayout.class);

    view = Utils.findRequiredView(source, R.id.tv_membership_agreement, "method 'onClick'");
    membershipAgreementView = view;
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
    AdvertiserMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpireTimeTxt = null;
    target.tvTitleCenter = null;
    target.tvISggs = null;
    target.ivHead = null;
    target.tvUserName = null;
    target.ivUserLive = null;
    target.rcvAmount = null;
    target.rcvPayType = null;
    target.tvadPay = null;
    target.llpayType = null;
    target.llPayWay = null;
    target.llPayWayNull = null;

    // Removing the listeners drops the anonymous listeners' references to the activity held by
    // these views.
    adPayView.setOnClickListener(null);
    adPayView = null;
    membershipAgreementView.setOnClickListener(null);
    membershipAgreementView = null;
  }
}
