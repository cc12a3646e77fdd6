/*
 * Binds the language screen's RecyclerView onto its mRecyclerView field, looking it up either in a
 * given source view or in the activity's decor view, and clears that field on unbind.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class SelectedLanguageActivity_ViewBinding implements Unbinder {
    public SelectedLanguageActivity target;

    @UiThread
    public SelectedLanguageActivity_ViewBinding(SelectedLanguageActivity target) {
        // Uses the whole window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectedLanguageActivity_ViewBinding(SelectedLanguageActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectedLanguageActivity target = this.target;
        // Calling unbind twice throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
