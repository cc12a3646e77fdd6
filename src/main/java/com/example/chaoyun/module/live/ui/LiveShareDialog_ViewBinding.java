/*
 * Binds LiveShareDialog's grid and cancel button inside a given root view, and unbind releases
 * both. A tap on cancel calls the dialog's onViewClicked, which takes no view argument.
 */
package com.example.chaoyun.module.live.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class LiveShareDialog_ViewBinding implements Unbinder {
  public LiveShareDialog target;

  /**
   * Kept so that unbind can detach the cancel listener.
   */
  public View viewTvCancel;

  @UiThread
  public LiveShareDialog_ViewBinding(LiveShareDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveShareDialog target = this.target;
    // Thrown on a second unbind, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
