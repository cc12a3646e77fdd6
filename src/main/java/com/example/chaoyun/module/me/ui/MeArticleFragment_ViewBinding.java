/*
 * Assigns the fragment's mRecyclerView from the inflated view and clears it again on unbind, so
 * the fragment holds no view after unbinding.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class MeArticleFragment_ViewBinding implements Unbinder {
    public MeArticleFragment target;

    @UiThread
    public MeArticleFragment_ViewBinding(MeArticleFragment target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MeArticleFragment target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
