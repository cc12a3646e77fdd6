/*
 * Binds the view with id mRecyclerView from the given root into UserWorksFragment.mRecyclerView,
 * failing if it is missing or mistyped, and clears that field on unbind.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class UserWorksFragment_ViewBinding implements Unbinder {
    public UserWorksFragment fragment;

    @UiThread
    public UserWorksFragment_ViewBinding(UserWorksFragment fragment, View source) {
        this.fragment = fragment;
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserWorksFragment fragment = this.fragment;
        // A binding can be undone once; the fragment reference is nulled, so a second unbind
        // throws.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        fragment.mRecyclerView = null;
    }
}
