/*
 * Attaches WithdrawalSuccessActivity's return-to-wallet click handler and detaches it again in
 * unbind. This binding injects no fields, only the one click target.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class WithdrawalSuccessActivity_ViewBinding implements Unbinder {
  public WithdrawalSuccessActivity target;

  /**
   * Held so unbind can detach the listener.
   */
  public View returnWalletView;

  @UiThread
  public WithdrawalSuccessActivity_ViewBinding(WithdrawalSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalSuccessActivity_ViewBinding(final WithdrawalSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Construction fails if tv_return_wallet is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_return_wallet, "method 'onViewClicked'");
    returnWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // No local copy of target is taken because there are no activity fields to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    returnWalletView.setOnClickListener(null);
    returnWalletView = null;
  }
}
