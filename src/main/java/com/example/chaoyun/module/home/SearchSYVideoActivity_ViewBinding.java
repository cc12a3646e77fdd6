/*
 * Links SearchSYVideoActivity's status bar, list and refresh layout fields to views in its layout.
 * Clicks on the back arrow, the search bar container and the search text all go to target.onClick.
 * The clicked views are kept in fields so that unbind can remove their listeners and clear the
 * activity's view fields.
 */
package com.example.chaoyun.module.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class SearchSYVideoActivity_ViewBinding implements Unbinder {
  public SearchSYVideoActivity target;

  public View viewArrowLeft;

  public View viewSearchSy;

  public View viewInputSearch;

  @UiThread
  public SearchSYVideoActivity_ViewBinding(SearchSYVideoActivity target) {
    // Uses the window's decor view as the root, so every view id is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchSYVideoActivity_ViewBinding(final SearchSYVideoActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_viewss, "field 'statusBarView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    // findRequiredView throws if the id is absent; the quoted text names the click method in that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_sy_arrow_left, "method 'onClick'");
    viewArrowLeft = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so quick double
    // taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_sy, "method 'onClick'");
    viewSearchSy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_input_search, "method 'onClick'");
    viewInputSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSYVideoActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the click callbacks.
    viewArrowLeft.setOnClickListener(null);
    viewArrowLeft = null;
    viewSearchSy.setOnClickListener(null);
    viewSearchSy = null;
    viewInputSearch.setOnClickListener(null);
    viewInputSearch = null;
  }
}
