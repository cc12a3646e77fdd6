/*
 * Binds clicks on two views of CancellationAccountActivity to its onViewClicked, which tells them
 * apart by view id. No activity fields are assigned here, so the views are kept in this object
 * only so that unbind can detach their listeners. A lookup throws if either id is missing from the
 * layout, and a second call to unbind throws.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class CancellationAccountActivity_ViewBinding implements Unbinder {
  public CancellationAccountActivity target;

  public View viewZhuxiao;

  public View viewZhuxiaoxieyi;

  @UiThread
  public CancellationAccountActivity_ViewBinding(CancellationAccountActivity target) {
    // Searches from the decor view, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancellationAccountActivity_ViewBinding(final CancellationAccountActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_zhuxiao, "method 'onViewClicked'");
    viewZhuxiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhuxiaoxieyi, "method 'onViewClicked'");
    viewZhuxiaoxieyi = view;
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
    CancellationAccountActivity target = this.target;
    // target is nulled on the first call, which is what makes a repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewZhuxiao.setOnClickListener(null);
    viewZhuxiao = null;
    viewZhuxiaoxieyi.setOnClickListener(null);
    viewZhuxiaoxieyi = null;
  }
}
