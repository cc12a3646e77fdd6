/*
 * Binds the RecyclerView of ConsultingSonFragment to its field and clears it on unbind.
 */
package com.example.chaoyun.module.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class ConsultingSonFragment_ViewBinding implements Unbinder {
    public ConsultingSonFragment target;

    @UiThread
    public ConsultingSonFragment_ViewBinding(ConsultingSonFragment target, View source) {
        this.target = target;

        // The binding fails with the field name in the message if the layout lacks this id or the
        // view is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsultingSonFragment target = this.target;
        // Clearing the target first makes any second unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
