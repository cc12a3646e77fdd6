/*
 * Attaches the fragment's two views by id and later detaches them. The constructor looks up the
 * container and the RecyclerView in the source view and assigns them to the target's fields.
 * unbind clears those fields and drops the target reference.
 */
package com.example.chaoyun.module.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class DisplayWindowFragment_ViewBinding implements Unbinder {
  public DisplayWindowFragment target;

  @UiThread
  public DisplayWindowFragment_ViewBinding(DisplayWindowFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, and its
    // error names the field.
    target.rl_display_window = Utils.findRequiredViewAsType(source, R.id.rl_display_window, "field 'rl_display_window'", RelativeLayout.class);
    target.rcvPayType = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'rcvPayType'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayWindowFragment target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_display_window = null;
    target.rcvPayType = null;
  }
}
