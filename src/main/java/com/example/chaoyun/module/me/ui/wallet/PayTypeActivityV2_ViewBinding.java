/*
 * Connects PayTypeActivityV2's amount text, list and save button to the views with those ids. Save
 * taps call target.onViewClicked() with no argument. unbind clears the fields, detaches the
 * listener and may run only once.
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

public class PayTypeActivityV2_ViewBinding implements Unbinder {

    public PayTypeActivityV2 target;

    public View saveClickView;

    @UiThread
    public PayTypeActivityV2_ViewBinding(PayTypeActivityV2 target) {
        // The decor view is the root used for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayTypeActivityV2_ViewBinding(final PayTypeActivityV2 target, View source) {
        this.target = target;

        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // The same view becomes tvSave and gets the click listener, so the button the activity
        // holds is the one that triggers the handler.
        View view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        saveClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is ignored because this handler takes no parameter.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayTypeActivityV2 target = this.target;
        // target is null after the first unbind, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPayMoney = null;
        target.mRecyclerView = null;
        target.tvSave = null;

        // Removing the listener drops its captured reference to the activity.
        saveClickView.setOnClickListener(null);
        saveClickView = null;
    }
}
