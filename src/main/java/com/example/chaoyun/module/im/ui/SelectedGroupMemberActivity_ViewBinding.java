/*
 * Connects SelectedGroupMemberActivity's eight view fields to views found by id under a root view
 * and routes clicks on the cancel text, the select-all icon and the selected-count text to its
 * onClick, whose switch tells them apart by view id. All lookups are required ones, so the
 * constructor needs the inflated layout. unbind clears the fields, removes the three listeners and
 * may run only once.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class SelectedGroupMemberActivity_ViewBinding implements Unbinder {
    public SelectedGroupMemberActivity target;
    /**
     * The three clickable views are kept so unbind can detach their listeners from the exact
     * instances that got them.
     */
    public View titleLeftView;
    public View allSelectedView;
    public View selectedNumberView;

    @UiThread
    public SelectedGroupMemberActivity_ViewBinding(SelectedGroupMemberActivity selectedGroupMemberActivity) {
        // Uses the activity window's decor view as the search root, so the content view must
        // already be set.
        this(selectedGroupMemberActivity, selectedGroupMemberActivity.getWindow().getDecorView());
    }

    @UiThread
    public SelectedGroupMemberActivity_ViewBinding(final SelectedGroupMemberActivity selectedGroupMemberActivity, View view) {
        this.target = selectedGroupMemberActivity;
        // Looked up as a plain View, cast into the field, stored and given a listener, so all
        // three uses share one instance.
        View findRequiredView = Utils.findRequiredView(view, R.id.tv_title_left, "field 'tvTitleLeft' and method 'onClick'");
        selectedGroupMemberActivity.tvTitleLeft = Utils.castView(findRequiredView, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
        this.titleLeftView = findRequiredView;
        // Debouncing stops a fast double tap from calling onClick twice, which for the cancel or
        // confirm view would mean a second finish call.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                selectedGroupMemberActivity.onClick(view2);
            }
        });
        selectedGroupMemberActivity.ivScSearch = Utils.findRequiredViewAsType(view, R.id.iv_sc_search, "field 'ivScSearch'", ImageView.class);
        selectedGroupMemberActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        selectedGroupMemberActivity.etInputScSearch = Utils.findRequiredViewAsType(view, R.id.et_input_sc_search, "field 'etInputScSearch'", EditText.class);
        selectedGroupMemberActivity.tvAllSe = Utils.findRequiredViewAsType(view, R.id.tv_all_se, "field 'tvAllSe'", TextView.class);
        // The multi-select bar must exist in this layout even though it gets no listener, because
        // this lookup throws when the id is absent.
        selectedGroupMemberActivity.llMultiSelect = Utils.findRequiredViewAsType(view, R.id.ll_multi_select, "field 'llMultiSelect'", LinearLayout.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.iv_all_selected, "field 'ivAllSelected' and method 'onClick'");
        selectedGroupMemberActivity.ivAllSelected = Utils.castView(findRequiredView2, R.id.iv_all_selected, "field 'ivAllSelected'", ImageView.class);
        this.allSelectedView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                selectedGroupMemberActivity.onClick(view2);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.tv_selected_number, "field 'tvSelectedNumber' and method 'onClick'");
        selectedGroupMemberActivity.tvSelectedNumber = Utils.castView(findRequiredView3, R.id.tv_selected_number, "field 'tvSelectedNumber'", TextView.class);
        this.selectedNumberView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                selectedGroupMemberActivity.onClick(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectedGroupMemberActivity selectedGroupMemberActivity = this.target;
        // target is null once unbind has run, so a second call throws here instead of doing the
        // work again.
        if (selectedGroupMemberActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so even a failure later in this method leaves the binding
        // marked as cleared.
        this.target = null;
        selectedGroupMemberActivity.tvTitleLeft = null;
        selectedGroupMemberActivity.ivScSearch = null;
        selectedGroupMemberActivity.mRecyclerView = null;
        selectedGroupMemberActivity.etInputScSearch = null;
        selectedGroupMemberActivity.tvAllSe = null;
        selectedGroupMemberActivity.llMultiSelect = null;
        selectedGroupMemberActivity.ivAllSelected = null;
        selectedGroupMemberActivity.tvSelectedNumber = null;
        // Removing each listener drops the views' references to the activity, which the anonymous
        // listeners hold.
        this.titleLeftView.setOnClickListener(null);
        this.titleLeftView = null;
        this.allSelectedView.setOnClickListener(null);
        this.allSelectedView = null;
        this.selectedNumberView.setOnClickListener(null);
        this.selectedNumberView = null;
    }
}
