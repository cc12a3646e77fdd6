/*
 * Generated view binder: the constructor looks up the RecyclerView and the NestedRefreshLayout in
 * the inflated view and stores them in the fragment's fields, requiring both ids to be present
 * with the right types. unbind nulls those fields and drops the target.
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

public class AnchorShowcaseFragment_ViewBinding implements Unbinder {
    public AnchorShowcaseFragment target;

    @UiThread
    public AnchorShowcaseFragment_ViewBinding(AnchorShowcaseFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnchorShowcaseFragment target = this.target;
        // A second unbind finds target already null and throws, so unbind can run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mNestedRefreshLayout = null;
    }
}
