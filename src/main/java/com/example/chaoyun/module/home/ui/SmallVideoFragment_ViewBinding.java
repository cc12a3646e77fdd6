/*
 * Binds SmallVideoFragment's indicator, view pager and related layout views with ButterKnife and
 * sends clicks on the screening icon to the fragment's onViewClicked(View). The icon itself is not
 * stored in the fragment. Only this object keeps it, so that unbind() can remove its listener
 * after nulling the fragment's fields.
 */
package com.example.chaoyun.module.home.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SmallVideoFragment_ViewBinding implements Unbinder {
  public SmallVideoFragment target;

  public View ivScreeningView;

  @UiThread
  public SmallVideoFragment_ViewBinding(final SmallVideoFragment target, View source) {
    this.target = target;

    View view;
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    // The field mViewPager is bound from the id s_view_pager, and the view there must be a
    // SolveViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
    target.view_video_indicator = Utils.findRequiredView(source, R.id.view_video_indicator, "field 'view_video_indicator'");
    target.ll_video_indicator = Utils.findRequiredViewAsType(source, R.id.ll_video_indicator, "field 'll_video_indicator'", LinearLayout.class);
    target.rl_video_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_video_empty_view, "field 'rl_video_empty_view'", RelativeLayout.class);
    // Looked up for the click only, so there is no castView step and no fragment field.
    view = Utils.findRequiredView(source, R.id.iv_screening, "method 'onViewClicked'");
    ivScreeningView = view;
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
    SmallVideoFragment target = this.target;
    // A second unbind throws here, before ivScreeningView, which is already null by then, would be
    // used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
    target.view_video_indicator = null;
    target.ll_video_indicator = null;
    target.rl_video_empty_view = null;

    ivScreeningView.setOnClickListener(null);
    ivScreeningView = null;
  }
}
