/*
 * Finds the activity's four views in its layout, assigns them to the activity's fields, and routes
 * clicks on the title icon and the into-platform text to onViewClicked. The constructor must run
 * after the layout is set, because every lookup is required and throws when a view is absent.
 * unbind clears the fields and listeners and may be called only once.
 */
package com.example.chaoyun.module.news.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class PlatformMessageActivity_ViewBinding implements Unbinder {
    public PlatformMessageActivity target;

    public View ivTitleRightView;
    public View tvIntoPlatformView;

    @UiThread
    public PlatformMessageActivity_ViewBinding(PlatformMessageActivity target) {
        // Searches from the window's decor view, so views anywhere in the activity's layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlatformMessageActivity_ViewBinding(final PlatformMessageActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
        target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        // Kept so unbind can detach the click listener later.
        ivTitleRightView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread runs the
        // re-enable step posted after the first one, so a double tap fires once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_into_platform, "field 'tvIntoPlatform' and method 'onViewClicked'");
        target.tvIntoPlatform = Utils.castView(view, R.id.tv_into_platform, "field 'tvIntoPlatform'", TextView.class);
        tvIntoPlatformView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlatformMessageActivity target = this.target;
        // A second call throws instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTitleRight = null;
        target.mRecyclerView = null;
        target.tvIntoPlatform = null;
        target.mNestedRefreshLayout = null;

        // Removing the listeners drops the views' references back to the activity.
        ivTitleRightView.setOnClickListener(null);
        ivTitleRightView = null;
        tvIntoPlatformView.setOnClickListener(null);
        tvIntoPlatformView = null;

    }
}
