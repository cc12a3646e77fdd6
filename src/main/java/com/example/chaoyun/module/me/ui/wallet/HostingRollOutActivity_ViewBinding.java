/*
 * Connects the views of the roll-out layout to HostingRollOutActivity's fields and routes taps on
 * tv_all and tv_confirm_transfer to its onViewClicked. The constructor looks up six views by id,
 * failing through Utils when one is missing or of the wrong type, and keeps the two clickable
 * views so unbind can detach their listeners. unbind clears the target's fields and those
 * listeners, and throws if it is called a second time.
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

import me.winds.widget.autolayout.BaseTextView;

public class HostingRollOutActivity_ViewBinding implements Unbinder {
  public HostingRollOutActivity target;

  public View tvAllView;
  public View tvConfirmTransferView;

  @UiThread
  public HostingRollOutActivity_ViewBinding(HostingRollOutActivity target) {
    // Uses the activity's decor view as the root for every lookup, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostingRollOutActivity_ViewBinding(final HostingRollOutActivity target, View source) {
    this.target = target;

    View view;
    target.etInputNumber = Utils.findRequiredViewAsType(source, R.id.et_input_number, "field 'etInputNumber'", EditText.class);
    target.tvMostConvertible = Utils.findRequiredViewAsType(source, R.id.tv_most_convertible, "field 'tvMostConvertible'", BaseTextView.class);
    target.tvServiceRate = Utils.findRequiredViewAsType(source, R.id.tv_service_rate, "field 'tvServiceRate'", TextView.class);
    target.tvActualTransfer = Utils.findRequiredViewAsType(source, R.id.tv_actual_transfer, "field 'tvActualTransfer'", BaseTextView.class);
    target.tvPassFeeText = Utils.findRequiredViewAsType(source, R.id.tv_pass_fee_text, "field 'tvPassFeeText'", TextView.class);
    target.tvPassFee = Utils.findRequiredViewAsType(source, R.id.tv_pass_fee, "field 'tvPassFee'", BaseTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
    tvAllView = view;
    // DebouncingOnClickListener drops taps that arrive before the next frame after one was
    // handled, so a quick double tap on confirm reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_transfer, "method 'onViewClicked'");
    tvConfirmTransferView = view;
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
    HostingRollOutActivity target = this.target;
    // The target is nulled first, so a second call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputNumber = null;
    target.tvMostConvertible = null;
    target.tvServiceRate = null;
    target.tvActualTransfer = null;
    target.tvPassFeeText = null;
    target.tvPassFee = null;

    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvConfirmTransferView.setOnClickListener(null);
    tvConfirmTransferView = null;
  }
}
