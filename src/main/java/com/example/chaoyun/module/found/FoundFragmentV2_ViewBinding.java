/*
 * Connects FoundFragmentV2's view fields to its inflated layout and sends clicks on the title-left
 * image and the search icon to the fragment's onViewClicked. The constructor looks up each
 * required view in source, casts the typed ones, and keeps both clickable views in its own fields.
 * unbind, which may run only once, nulls the fragment's view fields and detaches both listeners.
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

public class FoundFragmentV2_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is how a repeated unbind is detected.
   */
  public FoundFragmentV2 target;

  /**
   * Kept here because unbind nulls the fragment's iv_title_left_found but still has to detach this
   * view's listener.
   */
  public View titleLeftView;

  public View searchIconView;

  @UiThread
  public FoundFragmentV2_ViewBinding(final FoundFragmentV2 target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.status_bar_view, "field 'statusBarView'", BaseView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
    // If the id is missing, the description string goes into the thrown error, so a layout without
    // this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_title_left_found, "field 'iv_title_left_found' and method 'onViewClicked'");
    target.iv_title_left_found = Utils.castView(view, R.id.iv_title_left_found, "field 'iv_title_left_found'", ImageView.class);
    titleLeftView = view;
    // Both listeners call the same onViewClicked, so the fragment has to tell the two views apart
    // by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No fragment field takes this view. It is bound only for its click, so searchIconView is its
    // only reference.
    view = Utils.findRequiredView(source, R.id.iv_searchbar_icon_search_hs, "method 'onViewClicked'");
    searchIconView = view;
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
    FoundFragmentV2 target = this.target;
    // Guards against a double unbind, which would otherwise call setOnClickListener on the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.iv_title_left_found = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    searchIconView.setOnClickListener(null);
    searchIconView = null;
  }
}
