/*
 * Assigns OtherSocialCircleVideoFragment's recycler view from the given root view and clears it on
 * unbind; a second unbind throws because the first sets target to null.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class OtherSocialCircleVideoFragment_ViewBinding implements Unbinder {
    public OtherSocialCircleVideoFragment target;

    @UiThread
    public OtherSocialCircleVideoFragment_ViewBinding(OtherSocialCircleVideoFragment target, View source) {
        this.target = target;

        // Fails at bind time if the inflated layout, common_recycler or common_refresh, lacks
        // mRecyclerView or holds another view type there.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherSocialCircleVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
