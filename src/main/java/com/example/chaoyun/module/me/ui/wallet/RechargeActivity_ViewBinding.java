/*
 * Wires RechargeActivity's amount field, save text and clear icon to their layout views and routes
 * a click on any of them to onViewClicked, in Butter Knife style. Each view is kept in a field
 * here so unbind can later detach its listener, and unbind also nulls the activity's view fields.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.autolayout.BaseTextView;

public class RechargeActivity_ViewBinding implements Unbinder {
  public RechargeActivity target;

  public View etInpuRechargeMoneyView;

  public View saveView;

  public View clearMoneyView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Without an explicit root view, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.et_inpu_recharge_money, "field 'etInpuRechargeMoney' and method 'onViewClicked'");
    target.etInpuRechargeMoney = Utils.castView(view, R.id.et_inpu_recharge_money, "field 'etInpuRechargeMoney'", EditText.class);
    etInpuRechargeMoneyView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted after each click has
    // run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", BaseTextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_con_del_money, "field 'iv_con_del_money' and method 'onViewClicked'");
    target.iv_con_del_money = Utils.castView(view, R.id.iv_con_del_money, "field 'iv_con_del_money'", ImageView.class);
    clearMoneyView = view;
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
    RechargeActivity target = this.target;
    // Calling unbind twice throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInpuRechargeMoney = null;
    target.tvSave = null;
    target.iv_con_del_money = null;

    // Listeners are removed so these views no longer call back into the released activity.
    etInpuRechargeMoneyView.setOnClickListener(null);
    etInpuRechargeMoneyView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    clearMoneyView.setOnClickListener(null);
    clearMoneyView = null;
  }
}
