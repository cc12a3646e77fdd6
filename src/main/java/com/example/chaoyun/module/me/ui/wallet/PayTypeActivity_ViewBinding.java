/*
 * Connects PayTypeActivity's payment amount, list and save button by id and routes debounced save
 * taps to target.onViewClicked(). unbind reverses all of this, and it fails if called twice.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class PayTypeActivity_ViewBinding implements Unbinder {

    public PayTypeActivity target;

    public View saveClickView;

    @UiThread
    public PayTypeActivity_ViewBinding(PayTypeActivity target) {
        // Lookups start from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayTypeActivity_ViewBinding(final PayTypeActivity target, View source) {
        this.target = target;

        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // The save button is found once and used both for the typed field and for the listener.
        View view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        saveClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler takes no arguments, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayTypeActivity target = this.target;
        // A cleared target marks a finished unbind, so calling it again throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPayMoney = null;
        target.mRecyclerView = null;
        target.tvSave = null;

        // Detaching the listener removes the anonymous class's hold on the activity.
        saveClickView.setOnClickListener(null);
        saveClickView = null;
    }
}
