/*
 * Attaches MyIncomeActivityV2's indicator and pager fields to the views with matching ids, failing
 * if either view is missing. unbind clears the fields again. The one-argument constructor looks
 * the views up in the activity window's decor view.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyIncomeActivityV2_ViewBinding implements Unbinder {
  public MyIncomeActivityV2 target;

  @UiThread
  public MyIncomeActivityV2_ViewBinding(MyIncomeActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIncomeActivityV2_ViewBinding(MyIncomeActivityV2 target, View source) {
    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIncomeActivityV2 target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
  }
}
