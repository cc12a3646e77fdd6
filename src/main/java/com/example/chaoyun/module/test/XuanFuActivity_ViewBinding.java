/*
 * Looks up XuanFuActivity's five bound views by id and assigns them to its fields, casting each to
 * its declared type. unbind nulls them all, and it can run only once because a second call finds
 * the target already cleared and throws.
 */
package com.example.chaoyun.module.test;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class XuanFuActivity_ViewBinding implements Unbinder {
  public XuanFuActivity target;

  @UiThread
  public XuanFuActivity_ViewBinding(XuanFuActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XuanFuActivity_ViewBinding(XuanFuActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, and the quoted text
    // names the field in that error.
    target.ll_searchsss = Utils.findRequiredViewAsType(source, R.id.ll_searchsss, "field 'll_searchsss'", LinearLayout.class);
    target.to_small = Utils.findRequiredViewAsType(source, R.id.to_small, "field 'to_small'", Button.class);
    target.to_reset = Utils.findRequiredViewAsType(source, R.id.to_reset, "field 'to_reset'", Button.class);
    target.to_tianzhuan = Utils.findRequiredViewAsType(source, R.id.to_tianzhuan, "field 'to_tianzhuan'", Button.class);
    target.iv_aaaa = Utils.findRequiredViewAsType(source, R.id.iv_aaaa, "field 'iv_aaaa'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XuanFuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_searchsss = null;
    target.to_small = null;
    target.to_reset = null;
    target.to_tianzhuan = null;
    target.iv_aaaa = null;
  }
}
