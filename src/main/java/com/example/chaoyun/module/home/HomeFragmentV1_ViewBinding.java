/*
 * Connects HomeFragmentV1 to its inflated layout. The constructor finds each required view in
 * source, stores it in the matching fragment field, and routes clicks on five views to
 * onViewClicked through debouncing listeners. unbind undoes all of this: it clears the fragment's
 * view fields and removes every listener so the views stop referring to the fragment.
 */
package com.example.chaoyun.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragmentV1_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public HomeFragmentV1 target;

    /**
     * The clickable views are kept here, separate from the fragment's fields, so unbind can still
     * detach their listeners after it has cleared the target's references.
     */
    public View tvTemperatureView;
    public View llSearchTitleView;
    public View ivReleaseV1View;
    public View tvLiveView;
    public View ivSearchView;

    @UiThread
    public HomeFragmentV1_ViewBinding(final HomeFragmentV1 target, View source) {
        this.target = target;

        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        // A single lookup supplies both the typed field and the click target, and findRequiredView
        // fails with the given description if the id is missing from the layout.
        View view = Utils.findRequiredView(source, R.id.tv_temperature, "field 'tvTemperature' and method 'onViewClicked'");
        target.tvTemperature = Utils.castView(view, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
        tvTemperatureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSearchTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_title, "field 'tvSearchTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_search_title, "field 'llSearchTitle' and method 'onViewClicked'");
        target.llSearchTitle = Utils.castView(view, R.id.ll_search_title, "field 'llSearchTitle'", LinearLayout.class);
        llSearchTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_release_v1, "field 'ivReleaseV1' and method 'onViewClicked'");
        target.ivReleaseV1 = Utils.castView(view, R.id.iv_release_v1, "field 'ivReleaseV1'", ImageView.class);
        ivReleaseV1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live, "field 'tvLice' and method 'onViewClicked'");
        target.tvLice = Utils.castView(view, R.id.tv_live, "field 'tvLice'", TextView.class);
        tvLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The search icon has no field in the fragment, so only this binding keeps a reference to
        // it, for removing its listener later.
        ivSearchView = view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        HomeFragmentV1 target = this.target;
        // Calling unbind twice throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
        target.tvTemperature = null;
        target.tvSearchTitle = null;
        target.llSearchTitle = null;
        target.mIndicator = null;
        target.mViewPager = null;
        target.ivReleaseV1 = null;
        target.tvLice = null;

        // Removing each listener drops the anonymous class's reference to the fragment, which
        // stays reachable from the views until this runs.
        tvTemperatureView.setOnClickListener(null);
        tvTemperatureView = null;
        llSearchTitleView.setOnClickListener(null);
        llSearchTitleView = null;
        ivReleaseV1View.setOnClickListener(null);
        ivReleaseV1View = null;
        tvLiveView.setOnClickListener(null);
        tvLiveView = null;
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
    }
}
