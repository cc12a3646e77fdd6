/*
 * Binds the views of a HomeFragmentV6 layout to the fragment's fields, sends clicks from six of
 * them to one handler, onViewClicked, and later undoes all of it. The constructor looks up each
 * required view by id in the given root and casts it to the field's type. For each clickable view
 * it also keeps the view in a field here and attaches a debouncing listener that forwards the
 * clicked view. unbind must be called once, after the views are no longer used; it clears the
 * fragment's view fields and detaches every listener kept here.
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

public class HomeFragmentV6_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared,
     * which is how a second unbind call is detected.
     */
    public HomeFragmentV6 target;
    /**
     * Each view field in this class holds a clickable view only so unbind can remove its listener;
     * the fragment keeps its own typed reference where it has one.
     */
    public View temperatureView;
    public View searchTitleView;
    public View releaseView;
    public View liveView;
    public View shangchengView;
    public View searchView;

    /**
     * Must run on the main thread against a root that contains every id used below; a missing id,
     * or a view of the wrong class, makes the lookup throw IllegalStateException quoting the field
     * or method named in the description string.
     */
    @UiThread
    public HomeFragmentV6_ViewBinding(HomeFragmentV6 homeFragmentV6, View view) {
        this.target = homeFragmentV6;
        View findRequiredView = Utils.findRequiredView(view, R.id.tv_temperature, "field 'tvTemperature' and method 'onViewClicked'");
        homeFragmentV6.tvTemperature = Utils.castView(findRequiredView, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
        this.temperatureView = findRequiredView;
        // Every listener calls the same onViewClicked with the clicked view, so the fragment must
        // tell the views apart by id; the debouncing base class drops further clicks that arrive
        // before it is re-enabled after the first.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeFragmentV6.onViewClicked(view2);
            }
        });
        homeFragmentV6.tvSearchTitle = Utils.findRequiredViewAsType(view, R.id.tv_search_title, "field 'tvSearchTitle'", TextView.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.ll_search_title, "field 'llSearchTitle' and method 'onViewClicked'");
        homeFragmentV6.llSearchTitle = Utils.castView(findRequiredView2, R.id.ll_search_title, "field 'llSearchTitle'", LinearLayout.class);
        this.searchTitleView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeFragmentV6.onViewClicked(view2);
            }
        });
        homeFragmentV6.mIndicator = Utils.findRequiredViewAsType(view, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
        homeFragmentV6.mViewPager = Utils.findRequiredViewAsType(view, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
        View findRequiredView3 = Utils.findRequiredView(view, R.id.iv_release, "field 'ivRelease' and method 'onViewClicked'");
        homeFragmentV6.ivRelease = Utils.castView(findRequiredView3, R.id.iv_release, "field 'ivRelease'", ImageView.class);
        this.releaseView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeFragmentV6.onViewClicked(view2);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.tv_live, "field 'tvLive' and method 'onViewClicked'");
        homeFragmentV6.tvLive = Utils.castView(findRequiredView4, R.id.tv_live, "field 'tvLive'", TextView.class);
        this.liveView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeFragmentV6.onViewClicked(view2);
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, R.id.tv_shangcheng, "field 'tv_shangcheng' and method 'onViewClicked'");
        homeFragmentV6.tv_shangcheng = Utils.castView(findRequiredView5, R.id.tv_shangcheng, "field 'tv_shangcheng'", TextView.class);
        this.shangchengView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeFragmentV6.onViewClicked(view2);
            }
        });
        // This view has no fragment field; it is found only to receive the click listener, so its
        // reference lives solely in searchView.
        View findRequiredView6 = Utils.findRequiredView(view, R.id.iv_search, "method 'onViewClicked'");
        this.searchView = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeFragmentV6.onViewClicked(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragmentV6 homeFragmentV6 = this.target;
        // The target is nulled first, so a second call finds null and reaches the exception
        // instead of touching fields that were already cleared.
        if (homeFragmentV6 != null) {
            this.target = null;
            homeFragmentV6.tvTemperature = null;
            homeFragmentV6.tvSearchTitle = null;
            homeFragmentV6.llSearchTitle = null;
            homeFragmentV6.mIndicator = null;
            homeFragmentV6.mViewPager = null;
            homeFragmentV6.ivRelease = null;
            homeFragmentV6.tvLive = null;
            homeFragmentV6.tv_shangcheng = null;
            // Removing the listeners drops the views' hold on the fragment, because each anonymous
            // listener captures it.
            this.temperatureView.setOnClickListener(null);
            this.temperatureView = null;
            this.searchTitleView.setOnClickListener(null);
            this.searchTitleView = null;
            this.releaseView.setOnClickListener(null);
            this.releaseView = null;
            this.liveView.setOnClickListener(null);
            this.liveView = null;
            this.shangchengView.setOnClickListener(null);
            this.shangchengView = null;
            this.searchView.setOnClickListener(null);
            this.searchView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
