/*
 * Looks up OnLineDialog's tab indicator and view pager in the inflated layout and stores them in
 * the dialog's fields. unbind clears both and may run only once.
 */
package com.example.chaoyun.module.live.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OnLineDialog_ViewBinding implements Unbinder {
  public OnLineDialog target;

  @UiThread
  public OnLineDialog_ViewBinding(OnLineDialog target, View source) {
    this.target = target;
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnLineDialog target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
  }
}
