/*
 * Binds DetailsActivityV2's views: the constructor looks up the title-bar icon and the container
 * by id, stores them in the activity's fields and gives the icon a debounced click listener that
 * calls onViewClicked. unbind clears those fields and the listener, and can run only once.
 */
package com.example.chaoyun.module.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class DetailsActivityV2_ViewBinding implements Unbinder {
  public DetailsActivityV2 target;

  public View ivTitleRightView;

  @UiThread
  public DetailsActivityV2_ViewBinding(DetailsActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsActivityV2_ViewBinding(final DetailsActivityV2 target, View source) {
    this.target = target;

    View view;
    // A required lookup: the description string appears in the error when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
    target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    ivTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.layout_container = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layout_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsActivityV2 target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleRight = null;
    target.layout_container = null;

    // Removing the listener drops the reference from the view back to the activity.
    ivTitleRightView.setOnClickListener(null);
    ivTitleRightView = null;
  }
}
