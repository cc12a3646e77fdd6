/*
 * Binds BillingDetailsActivity's four view fields. The constructor looks up each required id in
 * the source view and casts the result into the target field. unbind clears those fields and the
 * target reference, so a second unbind throws IllegalStateException.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

public class BillingDetailsActivity_ViewBinding implements Unbinder {
  public BillingDetailsActivity target;

  @UiThread
  public BillingDetailsActivity_ViewBinding(BillingDetailsActivity target) {
    // For an activity, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillingDetailsActivity_ViewBinding(BillingDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is absent or the view has a
    // different type.
    target.ivBd = Utils.findRequiredViewAsType(source, R.id.iv_bd, "field 'ivBd'", SelectableRoundedImageView.class);
    target.tvBdName = Utils.findRequiredViewAsType(source, R.id.tv_bd_name, "field 'tvBdName'", TextView.class);
    target.tvBdMoney = Utils.findRequiredViewAsType(source, R.id.tv_bd_money, "field 'tvBdMoney'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillingDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so the null check above catches any later call.
    this.target = null;

    target.ivBd = null;
    target.tvBdName = null;
    target.tvBdMoney = null;
    target.mRecyclerView = null;
  }
}
