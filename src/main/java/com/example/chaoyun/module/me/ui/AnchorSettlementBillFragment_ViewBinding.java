/*
 * Binds the fragment's recycler view and refresh layout from the given root view, each lookup
 * throwing if its id is missing or of the wrong type; unbind nulls both fields and throws when
 * called a second time.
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

public class AnchorSettlementBillFragment_ViewBinding implements Unbinder {
  public AnchorSettlementBillFragment fragment;

  @UiThread
  public AnchorSettlementBillFragment_ViewBinding(AnchorSettlementBillFragment fragment,
      View source) {
    this.fragment = fragment;

    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    fragment.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorSettlementBillFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields so a repeated unbind is caught by the null check.
    this.fragment = null;

    fragment.mRecyclerView = null;
    fragment.mNestedRefreshLayout = null;
  }
}
