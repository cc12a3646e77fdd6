/*
 * Connects CityFragment's fields to views under the fragment's root view and routes clicks on the
 * switch-city row to onViewClicked. unbind clears every field and detaches the listener, and it
 * may run only once.
 */
package com.example.chaoyun.module.home.ui;

import android.view.View;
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

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class CityFragment_ViewBinding implements Unbinder {
  public CityFragment target;

  /**
   * Same view as target.llSwitchCity, kept so unbind can detach its listener after clearing the
   * fragment's field.
   */
  public View switchCityView;

  @UiThread
  public CityFragment_ViewBinding(CityFragment target, View source) {
    this.target = target;

    target.tvThisCity = Utils.findRequiredViewAsType(source, R.id.tv_this_city, "field 'tvThisCity'", TextView.class);
    target.llCityMain = Utils.findRequiredViewAsType(source, R.id.ll_city_main, "field 'llCityMain'", LinearLayout.class);
    // view_line is a plain View, so it needs no cast.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.tvSwitchCity = Utils.findRequiredViewAsType(source, R.id.tv_switch_city, "field 'tvSwitchCity'", TextView.class);
    View view;
    // Looked up untyped first because it becomes both a field and a listener target.
    view = Utils.findRequiredView(source, R.id.ll_switch_city, "field 'llSwitchCity' and method 'onViewClicked'");
    target.llSwitchCity = Utils.castView(view, R.id.ll_switch_city, "field 'llSwitchCity'", LinearLayout.class);
    switchCityView = view;
    // The debouncing listener drops repeat taps until the current one finishes, so a double tap
    // opens the city picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llcity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llcity'", LinearLayout.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.ivVity = Utils.findRequiredViewAsType(source, R.id.iv_vity, "field 'ivVity'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityFragment target = this.target;
    // A second unbind throws here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvThisCity = null;
    target.llCityMain = null;
    target.view_line = null;
    target.tvSwitchCity = null;
    target.llSwitchCity = null;
    target.mRecyclerView = null;
    target.llcity = null;
    target.mNestedRefreshLayout = null;
    target.ivVity = null;

    // Removing the listener drops the anonymous listener's reference to the fragment held by this
    // view.
    switchCityView.setOnClickListener(null);
    switchCityView = null;
  }
}
