/*
 * Binds FoundActivity's rl_found FrameLayout by id and clears it on unbind, which throws
 * IllegalStateException if called a second time.
 */
package com.example.chaoyun.module.found.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class FoundActivity_ViewBinding implements Unbinder {
  public FoundActivity target;

  @UiThread
  public FoundActivity_ViewBinding(FoundActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoundActivity_ViewBinding(FoundActivity target, View source) {
    this.target = target;

    // Throws, naming rl_found, if the view is missing or is not a FrameLayout.
    target.rl_found = Utils.findRequiredViewAsType(source, R.id.rl_found, "field 'rl_found'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_found = null;
  }
}
