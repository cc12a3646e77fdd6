/*
 * Binds LiveChangeDetailActivity's mRecyclerView and routes taps on tv_top_up to the activity's
 * onClick; unbind detaches both.
 */
package com.example.chaoyun.module.live.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.example.chaoyun.util.MyRecyclerView;

public class LiveChangeDetailActivity_ViewBinding implements Unbinder {
    public LiveChangeDetailActivity target;

    public View viewTopUp;

    @UiThread
    public LiveChangeDetailActivity_ViewBinding(LiveChangeDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveChangeDetailActivity_ViewBinding(final LiveChangeDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", MyRecyclerView.class);
        // Required view: a missing tv_top_up throws, and the message names the onClick method that
        // needs it.
        view = Utils.findRequiredView(source, R.id.tv_top_up, "method 'onClick'");
        // Kept so unbind can remove the click listener later.
        viewTopUp = view;
        // Butter Knife's debouncing listener drops further clicks that come in quick succession,
        // so fast double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveChangeDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind throw.
        this.target = null;

        target.mRecyclerView = null;

        // The listener is removed before the reference is dropped, so the view no longer holds the
        // activity.
        viewTopUp.setOnClickListener(null);
        viewTopUp = null;
    }
}
