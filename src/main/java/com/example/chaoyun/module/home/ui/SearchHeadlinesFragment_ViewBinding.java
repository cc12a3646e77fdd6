/*
 * Looks up the fragment's indicator and view pager by id under the inflated view, and nulls both
 * fields on unbind.
 */
package com.example.chaoyun.module.home.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchHeadlinesFragment_ViewBinding implements Unbinder {
  public SearchHeadlinesFragment target;

  @UiThread
  public SearchHeadlinesFragment_ViewBinding(SearchHeadlinesFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view has another class.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHeadlinesFragment target = this.target;
    // The first unbind clears target, so any later call throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
  }
}
