/*
 * Wires the activity's views from the layout into its fields and routes clicks on the get-code,
 * area-code and submit views to onViewClicked. Each click goes through a
 * DebouncingOnClickListener. The three clicked views are kept so that unbind can detach their
 * listeners and clear the target's view fields.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class InputVerificationCodeActivity_ViewBinding implements Unbinder {
  public InputVerificationCodeActivity target;

  public View viewAreaCode;

  public View viewSubmit;

  public View viewGetCode;

  @UiThread
  public InputVerificationCodeActivity_ViewBinding(InputVerificationCodeActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputVerificationCodeActivity_ViewBinding(final InputVerificationCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing or the
    // view has the wrong type.
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'etInputCode'", EditText.class);
    // tv_get_code is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_area_code, "method 'onViewClicked'");
    viewAreaCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewSubmit = view;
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
    InputVerificationCodeActivity target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneNumber = null;
    target.tvPhoneTitle = null;
    target.etInputPhone = null;
    target.etInputCode = null;
    target.tvGetCode = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewAreaCode.setOnClickListener(null);
    viewAreaCode = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
