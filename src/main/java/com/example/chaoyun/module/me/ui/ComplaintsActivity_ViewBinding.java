/*
 * Binds the ButterKnife fields of ComplaintsActivity to views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view. findRequiredViewAsType fails if a
 * required id is missing or has the wrong type. unbind() nulls both fields and the activity
 * reference, and a second call throws IllegalStateException.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class ComplaintsActivity_ViewBinding implements Unbinder {
  private ComplaintsActivity activity;

  @UiThread
  public ComplaintsActivity_ViewBinding(ComplaintsActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintsActivity_ViewBinding(ComplaintsActivity activity, View source) {
    this.activity = activity;
    activity.ivTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity reference is copied before it is nulled so the view fields can still be cleared
    // through the local copy.
    ComplaintsActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    activity.ivTitleLeft = null;
    activity.mRecyclerView = null;
  }
}
