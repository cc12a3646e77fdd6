/*
 * Binds views from an inflated layout to MessageFragmentV4's fields in the same ButterKnife style
 * used for MessageFragmentV3. The constructor finds each required view by id and casts it to its
 * type. It sends clicks on three views to target.onViewClicked. unbind nulls the fragment's fields
 * and removes those listeners. A binding can be unbound only once, because a second call sees a
 * null target and throws.
 */
package com.example.chaoyun.module.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class MessageFragmentV4_ViewBinding implements Unbinder {
  public MessageFragmentV4 target;

  /**
   * Stored so unbind can detach the click listener later. The same holds for ivSanCodeView and
   * rlivSanBookView.
   */
  public View tvTemperatureView;

  public View ivSanCodeView;

  public View rlivSanBookView;

  /**
   * Each findRequiredView call throws if its id is missing from source, so the layout needs every
   * id bound below.
   */
  @UiThread
  public MessageFragmentV4_ViewBinding(MessageFragmentV4 target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    View view;
    view = Utils.findRequiredView(source, R.id.tv_temperature, "field 'tvTemperature' and method 'onViewClicked'");
    target.tvTemperature = Utils.castView(view, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    tvTemperatureView = view;
    // The debouncing listener drops clicks until the previous one has been reset, so quick
    // repeated taps produce a single onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_scan_code, "field 'ivSanCode' and method 'onViewClicked'");
    target.ivSanCode = Utils.castView(view, R.id.iv_scan_code, "field 'ivSanCode'", ImageView.class);
    ivSanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The listener sits on the rl_iv_scan_book layout. The inner ivSanBook image is bound later
    // without one.
    view = Utils.findRequiredView(source, R.id.rl_iv_scan_book, "field 'RlivSanBook' and method 'onViewClicked'");
    target.RlivSanBook = Utils.castView(view, R.id.rl_iv_scan_book, "field 'RlivSanBook'", RelativeLayout.class);
    rlivSanBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSanBook = Utils.findRequiredViewAsType(source, R.id.iv_scan_book, "field 'ivSanBook'", ImageView.class);
    target.tv_new_friend_numbers = Utils.findRequiredViewAsType(source, R.id.tv_new_friend_numbers, "field 'tv_new_friend_numbers'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragmentV4 target = this.target;
    // Nulling target first makes any later unbind call throw rather than clear fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTemperature = null;
    target.mNestedRefreshLayout = null;
    target.mRecyclerView = null;
    target.ivSanCode = null;
    target.RlivSanBook = null;
    target.ivSanBook = null;
    target.tv_new_friend_numbers = null;

    // These views are reached through the saved references, since the fragment fields were nulled
    // in the lines above.
    tvTemperatureView.setOnClickListener(null);
    tvTemperatureView = null;
    ivSanCodeView.setOnClickListener(null);
    ivSanCodeView = null;
    rlivSanBookView.setOnClickListener(null);
    rlivSanBookView = null;
  }
}
