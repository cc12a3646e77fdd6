/*
 * Binds AnchorWorkManagerActivity's status-bar placeholder, tab indicator, pager and title text to
 * their layout ids. It also routes debounced clicks on the back icon to the activity's no-argument
 * onClick(). The back icon has no activity field, so only this binding holds it. unbind() nulls
 * the activity fields, detaches that listener, and throws if it is called twice.
 */
package com.example.chaoyun.module.me.ui;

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

public class AnchorWorkManagerActivity_ViewBinding implements Unbinder {
  public AnchorWorkManagerActivity target;

  public View viewCommonReturn;

  @UiThread
  public AnchorWorkManagerActivity_ViewBinding(AnchorWorkManagerActivity target) {
    // Looks up ids from the window's decor view, i.e. the activity's whole current view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnchorWorkManagerActivity_ViewBinding(final AnchorWorkManagerActivity target, View source) {
    this.target = target;

    View view;
    // A plain View, so it is looked up without a type cast.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view_awm, "field 'statusBarView'");
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_common_return, "method 'onClick'");
    viewCommonReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick() takes no arguments, so the tapped view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorWorkManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.statusBarView = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.tvCommonTitle = null;

    // Detaching the listener drops the anonymous class that captures the activity.
    viewCommonReturn.setOnClickListener(null);
    viewCommonReturn = null;
  }
}
