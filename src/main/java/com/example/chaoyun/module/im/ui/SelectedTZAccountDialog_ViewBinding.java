/*
 * Binds the wallet dialog's close icon and wallet list to views found by id under the dialog's
 * root view, and unbind clears both fields once, throwing if called again.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class SelectedTZAccountDialog_ViewBinding implements Unbinder {
    public SelectedTZAccountDialog target;

    @UiThread
    public SelectedTZAccountDialog_ViewBinding(SelectedTZAccountDialog selectedTZAccountDialog, View view) {
        this.target = selectedTZAccountDialog;
        selectedTZAccountDialog.iv_close = Utils.findRequiredViewAsType(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        selectedTZAccountDialog.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectedTZAccountDialog selectedTZAccountDialog = this.target;
        // A null target means the bindings were already cleared by an earlier unbind call.
        if (selectedTZAccountDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        selectedTZAccountDialog.iv_close = null;
        selectedTZAccountDialog.mRecyclerView = null;
    }
}
