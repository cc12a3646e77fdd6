/*
 * Binds RealShowDataActivity's four display text views from its layout and clears them again in
 * unbind. There are no click handlers, so unbinding only nulls the fields.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class RealShowDataActivity_ViewBinding implements Unbinder {
  public RealShowDataActivity target;

  @UiThread
  public RealShowDataActivity_ViewBinding(RealShowDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealShowDataActivity_ViewBinding(RealShowDataActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view is not a TextView,
    // and names the field in the message.
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.tvRealType = Utils.findRequiredViewAsType(source, R.id.tv_real_type, "field 'tvRealType'", TextView.class);
    target.tvRealCarId = Utils.findRequiredViewAsType(source, R.id.tv_real_car_id, "field 'tvRealCarId'", TextView.class);
    target.tvRealZp = Utils.findRequiredViewAsType(source, R.id.tv_real_zp, "field 'tvRealZp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealShowDataActivity target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRealName = null;
    target.tvRealType = null;
    target.tvRealCarId = null;
    target.tvRealZp = null;
  }
}
