/*
 * Binds the enterprise details page's single list view to the activity field when the activity is
 * created, and clears that field again in unbind.
 */
package com.example.chaoyun.module.news.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class PlatformDetailsActivityV2_ViewBinding implements Unbinder {
  public PlatformDetailsActivityV2 target;

  @UiThread
  public PlatformDetailsActivityV2_ViewBinding(PlatformDetailsActivityV2 target) {
    // Uses the window's decor view as the root to search for the list.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlatformDetailsActivityV2_ViewBinding(PlatformDetailsActivityV2 target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformDetailsActivityV2 target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
