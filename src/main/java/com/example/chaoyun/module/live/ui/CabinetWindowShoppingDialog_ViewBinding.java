/*
 * Connects CabinetWindowShoppingDialog to the views of its inflated layout and releases them
 * again. The constructor assigns the recycler view, refresh layout and title found by id, and
 * forwards clicks on the cancel button to the dialog's onClick. unbind reverses all of that and
 * must run exactly once, since a second call throws.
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

public class CabinetWindowShoppingDialog_ViewBinding implements Unbinder {
    public CabinetWindowShoppingDialog target;

    public View viewCancel;

    @UiThread
    public CabinetWindowShoppingDialog_ViewBinding(CabinetWindowShoppingDialog target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type makes findRequiredViewAsType throw; the quoted
        // text names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
        target.tv_dialog_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tv_dialog_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        viewCancel = view;
        // Repeated clicks in quick succession are filtered, so the dialog's onClick, and with it
        // dismiss, runs once per burst.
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
        CabinetWindowShoppingDialog target = this.target;
        // target is nulled on the first unbind, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mNestedRefreshLayout = null;
        target.tv_dialog_title = null;

        // The listener is removed so the cancel view keeps no path back to the cleared dialog.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
