/*
 * Fills the two view fields of NearFragment from the inflated layout and clears them on unbind.
 * findRequiredViewAsType fails with a message naming the field when the id is absent or the view
 * has another type. unbind may run only once, because it nulls target first and a second call
 * throws IllegalStateException.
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

public class NearFragment_ViewBinding implements Unbinder {
    public NearFragment target;

    @UiThread
    public NearFragment_ViewBinding(NearFragment target, View source) {
        this.target = target;

        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NearFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNestedRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
