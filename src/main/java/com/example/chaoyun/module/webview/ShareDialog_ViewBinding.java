/*
 * Binds ShareDialog's RecyclerView by id and connects the cancel view to onViewClicked through a
 * debouncing listener. unbind nulls the field and removes the click listener, and it throws if it
 * is called a second time.
 */
package com.example.chaoyun.module.webview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class ShareDialog_ViewBinding implements Unbinder {
  public ShareDialog target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  public View cancelView;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so one double tap
    // calls onViewClicked only once.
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
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listener drops the anonymous class's reference to the target dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
