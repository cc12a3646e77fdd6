/*
 * Attaches AnchorCollectionActivity's recycler and refresh layout fields from the source view.
 * Debounced taps on the return icon go to the activity's no-argument onClick. unbind nulls those
 * fields and detaches the listener, and throws if it is called twice.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class AnchorCollectionActivity_ViewBinding implements Unbinder {
  public AnchorCollectionActivity target;

  /**
   * The return icon has no field in the activity, so this reference is the only way unbind can
   * reach it to remove the listener.
   */
  public View viewIvReturn;

  @UiThread
  public AnchorCollectionActivity_ViewBinding(AnchorCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnchorCollectionActivity_ViewBinding(final AnchorCollectionActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    // A layout without iv_return throws an IllegalStateException here, naming the bound method.
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The click is forwarded without the view, matching the activity's onClick(), which only
        // finishes.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorCollectionActivity target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;

    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
  }
}
