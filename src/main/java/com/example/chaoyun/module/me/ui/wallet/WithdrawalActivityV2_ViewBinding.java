/*
 * Binds WithdrawalActivityV2's views. The one-argument constructor searches the activity's window
 * decor view, while the other searches any root it is given. Five views are stored in the
 * activity's fields. Four clickable views (money input, account selector, withdraw button and
 * withdraw-all) all pass their taps to the activity's one onViewClicked, which must tell them
 * apart by view. The clickable views are also kept on this binding so unbind can detach their
 * listeners; unbind then clears the activity fields and refuses a second call.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class WithdrawalActivityV2_ViewBinding implements Unbinder {
  public WithdrawalActivityV2 target;

  public View withdrawalMoneyView;

  public View selectedAccountView;

  public View withdrawalView;

  public View allWithdrawalView;

  @UiThread
  public WithdrawalActivityV2_ViewBinding(WithdrawalActivityV2 target) {
    // The decor view covers the whole window, so the activity's content view has to be set before
    // this runs or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalActivityV2_ViewBinding(final WithdrawalActivityV2 target, View source) {
    this.target = target;

    View view;
    target.ivAccount = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'ivAccount'", ImageView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    // The money input is both a field and a click target, so it is found once as a plain View and
    // then cast to EditText; the description names both uses so a failed lookup says which binding
    // needed it.
    view = Utils.findRequiredView(source, R.id.et_withdrawal_money, "field 'etWithdrawalMoney' and method 'onViewClicked'");
    target.etWithdrawalMoney = Utils.castView(view, R.id.et_withdrawal_money, "field 'etWithdrawalMoney'", EditText.class);
    withdrawalMoneyView = view;
    // ButterKnife's DebouncingOnClickListener drops a tap that arrives before the previous one has
    // been handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRemainingBalance = Utils.findRequiredViewAsType(source, R.id.tv_remaining_balance, "field 'tvRemainingBalance'", TextView.class);
    target.tvPoundage = Utils.findRequiredViewAsType(source, R.id.tv_poundage, "field 'tvPoundage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_selected_account, "method 'onViewClicked'");
    selectedAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdrawal, "method 'onViewClicked'");
    withdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_withdrawal, "method 'onViewClicked'");
    allWithdrawalView = view;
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
    WithdrawalActivityV2 target = this.target;
    // Clearing target first makes unbind one-shot; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAccount = null;
    target.tvAccount = null;
    target.etWithdrawalMoney = null;
    target.tvRemainingBalance = null;
    target.tvPoundage = null;

    // Only the views that got listeners are kept here; the display-only fields above need nothing
    // but nulling.
    withdrawalMoneyView.setOnClickListener(null);
    withdrawalMoneyView = null;
    selectedAccountView.setOnClickListener(null);
    selectedAccountView = null;
    withdrawalView.setOnClickListener(null);
    withdrawalView = null;
    allWithdrawalView.setOnClickListener(null);
    allWithdrawalView = null;
  }
}
