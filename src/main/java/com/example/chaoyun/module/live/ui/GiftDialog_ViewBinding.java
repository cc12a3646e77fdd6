/*
 * Binds GiftDialog's layout with ButterKnife. The constructor fills the indicator, pager and
 * balance fields. It also gives the change-details, top-up and close views debouncing listeners
 * that all forward to target.onClick, where the view id picks the action. Those three views are
 * kept so unbind can remove their listeners, and unbind clears target before anything else, so a
 * second call throws.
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

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GiftDialog_ViewBinding implements Unbinder {
  public GiftDialog target;

  public View changeDetailsView;

  public View topUpView;

  public View closeView;

  @UiThread
  public GiftDialog_ViewBinding(GiftDialog target, View source) {
    this.target = target;

    View view;
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    // The field name differs from the id s_view_pager, and the quoted text names mViewPager in the
    // error if the view is missing or is not a SolveViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_change_details, "method 'onClick'");
    changeDetailsView = view;
    // Each forwarder passes the clicked view, so onClick can tell the three buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top_up, "method 'onClick'");
    topUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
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
    GiftDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the dialog from holding the old layout after unbinding.
    target.mIndicator = null;
    target.mViewPager = null;
    target.tvBalance = null;

    // Removing each listener breaks the link from the view back to the dialog before the reference
    // is dropped.
    changeDetailsView.setOnClickListener(null);
    changeDetailsView = null;
    topUpView.setOnClickListener(null);
    topUpView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
