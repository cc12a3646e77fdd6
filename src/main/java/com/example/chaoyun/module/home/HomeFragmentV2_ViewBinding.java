/*
 * Butter Knife view binding for HomeFragmentV2: the constructor looks up each view in the inflated
 * source, assigns the fragment's annotated fields, and attaches debouncing click listeners that
 * all call target.onViewClicked. unbind reverses this by clearing the fields and detaching the
 * listeners. The constructor must run once before use, and unbind may run only once per binding,
 * since a second call throws.
 */
package com.example.chaoyun.module.home;

import android.view.View;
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

public class HomeFragmentV2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which doubles as the "already cleared" marker.
   */
  private HomeFragmentV2 target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View tvTemperatureView;
  private View llSearchTitleView;
  private View rlReleaseView;
  private View ivSearchView;
  private View tvLiveView;
  private View ivReleaseV2View;

  @UiThread
  public HomeFragmentV2_ViewBinding(final HomeFragmentV2 target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.tv_temperature, "field 'tvTemperature' and method 'onViewClicked'");
    target.tvTemperature = Utils.castView(view, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    tvTemperatureView = view;
    // The debouncing listener filters rapid repeat taps so onViewClicked is not run several times
    // for one gesture.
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
    view = Utils.findRequiredView(source, R.id.rl_release, "field 'rlRelease' and method 'onViewClicked'");
    target.rlRelease = Utils.castView(view, R.id.rl_release, "field 'rlRelease'", RelativeLayout.class);
    rlReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lldefHead = Utils.findRequiredViewAsType(source, R.id.ll_def_head, "field 'lldefHead'", LinearLayout.class);
    target.llHeadV2 = Utils.findRequiredViewAsType(source, R.id.ll_head_v2, "field 'llHeadV2'", LinearLayout.class);
    // iv_search, tv_live and iv_release_v2 get only click listeners because the fragment declares
    // no fields for them.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live, "method 'onViewClicked'");
    tvLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_release_v2, "method 'onViewClicked'");
    ivReleaseV2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing target first makes any second call throw; then every bound field is nulled and every
   * listener removed so the views no longer reference the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTemperature = null;
    target.tvSearchTitle = null;
    target.llSearchTitle = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.rlRelease = null;
    target.lldefHead = null;
    target.llHeadV2 = null;

    tvTemperatureView.setOnClickListener(null);
    tvTemperatureView = null;
    llSearchTitleView.setOnClickListener(null);
    llSearchTitleView = null;
    rlReleaseView.setOnClickListener(null);
    rlReleaseView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    tvLiveView.setOnClickListener(null);
    tvLiveView = null;
    ivReleaseV2View.setOnClickListener(null);
    ivReleaseV2View = null;
  }
}
