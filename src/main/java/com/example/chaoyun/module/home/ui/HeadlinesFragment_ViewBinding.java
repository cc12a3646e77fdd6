/*
 * Fills `HeadlinesFragment`'s view fields from the inflated layout and routes clicks on two views
 * to its `onViewClicked`. The constructor looks up each required view by id; `rl_red` is both
 * stored in a field and made clickable, while `iv_screening` is only made clickable and gets no
 * field. Both listeners are `DebouncingOnClickListener` instances, which suppress rapid repeated
 * clicks. The binding keeps its own references to the two clickable views so that `unbind` can
 * detach their listeners after the fragment's fields are cleared. `unbind` can run once; a second
 * call throws.
 */
package com.example.chaoyun.module.home.ui;

import android.view.View;
import android.widget.ImageView;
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

public class HeadlinesFragment_ViewBinding implements Unbinder {
  public HeadlinesFragment target;

  /**
   * Kept apart from `target.rlRed` because that field is nulled in `unbind` before the listener is
   * removed.
   */
  public View rlRedView;

  public View ivScreeningView;

  @UiThread
  public HeadlinesFragment_ViewBinding(final HeadlinesFragment target, View source) {
    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_red, "field 'rlRed' and method 'onViewClicked'");
    target.rlRed = Utils.castView(view, R.id.rl_red, "field 'rlRed'", RelativeLayout.class);
    rlRedView = view;
    // Both clickable views call the same `target.onViewClicked` and pass the clicked view along.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRedImg = Utils.findRequiredViewAsType(source, R.id.iv_red_img, "field 'ivRedImg'", ImageView.class);
    target.ll_indicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'll_indicator'", LinearLayout.class);
    target.view_indicator = Utils.findRequiredView(source, R.id.view_indicator, "field 'view_indicator'");
    target.rl_head_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_head_empty_view, "field 'rl_head_empty_view'", RelativeLayout.class);
    // No fragment field receives this view, so `ivScreeningView` is the only reference left for
    // removing its listener.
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
    HeadlinesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
    target.rlRed = null;
    target.ivRedImg = null;
    target.ll_indicator = null;
    target.view_indicator = null;
    target.rl_head_empty_view = null;

    // This runs after the target's fields are cleared, and it relies on the binding's own view
    // references.
    rlRedView.setOnClickListener(null);
    rlRedView = null;
    ivScreeningView.setOnClickListener(null);
    ivScreeningView = null;
  }
}
