/*
 * Connects CabinetWindowDialog to the views of its inflated layout and releases them again. The
 * constructor looks up the recycler view, refresh layout and title by id and assigns them to the
 * dialog's fields. It also hooks the cancel button so that a click reaches the dialog's onClick.
 * unbind clears those fields and the listener, and may run only once per binding.
 */
package com.example.chaoyun.module.live.ui;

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

public class CabinetWindowDialog_ViewBinding implements Unbinder {
    public CabinetWindowDialog target;

    public View viewCancel;

    @UiThread
    public CabinetWindowDialog_ViewBinding(CabinetWindowDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
        target.tv_dialog_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tv_dialog_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        viewCancel = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so a
        // double tap calls dismiss once.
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
        CabinetWindowDialog target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mNestedRefreshLayout = null;
        target.tv_dialog_title = null;

        // Detaching the listener stops the cancel view from holding a listener that reaches the
        // old target.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
