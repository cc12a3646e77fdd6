/*
 * Looks up the indicator and pager views by id in the inflated layout and assigns them to the
 * fragment's bound fields; unbind clears them, and a second unbind throws.
 */
package com.example.chaoyun.module.found.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NearClassificationFragment_ViewBinding implements Unbinder {
  public NearClassificationFragment target;

  @UiThread
  public NearClassificationFragment_ViewBinding(NearClassificationFragment target, View source) {
    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearClassificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
  }
}
