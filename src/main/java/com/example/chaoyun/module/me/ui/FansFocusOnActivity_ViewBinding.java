/*
 * Finds the indicator and the pager in the activity's layout and assigns them to its fields;
 * unbind sets them back to null. Both lookups throw if a view id is absent. No click listeners are
 * attached, so unbinding only clears the fields.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FansFocusOnActivity_ViewBinding implements Unbinder {
  public FansFocusOnActivity target;

  @UiThread
  public FansFocusOnActivity_ViewBinding(FansFocusOnActivity target) {
    // The lookup searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansFocusOnActivity_ViewBinding(FansFocusOnActivity target, View source) {
    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansFocusOnActivity target = this.target;
    // target is cleared after this check, so a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
  }
}
