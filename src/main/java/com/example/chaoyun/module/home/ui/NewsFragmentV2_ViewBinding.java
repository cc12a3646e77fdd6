/*
 * Copies the fragment's views from the inflated layout into its fields by id, and routes clicks on
 * ll_switch_city to onViewClicked through a debouncing listener. The constructor needs the layout
 * to exist already. unbind reverses the binding by nulling each field and removing the listener,
 * and a second unbind throws IllegalStateException.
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

public class NewsFragmentV2_ViewBinding implements Unbinder {
  public NewsFragmentV2 target;

  /**
   * Kept so unbind can detach the click listener set on it.
   */
  public View viewSwitchCity;

  @UiThread
  public NewsFragmentV2_ViewBinding(final NewsFragmentV2 target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.llcity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llcity'", LinearLayout.class);
    target.ivVity = Utils.findRequiredViewAsType(source, R.id.iv_vity, "field 'ivVity'", ImageView.class);
    target.tvThisCity = Utils.findRequiredViewAsType(source, R.id.tv_this_city, "field 'tvThisCity'", TextView.class);
    target.tvSwitchCity = Utils.findRequiredViewAsType(source, R.id.tv_switch_city, "field 'tvSwitchCity'", TextView.class);
    View view;
    // One view serves as both the llSwitchCity field and the click target, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.ll_switch_city, "field 'llSwitchCity' and method 'onViewClicked'");
    target.llSwitchCity = Utils.castView(view, R.id.ll_switch_city, "field 'llSwitchCity'", LinearLayout.class);
    viewSwitchCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragmentV2 target = this.target;
    // target is nulled on the first call, which makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
    target.llcity = null;
    target.ivVity = null;
    target.tvThisCity = null;
    target.tvSwitchCity = null;
    target.llSwitchCity = null;

    viewSwitchCity.setOnClickListener(null);
    viewSwitchCity = null;
  }
}
