/*
 * Connects a SYShareDialog to the views found under source. The constructor assigns mRecyclerView
 * and routes tv_cancel clicks to onViewClicked, and unbind releases both.
 */
package com.example.chaoyun.videoplayer.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class SYShareDialog_ViewBinding implements Unbinder {
  private SYShareDialog target;

  private View cancelView;

  @UiThread
  public SYShareDialog_ViewBinding(final SYShareDialog target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if source has no such view or it is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.vp_mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap
    // dismisses once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SYShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching released views.
    this.target = null;

    target.mRecyclerView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
