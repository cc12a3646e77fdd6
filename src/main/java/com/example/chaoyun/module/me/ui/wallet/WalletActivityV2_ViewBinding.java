/*
 * Assigns the banner container, nested refresh layout and RecyclerView of WalletActivityV2 from
 * its layout by id and clears those fields again on unbind. No click listeners are attached, so
 * unbind only nulls fields.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class WalletActivityV2_ViewBinding implements Unbinder {
    public WalletActivityV2 target;

    @UiThread
    public WalletActivityV2_ViewBinding(WalletActivityV2 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletActivityV2_ViewBinding(WalletActivityV2 target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has another type.
        target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", ViewGroup.class);
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletActivityV2 target = this.target;
        // Calling unbind twice throws since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerContainer = null;
        target.mNestedRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
