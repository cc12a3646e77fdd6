/*
 * Wires MapActivity's two clickable views to onViewClicked and detaches them on unbind. The
 * one-argument constructor uses the window's decor view, so it must run after the layout is set,
 * and findRequiredView fails if either id is missing. Each click goes through
 * DebouncingOnClickListener, which drops clicks that follow too quickly. The views are kept in
 * fields only so that unbind can remove their listeners.
 */
package com.example.chaoyun.module.map;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class MapActivity_ViewBinding implements Unbinder {
  public MapActivity target;

  public View openMapView;

  public View backView;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_open_map, "method 'onViewClicked'");
    openMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    openMapView.setOnClickListener(null);
    openMapView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
