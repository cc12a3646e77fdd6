/*
 * Binds WithdrawalSuccessActivityV2's tvWithdrawal field and attaches its return-to-wallet click
 * handler. Construction looks up both views under the source root; unbind clears the field and
 * detaches the listener. unbind may run only once.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class WithdrawalSuccessActivityV2_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  public WithdrawalSuccessActivityV2 target;

  /**
   * Held so unbind can detach the listener set in the constructor.
   */
  public View returnWalletView;

  @UiThread
  public WithdrawalSuccessActivityV2_ViewBinding(WithdrawalSuccessActivityV2 target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalSuccessActivityV2_ViewBinding(final WithdrawalSuccessActivityV2 target,
      View source) {
    this.target = target;

    View view;
    // A missing tv_withdrawal view or one of another type makes construction fail at once.
    target.tvWithdrawal = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal, "field 'tvWithdrawal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_return_wallet, "method 'onViewClicked'");
    returnWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is not used, because the activity's handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalSuccessActivityV2 target = this.target;
    // Target is copied to a local before being nulled, so the field can still be cleared on the
    // activity below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWithdrawal = null;

    // Detaching the listener frees the activity from the view's anonymous click callback.
    returnWalletView.setOnClickListener(null);
    returnWalletView = null;
  }
}
