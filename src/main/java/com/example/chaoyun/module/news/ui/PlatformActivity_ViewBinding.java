/*
 * Connects PlatformActivity's bound view fields and its click handler to views found under a root
 * view, and removes those links again in unbind. Each of the three clickable views gets a
 * debouncing listener that forwards to onViewClicked, which then switches on the view id. Every
 * lookup is required and fails if its id is absent, so the layout must already be set when the
 * constructor runs.
 */
package com.example.chaoyun.module.news.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class PlatformActivity_ViewBinding implements Unbinder {
  public PlatformActivity target;

  public View addFocusedView;
  public View tvFocusedView;
  public View tvEnterView;

  @UiThread
  public PlatformActivity_ViewBinding(PlatformActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlatformActivity_ViewBinding(final PlatformActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_add_focused, "field 'llAddFocused' and method 'onViewClicked'");
    target.llAddFocused = Utils.castView(view, R.id.ll_add_focused, "field 'llAddFocused'", LinearLayout.class);
    addFocusedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_focused, "field 'tvFocused' and method 'onViewClicked'");
    target.tvFocused = Utils.castView(view, R.id.tv_focused, "field 'tvFocused'", TextView.class);
    tvFocusedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.iv_pb = Utils.findRequiredViewAsType(source, R.id.iv_pb, "field 'iv_pb'", ImageView.class);
    target.llPBottom = Utils.findRequiredViewAsType(source, R.id.ll_p_bottom, "field 'llPBottom'", LinearLayout.class);
    // tv_enter has no field, only the click method, so this view is kept solely to detach its
    // listener later.
    view = Utils.findRequiredView(source, R.id.tv_enter, "method 'onViewClicked'");
    tvEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformActivity target = this.target;
    // A second unbind call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAddFocused = null;
    target.mRecyclerView = null;
    target.tvFocused = null;
    target.mNestedRefreshLayout = null;
    target.iv_pb = null;
    target.llPBottom = null;

    // Listeners are cleared before the references are dropped, so the detached views no longer
    // call into the released activity.
    addFocusedView.setOnClickListener(null);
    addFocusedView = null;
    tvFocusedView.setOnClickListener(null);
    tvFocusedView = null;
    tvEnterView.setOnClickListener(null);
    tvEnterView = null;
  }
}
