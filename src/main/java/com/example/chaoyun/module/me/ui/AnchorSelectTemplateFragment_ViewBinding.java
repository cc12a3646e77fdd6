/*
 * Binds the fragment's RecyclerView and NestedRefreshLayout fields from the inflated view in the
 * constructor, and clears them in unbind, which may run only once.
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

public class AnchorSelectTemplateFragment_ViewBinding implements Unbinder {
    public AnchorSelectTemplateFragment target;

    @UiThread
    public AnchorSelectTemplateFragment_ViewBinding(AnchorSelectTemplateFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if either id is missing from the layout or has a different
        // type, so the layout must contain both views.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnchorSelectTemplateFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first, so a second unbind reaches the exception above instead of
            // clearing the fields twice.
            this.target = null;
            target.mRecyclerView = null;
            target.mNestedRefreshLayout = null;
        }
    }
}
