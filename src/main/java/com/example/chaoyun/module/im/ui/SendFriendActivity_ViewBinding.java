/*
 * Connects a SendFriendActivity to the views in its layout. The constructor looks up each required
 * view by id and stores five of them in the target's fields. It also sends clicks on five views to
 * the target's single onViewClicked handler through debouncing listeners. The binding keeps its
 * own references to the clicked views so unbind can detach their listeners later. Build it after
 * the activity's content view is set, and call unbind at most once, because a second call throws.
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

/**
 * Class_name: SendFriendActivity_ViewBinding
 * Package: com.example.chaoyun.module.im.ui
 */
public class SendFriendActivity_ViewBinding implements Unbinder
{
    /**
     * The bound activity. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    public SendFriendActivity target;

    /**
     * Views that received click listeners, held so unbind can remove them even where, as for the
     * ll_book and tv_selected_number views, the target never stores the view.
     */
    public View etSearchView;
    public View titleRightView;
    public View allSelectedView;
    public View bookView;
    public View selectedNumberView;

    @UiThread
    public SendFriendActivity_ViewBinding(SendFriendActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be
        // inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendFriendActivity_ViewBinding(final SendFriendActivity target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent and quotes the description string, which
        // names the field or method that needed it. The same view serves as both the etSearch
        // field and a click source.
        View e1 = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
        target.etSearch = Utils.castView(e1, R.id.et_search, "field 'etSearch'", EditText.class);
        etSearchView = e1;
        // Every listener forwards to the same onViewClicked, which must tell the views apart by
        // id; the debouncing base class filters rapid repeat clicks.
        e1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public  void doClick(View e1) {
                target.onViewClicked(e1);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        View e2 = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
        target.tvTitleRight = Utils.castView(e2, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
        titleRightView = e2;
        e2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public  void doClick(View e1) {
                target.onViewClicked(e1);
            }
        });
        target.llMultiSelect = Utils.findRequiredViewAsType(source, R.id.ll_multi_select, "field 'llMultiSelect'", LinearLayout.class);
        View e3 = Utils.findRequiredView(source, R.id.iv_all_selected, "field 'ivAllSelected' and method 'onViewClicked'");
        target.ivAllSelected = Utils.castView(e3, R.id.iv_all_selected, "field 'ivAllSelected'", ImageView.class);
        allSelectedView = e3;
        e3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public  void doClick(View e1) {
                target.onViewClicked(e1);
            }
        });
        // This view and the next only carry a click handler, so they are looked up but never cast
        // or assigned to the target.
        View e4 = Utils.findRequiredView(source, R.id.ll_book, "method 'onViewClicked'");
        bookView = e4;
        e4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public  void doClick(View e1) {
                target.onViewClicked(e1);
            }
        });
        View e5 = Utils.findRequiredView(source, R.id.tv_selected_number, "method 'onViewClicked'");
        selectedNumberView = e5;
        e5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public  void doClick(View e1) {
                target.onViewClicked(e1);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SendFriendActivity target = this.target;
        // Reading and clearing target first makes a second unbind fail at once instead of touching
        // fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.etSearch = null;
        target.mRecyclerView = null;
        target.tvTitleRight = null;
        target.llMultiSelect = null;
        target.ivAllSelected = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so these
        // views no longer keep it reachable.
        etSearchView.setOnClickListener(null);
        etSearchView = null;
        titleRightView.setOnClickListener(null);
        titleRightView = null;
        allSelectedView.setOnClickListener(null);
        allSelectedView = null;
        bookView.setOnClickListener(null);
        bookView = null;
        selectedNumberView.setOnClickListener(null);
        selectedNumberView = null;
    }
}
