/*
 * Binds GroupBackgroundActivity's views and clicks: it finds the grid and album views in the given
 * root and sends clicks on the album and save views to onViewClicked through debouncing listeners.
 * unbind clears the fields and listeners again.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class GroupBackgroundActivity_ViewBinding implements Unbinder {
  private GroupBackgroundActivity target;

  private View viewXianCe;

  private View viewSave;

  @UiThread
  public GroupBackgroundActivity_ViewBinding(GroupBackgroundActivity target) {
    // Searches the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBackgroundActivity_ViewBinding(final GroupBackgroundActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_group_bg, "field 'mRecyclerView'", RecyclerView.class);
    // The description string is used in the error raised if the view is not found.
    view = Utils.findRequiredView(source, R.id.tv_xian_ce, "field 'tv_xian_ce' and method 'onViewClicked'");
    target.tv_xian_ce = Utils.castView(view, R.id.tv_xian_ce, "field 'tv_xian_ce'", TextView.class);
    viewXianCe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBackgroundActivity target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_xian_ce = null;

    // Removing the listeners stops the views from still calling into the activity.
    viewXianCe.setOnClickListener(null);
    viewXianCe = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
