/*
 * Binds UserHomeActivity's status bar view and routes clicks on the back icon to onViewClicked;
 * unbind undoes both.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class UserHomeActivity_ViewBinding implements Unbinder {
  public UserHomeActivity target;

  public View titleLeftView;

  @UiThread
  public UserHomeActivity_ViewBinding(UserHomeActivity target) {
    // With no explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserHomeActivity_ViewBinding(final UserHomeActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_views, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.iv_title_lefts, "method 'onViewClicked'");
    titleLeftView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so finish is not
    // triggered twice by a double tap.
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
    UserHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;

    // The listener is removed before the reference is dropped, so the view no longer holds a
    // reference to the activity through it.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
