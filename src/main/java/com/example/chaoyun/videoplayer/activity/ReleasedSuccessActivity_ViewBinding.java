/*
 * Binds ReleasedSuccessActivity's description and return views and sends debounced clicks on the
 * return view to onViewClicked. unbind clears both fields and the listener, and it throws if
 * called again.
 */
package com.example.chaoyun.videoplayer.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class ReleasedSuccessActivity_ViewBinding implements Unbinder {
  public ReleasedSuccessActivity target;

  public View returnView;

  @UiThread
  public ReleasedSuccessActivity_ViewBinding(ReleasedSuccessActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleasedSuccessActivity_ViewBinding(final ReleasedSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.tvReleasedDes = Utils.findRequiredViewAsType(source, R.id.vp_tv_released_dex, "field 'tvReleasedDes'", TextView.class);
    // The return view both fills a field and takes the listener, so it is kept in returnView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.vp_tv_return, "field 'vp_tv_return' and method 'onViewClicked'");
    target.vp_tv_return = Utils.castView(view, R.id.vp_tv_return, "field 'vp_tv_return'", TextView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleasedSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReleasedDes = null;
    target.vp_tv_return = null;

    // Removing the listener stops clicks from reaching the activity after unbinding.
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
