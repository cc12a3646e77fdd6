/*
 * Binds RecommendedFragmentV2's RecyclerView and NestedRefreshLayout fields to views found by id
 * under the given root view, and clears them again in unbind. The constructor throws if either
 * view is missing or has the wrong type.
 */
package com.example.chaoyun.module.found.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class RecommendedFragmentV2_ViewBinding implements Unbinder {
    public RecommendedFragmentV2 target;

    @UiThread
    public RecommendedFragmentV2_ViewBinding(RecommendedFragmentV2 target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendedFragmentV2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call fail with IllegalStateException instead
        // of running twice.
        this.target = null;

        target.mRecyclerView = null;
        target.mNestedRefreshLayout = null;
    }
}
