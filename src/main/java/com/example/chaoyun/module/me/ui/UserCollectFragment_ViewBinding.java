/*
 * Connects UserCollectFragment's two view fields to views under a given root and clears them again
 * on unbind.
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

public class UserCollectFragment_ViewBinding implements Unbinder {
  public UserCollectFragment target;

  @UiThread
  public UserCollectFragment_ViewBinding(UserCollectFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has a
    // different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCollectFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
  }
}
