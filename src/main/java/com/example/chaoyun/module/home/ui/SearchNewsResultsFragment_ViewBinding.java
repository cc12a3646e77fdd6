/*
 * Fills the list and refresh-layout fields of a SearchNewsResultsFragment from the views under a
 * given root view, and nulls both fields again when unbind is called.
 */
package com.example.chaoyun.module.home.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class SearchNewsResultsFragment_ViewBinding implements Unbinder {
  public SearchNewsResultsFragment target;

  @UiThread
  public SearchNewsResultsFragment_ViewBinding(SearchNewsResultsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is of another
    // class, and the quoted string names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchNewsResultsFragment target = this.target;
    // Unbinding works once only, because the first call nulls target and any later call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
  }
}
