/*
 * Connects HomeFragmentCustom to its inflated layout: the constructor finds five required views
 * for the fragment's fields and attaches debounced click listeners to three views that all call
 * onViewClicked. unbind undoes all of this once, nulling the fields and detaching the listeners.
 */
package com.example.chaoyun.module.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.autolayout.BaseView;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class HomeFragmentCustom_ViewBinding implements Unbinder {
  public HomeFragmentCustom target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  public View viewIvReleases;

  public View viewLlSerTop;

  public View viewTvSerSer;

  /**
   * Each findRequired call fails with an exception naming the field or method when its id is
   * missing from source or has the wrong type.
   */
  @UiThread
  public HomeFragmentCustom_ViewBinding(final HomeFragmentCustom target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.status_bar_view, "field 'statusBarView'", BaseView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.ll_custom = Utils.findRequiredViewAsType(source, R.id.ll_custom, "field 'll_custom'", LinearLayout.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_releases, "method 'onViewClicked'");
    viewIvReleases = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ser_top, "method 'onViewClicked'");
    viewLlSerTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ser_ser, "method 'onViewClicked'");
    viewTvSerSer = view;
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
    HomeFragmentCustom target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.nsv = null;
    target.ll_custom = null;
    target.mNestedRefreshLayout = null;
    target.ll_search = null;

    // Removing the listeners drops their references to the fragment held by the views.
    viewIvReleases.setOnClickListener(null);
    viewIvReleases = null;
    viewLlSerTop.setOnClickListener(null);
    viewLlSerTop = null;
    viewTvSerSer.setOnClickListener(null);
    viewTvSerSer = null;
  }
}
