/*
 * Binds the trailer list to rc_create and routes clicks on the cancel and create buttons to
 * CreateTrailerDialog.onClick. unbind clears the list field and both listeners, and throws if it
 * is called a second time.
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

public class CreateTrailerDialog_ViewBinding implements Unbinder {
  public CreateTrailerDialog target;

  public View viewTvCancel;

  public View viewTvCreate;

  @UiThread
  public CreateTrailerDialog_ViewBinding(final CreateTrailerDialog target, View source) {
    this.target = target;

    View view;
    target.rc_create = Utils.findRequiredViewAsType(source, R.id.rc_create, "field 'rc_create'", RecyclerView.class);
    // The cancel button has no field on the dialog, so only this binding keeps its view for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'onClick'");
    viewTvCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTrailerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_create = null;

    // Both button views are still held here; unbind clears its references only after removing
    // their listeners.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvCreate.setOnClickListener(null);
    viewTvCreate = null;
  }
}
