/*
 * Binds the activity's search box, list and side bar from a root view and routes search-box taps
 * through a debouncing listener to onClick. unbind reverses this by clearing those fields and
 * removing the click listener, and it may run only once.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.example.chaoyun.widget.HintSideBar;

public class MasterManagementRightActivity_ViewBinding implements Unbinder {

    public MasterManagementRightActivity target;

    public View viewSearch;

    @UiThread
    public MasterManagementRightActivity_ViewBinding(MasterManagementRightActivity target) {
        // The window's decor view serves as the root for every view lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MasterManagementRightActivity_ViewBinding(final MasterManagementRightActivity target, View source) {
        this.target = target;

        View view;
        // A missing ID makes the lookup throw, with this description naming the field and method.
        view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
        target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
        // Kept so unbind can remove the click listener later.
        viewSearch = view;
        // DebouncingOnClickListener drops taps that arrive too soon after a previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.hintSideBar = Utils.findRequiredViewAsType(source, R.id.hintSideBar, "field 'hintSideBar'", HintSideBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MasterManagementRightActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.mRecyclerView = null;
        target.hintSideBar = null;

        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}
