/*
 * Binds the home fragment's layout views into its fields and sends clicks from six views (live,
 * recommended, mall, release, focus, search) to its onClick through debouncing listeners. The
 * constructor runs against the inflated layout, and unbind undoes it once.
 */
package com.example.chaoyun.module.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

/**
 * 首页Fragment视图绑定
 */
public class HomeFragmentV4SY_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as released.
   */
  public HomeFragmentV4SY target;

  /**
   * Clicked views kept so unbind can detach their listeners.
   */
  public View llLiveView;
  public View llRecommendedView;
  public View llMallView;
  public View releaseView;
  public View focusOnssView;
  public View searchView;

  @UiThread
  public HomeFragmentV4SY_ViewBinding(final HomeFragmentV4SY target, View source) {
    this.target = target;

    View view;
    llLiveView = Utils.findRequiredView(source, R.id.ll_live, "field 'll_live' and method 'onClick'");
    target.ll_live = Utils.castView(llLiveView, R.id.ll_live, "field 'll_live'", LinearLayout.class);
    llLiveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Indicator views are bound without listeners; switchTab toggles their visibility per tab.
    target.viewFocusOnss = Utils.findRequiredView(source, R.id.view_focus_onss, "field 'viewFocusOnss'");
    view = Utils.findRequiredView(source, R.id.ll_recommended, "field 'llRecommended' and method 'onClick'");
    target.llRecommended = Utils.castView(view, R.id.ll_recommended, "field 'llRecommended'", LinearLayout.class);
    llRecommendedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewRecommended = Utils.findRequiredView(source, R.id.view_recommended, "field 'viewRecommended'");
    view = Utils.findRequiredView(source, R.id.ll_mall, "field 'll_mall' and method 'onClick'");
    target.ll_mall = Utils.castView(view, R.id.ll_mall, "field 'll_mall'", LinearLayout.class);
    llMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    releaseView = Utils.findRequiredView(source, R.id.iv_release, "method 'onClick'");
    releaseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    focusOnssView = Utils.findRequiredView(source, R.id.ll_focus_onss, "method 'onClick'");
    focusOnssView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    searchView = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragmentV4SY target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      target.ll_live = null;
      target.viewFocusOnss = null;
      target.llRecommended = null;
      target.viewRecommended = null;
      target.ll_mall = null;
      llLiveView.setOnClickListener(null);
      llLiveView = null;
      llRecommendedView.setOnClickListener(null);
      llRecommendedView = null;
      llMallView.setOnClickListener(null);
      llMallView = null;
      releaseView.setOnClickListener(null);
      releaseView = null;
      focusOnssView.setOnClickListener(null);
      focusOnssView = null;
      searchView.setOnClickListener(null);
      searchView = null;
    }
  }
}
