/*
 * Connects the activity's view fields to the layout by id and attaches debounced click listeners
 * to the get-code and agree buttons, both forwarding to onViewClicked. Each looked-up view must
 * exist in the given source view, or the lookup fails. unbind clears the fields and listeners and
 * may be called only once.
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

public class BillingBankCardActivity_ViewBinding implements Unbinder {
  public BillingBankCardActivity target;

  public View viewAgreeVerify;

  public View viewGetCode;

  @UiThread
  public BillingBankCardActivity_ViewBinding(BillingBankCardActivity target) {
    // Searches from the activity's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillingBankCardActivity_ViewBinding(final BillingBankCardActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.etInputCardholder = Utils.findRequiredViewAsType(source, R.id.et_input_cardholder, "field 'etInputCardholder'", EditText.class);
    target.etInputBankCardNumber = Utils.findRequiredViewAsType(source, R.id.et_input_bank_card_number, "field 'etInputBankCardNumber'", EditText.class);
    target.etInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_input_phone_number, "field 'etInputPhoneNumber'", EditText.class);
    target.etInputVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_input_verification_code, "field 'etInputVerificationCode'", EditText.class);
    target.etCarId = Utils.findRequiredViewAsType(source, R.id.et_car_id, "field 'etCarId'", EditText.class);
    // The get-code view serves both as the tvGetCode field and as a click target, so it is also
    // kept in viewGetCode, which unbind needs to remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewGetCode = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, which limits
    // double requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree_verify, "method 'onViewClicked'");
    viewAgreeVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillingBankCardActivity target = this.target;
    // A second call finds target null and throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.etInputCardholder = null;
    target.etInputBankCardNumber = null;
    target.etInputPhoneNumber = null;
    target.etInputVerificationCode = null;
    target.etCarId = null;
    target.tvGetCode = null;

    // The listeners are removed so the views no longer hold a reference to the activity after
    // unbinding.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewAgreeVerify.setOnClickListener(null);
    viewAgreeVerify = null;
  }
}
