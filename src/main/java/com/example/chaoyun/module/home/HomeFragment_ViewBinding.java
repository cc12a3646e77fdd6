/*
 * Binds HomeFragment's layout views to its fields, including several header containers, an
 * indicator row and a title, and sends clicks from eight views to the fragment's single
 * onViewClicked handler. The constructor resolves each id in the given root view and casts it
 * where the field has a specific type. Views that take clicks are also stored here, with a
 * debouncing listener attached. unbind reverses this once: it nulls the target and all its bound
 * fields, then detaches and forgets each stored listener view, and a repeated call throws.
 */
package com.example.chaoyun.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind relies on this to reject a second
     * call.
     */
    public HomeFragment target;
    /**
     * These eight fields exist only so unbind can detach listeners; just three of the views
     * (temperature, search title, red) also have a typed field on the fragment, and the other five
     * are reachable only through this class.
     */
    public View temperatureView;
    public View searchTitleView;
    public View redView;
    public View searchTitleV2View;
    public View screeningView;
    public View releaseView;
    public View liveView;
    public View searchView;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment homeFragment, View view) {
        this.target = homeFragment;
        // statusBarView is a plain View, so findRequiredView is used with no cast.
        homeFragment.statusBarView = Utils.findRequiredView(view, R.id.status_bar_view, "field 'statusBarView'");
        View findRequiredView = Utils.findRequiredView(view, R.id.tv_temperature, "field 'tvTemperature' and method 'onViewClicked'");
        homeFragment.tvTemperature = Utils.castView(findRequiredView, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
        this.temperatureView = findRequiredView;
        // Each listener forwards the clicked view to onViewClicked, so the handler must branch on
        // the view's id; the debouncing base class ignores further clicks until it is re-enabled
        // after the first.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeFragment.onViewClicked(view2);
            }
        });
        // tvSearchTitle takes no clicks, so findRequiredViewAsType does the lookup and the cast in
        // one step.
        homeFragment.tvSearchTitle = Utils.findRequiredViewAsType(view, R.id.tv_search_title, "field 'tvSearchTitle'", TextView.class);
        homeFragment.mIndicator = Utils.findRequiredViewAsType(view, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
        homeFragment.mViewPager = Utils.findRequiredViewAsType(view, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.ll_search_title, "field 'llSearchTitle' and method 'onViewClicked'");
        homeFragment.llSearchTitle = Utils.castView(findRequiredView2, R.id.ll_search_title, "field 'llSearchTitle'", LinearLayout.class);
        this.searchTitleView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeFragment.onViewClicked(view2);
            }
        });
        // The head containers, indicator views, empty head view and title views below are bound
        // without any listener; unbind only nulls them again.
        homeFragment.lldefHead = Utils.findRequiredViewAsType(view, R.id.ll_def_head, "field 'lldefHead'", LinearLayout.class);
        homeFragment.llHeadV2 = Utils.findRequiredViewAsType(view, R.id.ll_head_v2, "field 'llHeadV2'", LinearLayout.class);
        homeFragment.ll_def_head_v3 = Utils.findRequiredViewAsType(view, R.id.ll_def_head_v3, "field 'll_def_head_v3'", LinearLayout.class);
        View findRequiredView3 = Utils.findRequiredView(view, R.id.rl_red, "field 'rlRed' and method 'onViewClicked'");
        homeFragment.rlRed = Utils.castView(findRequiredView3, R.id.rl_red, "field 'rlRed'", RelativeLayout.class);
        this.redView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeFragment.onViewClicked(view2);
            }
        });
        homeFragment.ivRedImg = Utils.findRequiredViewAsType(view, R.id.iv_red_img, "field 'ivRedImg'", ImageView.class);
        homeFragment.ll_indicator = Utils.findRequiredViewAsType(view, R.id.ll_indicator, "field 'll_indicator'", LinearLayout.class);
        homeFragment.view_indicator = Utils.findRequiredView(view, R.id.view_indicator, "field 'view_indicator'");
        homeFragment.rl_head_empty_view = Utils.findRequiredViewAsType(view, R.id.rl_head_empty_view, "field 'rl_head_empty_view'", RelativeLayout.class);
        homeFragment.tv_home_title = Utils.findRequiredViewAsType(view, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
        homeFragment.iv_home_title = Utils.findRequiredViewAsType(view, R.id.iv_home_title, "field 'iv_home_title'", ImageView.class);
        // From here on each view is bound only for its click; the fragment has no field for it, so
        // the reference lives solely in this class.
        View findRequiredView4 = Utils.findRequiredView(view, R.id.ll_search_title_v2, "method 'onViewClicked'");
        this.searchTitleV2View = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeFragment.onViewClicked(view2);
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, R.id.iv_screening, "method 'onViewClicked'");
        this.screeningView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeFragment.onViewClicked(view2);
            }
        });
        View findRequiredView6 = Utils.findRequiredView(view, R.id.iv_release, "method 'onViewClicked'");
        this.releaseView = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeFragment.onViewClicked(view2);
            }
        });
        View findRequiredView7 = Utils.findRequiredView(view, R.id.tv_live, "method 'onViewClicked'");
        this.liveView = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeFragment.onViewClicked(view2);
            }
        });
        View findRequiredView8 = Utils.findRequiredView(view, R.id.iv_search, "method 'onViewClicked'");
        this.searchView = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeFragment.onViewClicked(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment homeFragment = this.target;
        // Nulling target before clearing makes a second call fall through to the exception.
        if (homeFragment != null) {
            this.target = null;
            homeFragment.statusBarView = null;
            homeFragment.tvTemperature = null;
            homeFragment.tvSearchTitle = null;
            homeFragment.mIndicator = null;
            homeFragment.mViewPager = null;
            homeFragment.llSearchTitle = null;
            homeFragment.lldefHead = null;
            homeFragment.llHeadV2 = null;
            homeFragment.ll_def_head_v3 = null;
            homeFragment.rlRed = null;
            homeFragment.ivRedImg = null;
            homeFragment.ll_indicator = null;
            homeFragment.view_indicator = null;
            homeFragment.rl_head_empty_view = null;
            homeFragment.tv_home_title = null;
            homeFragment.iv_home_title = null;
            // Detaching the listeners releases the anonymous classes that capture the fragment, so
            // the views no longer keep it reachable.
            this.temperatureView.setOnClickListener(null);
            this.temperatureView = null;
            this.searchTitleView.setOnClickListener(null);
            this.searchTitleView = null;
            this.redView.setOnClickListener(null);
            this.redView = null;
            this.searchTitleV2View.setOnClickListener(null);
            this.searchTitleV2View = null;
            this.screeningView.setOnClickListener(null);
            this.screeningView = null;
            this.releaseView.setOnClickListener(null);
            this.releaseView = null;
            this.liveView.setOnClickListener(null);
            this.liveView = null;
            this.searchView.setOnClickListener(null);
            this.searchView = null;
            return;
        }
        // Reached only when unbind runs after the bindings were already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
