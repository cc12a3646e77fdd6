/*
 * Binds the RecyclerView and NestedRefreshLayout that ReceiveGiftsFragment uses for its gift list,
 * looking each one up by id in the given root view; unbind later sets the fragment's fields back
 * to null.
 */
package com.example.chaoyun.module.live.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class ReceiveGiftsFragment_ViewBinding implements Unbinder {
  public ReceiveGiftsFragment target;

  @UiThread
  public ReceiveGiftsFragment_ViewBinding(ReceiveGiftsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing from common_refresh or has another
    // view type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveGiftsFragment target = this.target;
    // After the first unbind target is null, so calling unbind again throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
  }
}
