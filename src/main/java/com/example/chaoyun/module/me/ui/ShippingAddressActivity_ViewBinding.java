/*
 * Connects ShippingAddressActivity's annotated fields to views found under a root view, and routes
 * taps on the new-address row to onViewClicked through a debouncing listener. unbind reverses
 * this: it clears the fields and the listener and drops the activity reference.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class ShippingAddressActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a non-null value marks the bindings as still live.
     */
    public ShippingAddressActivity target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    public View clickableView;

    @UiThread
    public ShippingAddressActivity_ViewBinding(ShippingAddressActivity target) {
        // Using the window's decor view as the root lets the lookups reach any view in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShippingAddressActivity_ViewBinding(final ShippingAddressActivity target, View source) {
        this.target = target;

        // The same view serves as a field and as the click target; findRequiredView fails with the
        // quoted description if the id is missing.
        View view = Utils.findRequiredView(source, R.id.ll_new_address, "field 'llNewAddress' and method 'onViewClicked'");
        target.llNewAddress = Utils.castView(view, R.id.ll_new_address, "field 'llNewAddress'", LinearLayout.class);
        clickableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycleview, "field 'mRecyclerView'", RecyclerView.class);
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShippingAddressActivity target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llNewAddress = null;
        target.mRecyclerView = null;
        target.mNestedRefreshLayout = null;

        clickableView.setOnClickListener(null);
        clickableView = null;
    }
}
