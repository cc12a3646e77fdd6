/*
 * Binds OpenSuccessActivity's message TextView and the tv_return_wallet click to onViewClicked,
 * and clears both in unbind.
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

public class OpenSuccessActivity_ViewBinding implements Unbinder {
  public OpenSuccessActivity target;

  public View viewReturnWallet;

  @UiThread
  public OpenSuccessActivity_ViewBinding(OpenSuccessActivity target) {
    // With only the activity given, the window's decor view is used as the root to search for ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenSuccessActivity_ViewBinding(final OpenSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.tv_open_success = Utils.findRequiredViewAsType(source, R.id.tv_open_success, "field 'tv_open_success'", TextView.class);
    // This throws if tv_return_wallet is absent, because the binding needs that view to attach the
    // click handler.
    view = Utils.findRequiredView(source, R.id.tv_return_wallet, "method 'onViewClicked'");
    viewReturnWallet = view;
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
    OpenSuccessActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_open_success = null;

    // Clearing the listener stops the button from keeping the finished activity reachable.
    viewReturnWallet.setOnClickListener(null);
    viewReturnWallet = null;
  }
}
