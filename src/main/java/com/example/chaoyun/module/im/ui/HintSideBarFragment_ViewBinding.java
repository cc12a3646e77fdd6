/*
 * Fills the fragment's RecyclerView and side-bar fields from the inflated layout, and sets them
 * back to null on unbind.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.example.chaoyun.widget.HintSideBar;

public class HintSideBarFragment_ViewBinding implements Unbinder {
  public HintSideBarFragment fragment;

  @UiThread
  public HintSideBarFragment_ViewBinding(HintSideBarFragment fragment, View source) {
    this.fragment = fragment;

    // Throws when the view is missing or has another type.
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    fragment.hintSideBar = Utils.findRequiredViewAsType(source, R.id.hintSideBar, "field 'hintSideBar'", HintSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HintSideBarFragment fragment = this.fragment;
    // A second unbind throws, because the first one sets the fragment reference to null.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mRecyclerView = null;
    fragment.hintSideBar = null;
  }
}
