/*
 * Binds the list activity's mRecyclerView from a view tree and clears it again on unbind.
 */
package com.example.chaoyun.module.live.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.example.chaoyun.util.MyRecyclerView;

public class LiveChangeDetailActivityV2_ViewBinding implements Unbinder {
  public LiveChangeDetailActivityV2 target;

  @UiThread
  public LiveChangeDetailActivityV2_ViewBinding(LiveChangeDetailActivityV2 target) {
    // With no source given, the window's decor view is searched, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveChangeDetailActivityV2_ViewBinding(LiveChangeDetailActivityV2 target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", MyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveChangeDetailActivityV2 target = this.target;
    // target is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
