/*
 * Binds PromoteDialog's link-name label and routes clicks on its cancel, link-type and custom-link
 * views to PromoteDialog.onClick, which tells them apart by view id. References to the three
 * clickable views are kept only so unbind can detach their listeners.
 */
package com.example.chaoyun.module.live.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class PromoteDialog_ViewBinding implements Unbinder {
  public PromoteDialog target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  public View cancelView;

  public View selLinkView;

  public View customLinkView;

  @UiThread
  public PromoteDialog_ViewBinding(final PromoteDialog target, View source) {
    this.target = target;

    target.tvLinkName = Utils.findRequiredViewAsType(source, R.id.tv_link_name, "field 'tvLinkName'", TextView.class);
    View view;
    // The string names the target method in the exception thrown if R.id.tv_cancel is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sel_link, "method 'onClick'");
    selLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_custom_link, "method 'onClick'");
    customLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of running twice.
    this.target = null;

    target.tvLinkName = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the dialog reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
    selLinkView.setOnClickListener(null);
    selLinkView = null;
    customLinkView.setOnClickListener(null);
    customLinkView = null;
  }
}
