/*
 * Binds the fragment's RecyclerView and NestedRefreshLayout fields to their views in the given
 * root, and clears both on unbind. Unbind may run once per binding.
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

public class AnchorLikeOrCollectFragment_ViewBinding implements Unbinder {
  public AnchorLikeOrCollectFragment fragment;

  @UiThread
  public AnchorLikeOrCollectFragment_ViewBinding(AnchorLikeOrCollectFragment fragment,
      View source) {
    this.fragment = fragment;

    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    fragment.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorLikeOrCollectFragment target = this.fragment;
    // A second unbind call throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later call hit the guard above.
    this.fragment = null;

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
  }
}
