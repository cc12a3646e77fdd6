/*
 * Binds SettingTabooActivity's RecyclerView field with Butter Knife and clears it again in unbind,
 * which throws if it is called twice.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class SettingTabooActivity_ViewBinding implements Unbinder {
  public SettingTabooActivity target;

  @UiThread
  public SettingTabooActivity_ViewBinding(SettingTabooActivity target) {
    // Looks the view up inside the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingTabooActivity_ViewBinding(SettingTabooActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type fails here, because the lookup is required.
    target.mRecyclerView_st = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_st, "field 'mRecyclerView_st'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingTabooActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView_st = null;
  }
}
