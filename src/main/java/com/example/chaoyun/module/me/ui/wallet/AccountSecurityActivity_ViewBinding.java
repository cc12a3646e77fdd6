/*
 * Connects AccountSecurityActivity to its layout. The constructor finds each required view, stores
 * the ones the activity declares as fields, and attaches click listeners that forward to
 * onViewClicked. It keeps its own references to the three clickable rows so that unbind can detach
 * their listeners, then clears both the activity's fields and its own.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  public AccountSecurityActivity target;

  public View viewPayPassword;

  public View viewCancellationAccount;

  public View viewLoginPassword;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole content of the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    target.tvLoginPasswordType = Utils.findRequiredViewAsType(source, R.id.tv_login_password_type, "field 'tvLoginPasswordType'", TextView.class);
    target.tvPayPasswordType = Utils.findRequiredViewAsType(source, R.id.tv_pay_password_type, "field 'tvPayPasswordType'", TextView.class);
    // The pay password row is both a field and a click target, so one lookup serves both roles.
    view = Utils.findRequiredView(source, R.id.ll_pay_password, "field 'llPayPassword' and method 'onViewClicked'");
    target.llPayPassword = Utils.castView(view, R.id.ll_pay_password, "field 'llPayPassword'", LinearLayout.class);
    viewPayPassword = view;
    // The debouncing listener ignores repeated clicks in quick succession, which keeps a fast
    // double tap from starting the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancellation_account, "field 'llCancellationAccount' and method 'onViewClicked'");
    target.llCancellationAccount = Utils.castView(view, R.id.ll_cancellation_account, "field 'llCancellationAccount'", LinearLayout.class);
    viewCancellationAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The login password row has no field in the activity, so it is looked up only to attach the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ll_login_password, "method 'onViewClicked'");
    viewLoginPassword = view;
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
    AccountSecurityActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginPasswordType = null;
    target.tvPayPasswordType = null;
    target.llPayPassword = null;
    target.llCancellationAccount = null;

    // Removing the listeners stops the views from holding references back to the activity after
    // unbinding.
    viewPayPassword.setOnClickListener(null);
    viewPayPassword = null;
    viewCancellationAccount.setOnClickListener(null);
    viewCancellationAccount = null;
    viewLoginPassword.setOnClickListener(null);
    viewLoginPassword = null;
  }
}
