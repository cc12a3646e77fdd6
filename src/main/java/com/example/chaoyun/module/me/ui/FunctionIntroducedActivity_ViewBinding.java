/*
 * Binds a FunctionIntroducedActivity's RecyclerView and NestedRefreshLayout from a view tree into
 * its fields and clears them on unbind. The one-argument constructor searches the window's decor
 * view, so it must run after the activity has set its content view. unbind works once; a second
 * call throws IllegalStateException because target is already null.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class FunctionIntroducedActivity_ViewBinding implements Unbinder {
  public FunctionIntroducedActivity target;

  @UiThread
  public FunctionIntroducedActivity_ViewBinding(FunctionIntroducedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionIntroducedActivity_ViewBinding(FunctionIntroducedActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class, and the
    // quoted text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionIntroducedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
  }
}
