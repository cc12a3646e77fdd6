/*
 * Attaches GoodsDialog to its inflated view under ButterKnife's Unbinder contract. The constructor
 * looks up the list and the refresh layout by id and assigns them to the dialog's fields. It also
 * wires the cancel view to GoodsDialog.onClick and keeps that view in view9 so unbind can detach
 * it. unbind clears the bound fields and removes the listener.
 */
package com.example.chaoyun.module.live.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class GoodsDialog_ViewBinding implements Unbinder {
  public GoodsDialog target;

  public View view9;

  @UiThread
  public GoodsDialog_ViewBinding(final GoodsDialog target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    view9 = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    // ButterKnife's debouncing listener drops clicks that follow too closely on a previous one, so
    // a double tap on cancel calls onClick only once.
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDialog target = this.target;
    // unbind works once. A second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into a
    // dialog whose bindings are cleared.
    view9.setOnClickListener(null);
    view9 = null;
  }
}
