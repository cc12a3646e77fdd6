/*
 * Connects AnchorHistoryActivity's annotated fields and click handler to views found under a
 * source view, and undoes this in unbind. The constructor looks up each required view by id and
 * casts it where a type is needed. It wires the title and return views to target.onClick through
 * debouncing listeners and keeps both views so their listeners can be removed later. unbind clears
 * target first, so a second call throws IllegalStateException.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class AnchorHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  public AnchorHistoryActivity target;

  /**
   * Kept so unbind can detach the click listener set in the constructor.
   */
  public View titleView;

  public View returnView;

  @UiThread
  public AnchorHistoryActivity_ViewBinding(AnchorHistoryActivity target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnchorHistoryActivity_ViewBinding(final AnchorHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarViews = Utils.findRequiredView(source, R.id.view_history, "field 'statusBarViews'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    // The message names both the field and the method because this one view fills tvCommonTitle
    // and also triggers onClick.
    view = Utils.findRequiredView(source, R.id.tv_common_title, "field 'tvCommonTitle' and method 'onClick'");
    target.tvCommonTitle = Utils.castView(view, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The return view is looked up only for its click handler; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.iv_common_return, "method 'onClick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorHistoryActivity target = this.target;
    // Stops a second unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarViews = null;
    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
    target.tvCommonTitle = null;

    titleView.setOnClickListener(null);
    titleView = null;
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
