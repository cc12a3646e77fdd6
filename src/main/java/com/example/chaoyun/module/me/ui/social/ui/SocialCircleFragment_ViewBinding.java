/*
 * Looks up the fragment's RecyclerView and NestedRefreshLayout under the given root view and
 * stores them in its fields, and unbind nulls them again. No click listeners are set, so no views
 * are held. The only constructor needs the fragment's inflated root passed in.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class SocialCircleFragment_ViewBinding implements Unbinder {
    public SocialCircleFragment target;

    @UiThread
    public SocialCircleFragment_ViewBinding(SocialCircleFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SocialCircleFragment target = this.target;
        // A second unbind throws here rather than touching a fragment whose bindings are already
        // gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mNestedRefreshLayout = null;
    }
}
