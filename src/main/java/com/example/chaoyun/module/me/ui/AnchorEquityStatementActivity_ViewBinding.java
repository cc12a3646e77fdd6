/*
 * Binds the rights description screen's widgets from a root view into the activity's fields and
 * wires the back arrow to the activity's onClick(View). The constructor fails if any required id
 * is missing from the layout. unbind() clears those fields and removes the back arrow's listener,
 * and it may be called only once.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class AnchorEquityStatementActivity_ViewBinding implements Unbinder {
  public AnchorEquityStatementActivity target;

  /**
   * Held only so unbind() can remove the back arrow's listener; the arrow has no field in the
   * activity.
   */
  public View viewCommonReturn;

  @UiThread
  public AnchorEquityStatementActivity_ViewBinding(AnchorEquityStatementActivity target) {
    // Searches from the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnchorEquityStatementActivity_ViewBinding(final AnchorEquityStatementActivity target,
      View source) {
    this.target = target;

    View view;
    // view_aes is kept as a plain View, so its type is not checked; the other views are cast and
    // fail on a type mismatch.
    target.view_aes = Utils.findRequiredView(source, R.id.view_aes, "field 'view_aes'");
    target.mwebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mwebView'", WebView.class);
    target.tv_common_title = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tv_common_title'", TextView.class);
    target.ll_web = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'll_web'", LinearLayout.class);
    target.ll_es_empty = Utils.findRequiredViewAsType(source, R.id.ll_es_empty, "field 'll_es_empty'", LinearLayout.class);
    target.iv_flag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'iv_flag'", ImageView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_common_return, "method 'onClick'");
    viewCommonReturn = view;
    // Debounced taps go to onClick, which finishes the activity when the id is the back arrow.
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
    AnchorEquityStatementActivity target = this.target;
    // Rejects a second unbind, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_aes = null;
    target.mwebView = null;
    target.tv_common_title = null;
    target.ll_web = null;
    target.ll_es_empty = null;
    target.iv_flag = null;
    target.tv_tip = null;

    // The listener captures target, so it is detached before the view reference is dropped.
    viewCommonReturn.setOnClickListener(null);
    viewCommonReturn = null;
  }
}
