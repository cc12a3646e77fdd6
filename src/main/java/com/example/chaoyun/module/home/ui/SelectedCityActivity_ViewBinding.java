/*
 * Binds SelectedCityActivity's layout views into the activity's fields with ButterKnife and sends
 * clicks on three of them to the activity's onViewClicked(View). The lookups run once in the
 * constructor, after the layout is set, and throw if an id is missing. unbind() nulls the
 * activity's fields and removes the listeners from the three views saved in this object.
 */
package com.example.chaoyun.module.home.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.example.chaoyun.widget.HintSideBar;

public class SelectedCityActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets this to null, so a second unbind call fails at once.
   */
  public SelectedCityActivity target;

  /**
   * Kept only so unbind() can clear the click listener. All three clickable views share one
   * handler, so onViewClicked must tell them apart by the View it receives.
   */
  public View etInputSearchView;

  public View ivDelInputSearchView;

  public View tvCancelView;

  @UiThread
  public SelectedCityActivity_ViewBinding(SelectedCityActivity target) {
    // Searches from the window's decor view, which covers the whole activity hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectedCityActivity_ViewBinding(final SelectedCityActivity target, View source) {
    this.target = target;

    View view;
    // If the id is not found under source, the thrown exception names the quoted field.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.ivTitleLefts = Utils.findRequiredViewAsType(source, R.id.iv_title_lefts, "field 'ivTitleLefts'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_input_search, "field 'etInputSearch' and method 'onViewClicked'");
    target.etInputSearch = Utils.castView(view, R.id.et_input_search, "field 'etInputSearch'", EditText.class);
    etInputSearchView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_input_search, "field 'ivDelInputSearch' and method 'onViewClicked'");
    target.ivDelInputSearch = Utils.castView(view, R.id.iv_del_input_search, "field 'ivDelInputSearch'", ImageView.class);
    ivDelInputSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.hintSideBar = Utils.findRequiredViewAsType(source, R.id.hintSideBar, "field 'hintSideBar'", HintSideBar.class);
    target.llCityList = Utils.findRequiredViewAsType(source, R.id.ll_city_list, "field 'llCityList'", LinearLayout.class);
    target.mRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_search, "field 'mRecyclerViewSearch'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedCityActivity target = this.target;
    // Checked before anything is cleared, so a second call throws instead of reading the listener
    // fields after they were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.ivTitleLefts = null;
    target.etInputSearch = null;
    target.ivDelInputSearch = null;
    target.tvCancel = null;
    target.mRecyclerView = null;
    target.hintSideBar = null;
    target.llCityList = null;
    target.mRecyclerViewSearch = null;

    // Detaching the listeners removes the anonymous classes' references to the activity, so the
    // views no longer keep it reachable.
    etInputSearchView.setOnClickListener(null);
    etInputSearchView = null;
    ivDelInputSearchView.setOnClickListener(null);
    ivDelInputSearchView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
