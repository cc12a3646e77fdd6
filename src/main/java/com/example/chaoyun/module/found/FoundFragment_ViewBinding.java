/*
 * Binds FoundFragment's status bar, indicator, view pager and title-left image from the inflated
 * layout, and routes title-left clicks through a debouncing listener to onViewClicked. This
 * version has no search icon binding. The constructor must finish before unbind, and unbind clears
 * the fragment's fields and the listener exactly once.
 */
package com.example.chaoyun.module.found;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.autolayout.BaseView;
import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FoundFragment_ViewBinding implements Unbinder {
  public FoundFragment target;

  /**
   * Holds the clicked view apart from target.iv_title_left_found so its listener can still be
   * removed after unbind nulls that field.
   */
  public View titleLeftView;

  @UiThread
  public FoundFragment_ViewBinding(final FoundFragment target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.status_bar_view, "field 'statusBarView'", BaseView.class);
    // findRequiredViewAsType throws if the view is absent or not a MagicIndicator.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_title_left_found, "field 'iv_title_left_found' and method 'onViewClicked'");
    target.iv_title_left_found = Utils.castView(view, R.id.iv_title_left_found, "field 'iv_title_left_found'", ImageView.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundFragment target = this.target;
    // Calling unbind a second time throws here instead of failing later on the nulled
    // titleLeftView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.iv_title_left_found = null;

    // Detaching the listener drops the anonymous listener's hold on the fragment.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
