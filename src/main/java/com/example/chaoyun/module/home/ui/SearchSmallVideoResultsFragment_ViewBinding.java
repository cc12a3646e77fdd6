/*
 * Binds the results fragment's grid and refresh layout from the given root view into its fields.
 * Binding fails with an IllegalStateException naming the field when an id is missing or the view
 * has the wrong type. unbind clears both fields and the target, and it throws if called a second
 * time.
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

public class SearchSmallVideoResultsFragment_ViewBinding implements Unbinder {
  public SearchSmallVideoResultsFragment target;

  @UiThread
  public SearchSmallVideoResultsFragment_ViewBinding(SearchSmallVideoResultsFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSmallVideoResultsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind fail at the null check.
    this.target = null;

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
  }
}
