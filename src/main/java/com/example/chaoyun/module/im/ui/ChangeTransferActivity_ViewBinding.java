package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

/**
 * Finds the activity's views by id and wires its click handler; unbind releases them.
 */
public class ChangeTransferActivity_ViewBinding implements Unbinder {
  public ChangeTransferActivity target;

  public View viewTvTransfer;
  public View viewIvConDelChange;
  public View viewAddTransferInstructions;
  public View viewLlPaymentAccount;

  @UiThread
  public ChangeTransferActivity_ViewBinding(ChangeTransferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeTransferActivity_ViewBinding(final ChangeTransferActivity target, View source) {
    this.target = target;

    View view;
    target.ivCtImg = Utils.findRequiredViewAsType(source, R.id.iv_ct_img, "field 'ivCtImg'", SelectableRoundedImageView.class);
    target.tvCtText = Utils.findRequiredViewAsType(source, R.id.tv_ct_text, "field 'tvCtText'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_typs, "field 'ivType'", ImageView.class);
    target.etInputTransferAmount = Utils.findRequiredViewAsType(source, R.id.et_input_transfer_amount, "field 'etInputTransferAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_con_del_change, "field 'iv_con_del_change' and method 'onViewClicked'");
    target.iv_con_del_change = Utils.castView(view, R.id.iv_con_del_change, "field 'iv_con_del_change'", ImageView.class);
    viewIvConDelChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_transfer_instructions, "field 'addTransferInstructions' and method 'onViewClicked'");
    target.addTransferInstructions = Utils.castView(view, R.id.add_transfer_instructions, "field 'addTransferInstructions'", TextView.class);
    viewAddTransferInstructions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInstructions = Utils.findRequiredViewAsType(source, R.id.tv_instructions, "field 'tvInstructions'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max_max, "field 'tvMax'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_payment_account, "field 'll_payment_account' and method 'onViewClicked'");
    target.ll_payment_account = Utils.castView(view, R.id.ll_payment_account, "field 'll_payment_account'", LinearLayout.class);
    viewLlPaymentAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_payment_account = Utils.findRequiredViewAsType(source, R.id.tv_payment_account, "field 'tv_payment_account'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_transfer, "method 'onViewClicked'");
    viewTvTransfer = view;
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
    ChangeTransferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCtImg = null;
    target.tvCtText = null;
    target.ivType = null;
    target.etInputTransferAmount = null;
    target.iv_con_del_change = null;
    target.addTransferInstructions = null;
    target.tvInstructions = null;
    target.tvMax = null;
    target.ll_payment_account = null;
    target.tv_payment_account = null;

    viewTvTransfer.setOnClickListener(null);
    viewTvTransfer = null;
    viewIvConDelChange.setOnClickListener(null);
    viewIvConDelChange = null;
    viewAddTransferInstructions.setOnClickListener(null);
    viewAddTransferInstructions = null;
    viewLlPaymentAccount.setOnClickListener(null);
    viewLlPaymentAccount = null;
  }
}
