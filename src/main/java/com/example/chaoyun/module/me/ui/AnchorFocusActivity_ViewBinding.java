/*
 * Attaches AnchorFocusActivity's four view fields and its return-button handler to views found
 * under a source view, and detaches them again on unbind. If no source is given, the window's
 * decor view is searched. A required lookup throws when an id is missing or the view has the wrong
 * type, so a layout change that drops one of these views fails at bind time rather than later.
 * unbind releases the fields and the listener, and it may be called only once.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class AnchorFocusActivity_ViewBinding implements Unbinder {

    public AnchorFocusActivity target;

    public View returnView;

    @UiThread
    public AnchorFocusActivity_ViewBinding(AnchorFocusActivity target) {
        // Needs the content view to be set already, because it searches the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnchorFocusActivity_ViewBinding(final AnchorFocusActivity target, View source) {
        this.target = target;

        View view;
        target.view_cnchor_focus = Utils.findRequiredView(source, R.id.view_cnchor_focus, "field 'view_cnchor_focus'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
        target.tv_common_title = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tv_common_title'", TextView.class);
        // The return button is kept in returnView only so that unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.iv_common_return, "method 'onClick'");
        returnView = view;
        // Taps are debounced, so a quick double tap reaches onClick once.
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
        AnchorFocusActivity target = this.target;
        // Calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any repeat call hits the check above.
        this.target = null;

        target.view_cnchor_focus = null;
        target.mRecyclerView = null;
        target.mNestedRefreshLayout = null;
        target.tv_common_title = null;

        returnView.setOnClickListener(null);
        returnView = null;
    }
}
