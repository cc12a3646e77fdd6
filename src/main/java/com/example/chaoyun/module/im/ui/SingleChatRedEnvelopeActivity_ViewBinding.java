/*
 * Binds SingleChatRedEnvelopeActivity's views with Butter Knife. Four views (the amount and
 * description inputs, tvInputRedBaoc and the payment-account row) are stored in activity fields
 * and given debouncing click listeners. All four listeners call the same onViewClicked(View), so
 * that method tells them apart by the view passed in. The other five text views are only stored.
 * unbind nulls every field, detaches the four listeners, and throws if it is called a second time.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.autolayout.BaseTextView;

public class SingleChatRedEnvelopeActivity_ViewBinding implements Unbinder {
  public SingleChatRedEnvelopeActivity target;

  public View viewInputAmount;

  public View viewInputDes;

  public View viewInputRedBaoc;

  public View viewPaymentAccount;

  @UiThread
  public SingleChatRedEnvelopeActivity_ViewBinding(SingleChatRedEnvelopeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleChatRedEnvelopeActivity_ViewBinding(final SingleChatRedEnvelopeActivity target,
      View source) {
    this.target = target;

    View view;
    // Clickable views are first found as plain Views so a listener can be attached, then castView
    // checks the type and stores the typed field.
    view = Utils.findRequiredView(source, R.id.et_input_amount, "field 'etInputAmount' and method 'onViewClicked'");
    target.etInputAmount = Utils.castView(view, R.id.et_input_amount, "field 'etInputAmount'", EditText.class);
    // Each listener view is kept in its own field because unbind needs it to detach the listener
    // after the activity fields are cleared.
    viewInputAmount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so the shared handler can branch on it.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_input_des, "field 'etInputDes' and method 'onViewClicked'");
    target.etInputDes = Utils.castView(view, R.id.et_input_des, "field 'etInputDes'", EditText.class);
    viewInputDes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvAllAmount = Utils.findRequiredViewAsType(source, R.id.tv_all_amount, "field 'tvAllAmount'", TextView.class);
    // The tvMax field is bound to the view with id tv_max_max.
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max_max, "field 'tvMax'", TextView.class);
    target.tvAmountDe = Utils.findRequiredViewAsType(source, R.id.tv_amount_de, "field 'tvAmountDe'", TextView.class);
    target.tvYuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'tvYuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_input_red_baoc, "field 'tvInputRedBaoc' and method 'onViewClicked'");
    target.tvInputRedBaoc = Utils.castView(view, R.id.tv_input_red_baoc, "field 'tvInputRedBaoc'", BaseTextView.class);
    viewInputRedBaoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_payment_account, "field 'll_payment_account' and method 'onViewClicked'");
    target.ll_payment_account = Utils.castView(view, R.id.ll_payment_account, "field 'll_payment_account'", LinearLayout.class);
    viewPaymentAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_payment_account = Utils.findRequiredViewAsType(source, R.id.tv_payment_account, "field 'tv_payment_account'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleChatRedEnvelopeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, so a repeated unbind fails the check above.
    this.target = null;

    target.etInputAmount = null;
    target.etInputDes = null;
    target.tvUnit = null;
    target.tvAllAmount = null;
    target.tvMax = null;
    target.tvAmountDe = null;
    target.tvYuan = null;
    target.tvInputRedBaoc = null;
    target.ll_payment_account = null;
    target.tv_payment_account = null;

    // Listeners are removed through the saved views, since the activity's own fields have already
    // been set to null.
    viewInputAmount.setOnClickListener(null);
    viewInputAmount = null;
    viewInputDes.setOnClickListener(null);
    viewInputDes = null;
    viewInputRedBaoc.setOnClickListener(null);
    viewInputRedBaoc = null;
    viewPaymentAccount.setOnClickListener(null);
    viewPaymentAccount = null;
  }
}
