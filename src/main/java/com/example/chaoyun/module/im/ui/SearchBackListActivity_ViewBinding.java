/*
 * Binds SearchBackListActivity's five view fields and routes taps on the clear icon and cancel
 * text to its onViewClicked. It keeps those two views so unbind can detach their listeners.
 * Construction must run after the layout is set, because every lookup is required and fails when
 * an id is absent. unbind reverses the binding by nulling the fields and listeners, and it can run
 * only once.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class SearchBackListActivity_ViewBinding implements Unbinder {
    public SearchBackListActivity target;

    public View viewDelInputSearch;

    public View viewCancel;

    @UiThread
    public SearchBackListActivity_ViewBinding(SearchBackListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchBackListActivity_ViewBinding(final SearchBackListActivity target, View source) {
        this.target = target;

        View view;
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.etInputSearch = Utils.findRequiredViewAsType(source, R.id.et_input_search, "field 'etInputSearch'", EditText.class);
        target.tvNoSearchResults = Utils.findRequiredViewAsType(source, R.id.tv_no_search_results, "field 'tvNoSearchResults'", TextView.class);
        target.mRecyclerViewContact = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_contact, "field 'mRecyclerViewContact'", RecyclerView.class);
        target.llSearchBack = Utils.findRequiredViewAsType(source, R.id.ll_search_back, "field 'llSearchBack'", LinearLayout.class);
        // The description names the method rather than a field, so the error for a missing view
        // points at onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_del_input_search, "method 'onViewClicked'");
        viewDelInputSearch = view;
        // The debouncing listener ignores a tap that comes before the previous one has been reset
        // on a later main-thread pass, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchBackListActivity target = this.target;
        // target is cleared on the first call, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
        target.etInputSearch = null;
        target.tvNoSearchResults = null;
        target.mRecyclerViewContact = null;
        target.llSearchBack = null;

        // The listeners are removed before the references are dropped, because each anonymous
        // listener captures target and would otherwise keep the activity reachable from these
        // views.
        viewDelInputSearch.setOnClickListener(null);
        viewDelInputSearch = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
