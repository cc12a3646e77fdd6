/*
 * Binds the six view fields of SelectedContactActivity to views found by id under a root view,
 * routes clicks on the select-all icon and the selected-count text to the activity's
 * onViewClicked, and undoes all of it in unbind. Every lookup is a required one, so the
 * constructor must run after the layout that holds these ids is in place, or it throws. unbind may
 * run only once, because it clears target and a second call throws.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.autolayout.BaseTextView;

public class SelectedContactActivity_ViewBinding implements Unbinder {
    public SelectedContactActivity target;
    /**
     * Kept only so unbind can remove the click listener from the same view object that received
     * it.
     */
    public View allSelectedView;
    public View selectedNumberView;

    @UiThread
    public SelectedContactActivity_ViewBinding(SelectedContactActivity selectedContactActivity) {
        // With no root view given, lookups search the activity window's decor view, so
        // setContentView must already have run.
        this(selectedContactActivity, selectedContactActivity.getWindow().getDecorView());
    }

    @UiThread
    public SelectedContactActivity_ViewBinding(final SelectedContactActivity selectedContactActivity, View view) {
        this.target = selectedContactActivity;
        selectedContactActivity.ivScSearch = Utils.findRequiredViewAsType(view, R.id.iv_sc_search, "field 'ivScSearch'", ImageView.class);
        selectedContactActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        selectedContactActivity.etInputScSearch = Utils.findRequiredViewAsType(view, R.id.et_input_sc_search, "field 'etInputScSearch'", EditText.class);
        // The view is looked up once as a plain View and then cast, so the same instance fills the
        // typed field, is stored for unbind and gets the listener.
        View findRequiredView = Utils.findRequiredView(view, R.id.iv_all_selected, "field 'ivAllSelected' and method 'onViewClicked'");
        selectedContactActivity.ivAllSelected = Utils.castView(findRequiredView, R.id.iv_all_selected, "field 'ivAllSelected'", ImageView.class);
        this.allSelectedView = findRequiredView;
        // ButterKnife's debouncing listener ignores a click that arrives before it re-enables
        // itself on the main thread, so a quick double tap reaches onViewClicked only once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                selectedContactActivity.onViewClicked(view2);
            }
        });
        selectedContactActivity.tvAllSe = Utils.findRequiredViewAsType(view, R.id.tv_all_se, "field 'tvAllSe'", TextView.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.tv_selected_number, "field 'tvSelectedNumber' and method 'onViewClicked'");
        selectedContactActivity.tvSelectedNumber = Utils.castView(findRequiredView2, R.id.tv_selected_number, "field 'tvSelectedNumber'", BaseTextView.class);
        this.selectedNumberView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                selectedContactActivity.onViewClicked(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectedContactActivity selectedContactActivity = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly instead of
        // nulling the fields twice.
        if (selectedContactActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        selectedContactActivity.ivScSearch = null;
        selectedContactActivity.mRecyclerView = null;
        selectedContactActivity.etInputScSearch = null;
        selectedContactActivity.ivAllSelected = null;
        selectedContactActivity.tvAllSe = null;
        selectedContactActivity.tvSelectedNumber = null;
        // Detaching the listeners matters because each anonymous listener holds the activity, and
        // the views would otherwise keep it reachable.
        this.allSelectedView.setOnClickListener(null);
        this.allSelectedView = null;
        this.selectedNumberView.setOnClickListener(null);
        this.selectedNumberView = null;
    }
}
