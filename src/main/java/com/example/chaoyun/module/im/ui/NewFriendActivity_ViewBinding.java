/*
 * Butter Knife binding for NewFriendActivity. The constructor finds required views by id, fills
 * ivTitleRight and mRecyclerView, and routes clicks on the title icon, the search row and the
 * add-mobile row to onViewClicked through debouncing listeners. unbind clears the fields and
 * listeners and may run only once.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class NewFriendActivity_ViewBinding implements Unbinder {
  public NewFriendActivity target;

  public View titleRightView;

  public View searchFriendView;

  public View addMobileView;

  @UiThread
  public NewFriendActivity_ViewBinding(NewFriendActivity target) {
    // Without a given root view, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewFriendActivity_ViewBinding(final NewFriendActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
    target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    // Each clickable view is kept in a field so that unbind can detach its listener.
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_search_new_friend, "method 'onViewClicked'");
    searchFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_mobile, "method 'onViewClicked'");
    addMobileView = view;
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
    NewFriendActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleRight = null;
    target.mRecyclerView = null;

    titleRightView.setOnClickListener(null);
    titleRightView = null;
    searchFriendView.setOnClickListener(null);
    searchFriendView = null;
    addMobileView.setOnClickListener(null);
    addMobileView = null;
  }
}
