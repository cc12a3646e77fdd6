/*
 * Connects GroupMembersActivity to its layout: the constructor finds the RecyclerView, search
 * field and title TextView by id and assigns them to the activity's fields, and unbind clears them
 * again. The one-argument constructor searches the window's decor view, and findRequiredViewAsType
 * throws if a view is missing or has another type.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class GroupMembersActivity_ViewBinding implements Unbinder {
    public GroupMembersActivity target;

    @UiThread
    public GroupMembersActivity_ViewBinding(GroupMembersActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupMembersActivity_ViewBinding(GroupMembersActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.etInputGmSearch = Utils.findRequiredViewAsType(source, R.id.et_input_gm_search, "field 'etInputGmSearch'", EditText.class);
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupMembersActivity target = this.target;
        // A second unbind is rejected because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.etInputGmSearch = null;
        target.tvTitleCenter = null;
    }
}
