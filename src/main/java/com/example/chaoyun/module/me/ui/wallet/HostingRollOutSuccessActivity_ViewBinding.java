/*
 * Binds the single tv_return_wallet view of the success layout to
 * HostingRollOutSuccessActivity.onViewClicked through a debouncing listener. The view is kept so
 * unbind can remove that listener; unbind also clears the target and throws if it is called a
 * second time.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class HostingRollOutSuccessActivity_ViewBinding implements Unbinder {
  public HostingRollOutSuccessActivity target;

  public View tvReturnWalletView;

  @UiThread
  public HostingRollOutSuccessActivity_ViewBinding(HostingRollOutSuccessActivity target) {
    // Looks the view up from the activity's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostingRollOutSuccessActivity_ViewBinding(final HostingRollOutSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_return_wallet, "method 'onViewClicked'");
    tvReturnWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards without the view, because the target's handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HostingRollOutSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    tvReturnWalletView.setOnClickListener(null);
    tvReturnWalletView = null;
  }
}
