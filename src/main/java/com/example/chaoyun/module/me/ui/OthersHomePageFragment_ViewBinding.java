/*
 * Connects OthersHomePageFragment to its inflated layout. The constructor finds each view by id,
 * stores it in the fragment's matching field, and gives eight views a click listener that forwards
 * to onViewClicked. The clickable views are also kept here so unbind can remove their listeners,
 * and unbind then clears every bound field on the fragment. The constructor needs the layout to
 * exist already, and unbind runs once when the view is torn down; a second unbind throws.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.autolayout.BaseLinearLayout;
import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OthersHomePageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how unbind detects a repeat call.
   */
  public OthersHomePageFragment target;

  /**
   * These view references exist only so unbind can detach their listeners later.
   */
  public View viewBasellFocusOn;

  public View viewTvUserHomeFocused;

  public View viewTvUserHomeEditor;

  public View viewTvUserHomeHaveBeenAdded;

  public View viewLlUserHomeSixin;

  public View viewLlFans;

  public View viewLlFocusOn;

  public View viewRlLookLive;

  @UiThread
  public OthersHomePageFragment_ViewBinding(final OthersHomePageFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source; the quoted text names the
    // field or method in that error message.
    target.ivUserHomeHead = Utils.findRequiredViewAsType(source, R.id.iv_user_home_head, "field 'ivUserHomeHead'", SelectableRoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.basell_focus_on, "field 'basellFocusOn' and method 'onViewClicked'");
    target.basellFocusOn = Utils.castView(view, R.id.basell_focus_on, "field 'basellFocusOn'", BaseLinearLayout.class);
    viewBasellFocusOn = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not send two follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_home_focused, "field 'tvUserHomeFocused' and method 'onViewClicked'");
    target.tvUserHomeFocused = Utils.castView(view, R.id.tv_user_home_focused, "field 'tvUserHomeFocused'", TextView.class);
    viewTvUserHomeFocused = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_home_editor, "field 'tvUserHomeEditor' and method 'onViewClicked'");
    target.tvUserHomeEditor = Utils.castView(view, R.id.tv_user_home_editor, "field 'tvUserHomeEditor'", TextView.class);
    viewTvUserHomeEditor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_home_have_been_added, "field 'tvUserHomeHaveBeenAdded' and method 'onViewClicked'");
    target.tvUserHomeHaveBeenAdded = Utils.castView(view, R.id.tv_user_home_have_been_added, "field 'tvUserHomeHaveBeenAdded'", TextView.class);
    viewTvUserHomeHaveBeenAdded = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are read or styled by the fragment but never clicked, so they get no listener.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvWorks = Utils.findRequiredViewAsType(source, R.id.tv_works, "field 'tvWorks'", TextView.class);
    target.tvWonPraise = Utils.findRequiredViewAsType(source, R.id.tv_won_praise, "field 'tvWonPraise'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvFocusOn = Utils.findRequiredViewAsType(source, R.id.tv_focus_on, "field 'tvFocusOn'", TextView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
    target.llLives = Utils.findRequiredViewAsType(source, R.id.ll_live_s, "field 'llLives'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_user_home_sixin, "field 'll_user_home_sixin' and method 'onViewClicked'");
    target.ll_user_home_sixin = Utils.castView(view, R.id.ll_user_home_sixin, "field 'll_user_home_sixin'", LinearLayout.class);
    viewLlUserHomeSixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_fans, ll_focus_on and rl_look_live have no field on the fragment; only their listener is
    // bound here.
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onViewClicked'");
    viewLlFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_focus_on, "method 'onViewClicked'");
    viewLlFocusOn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_look_live, "method 'onViewClicked'");
    viewRlLookLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OthersHomePageFragment target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment code that touches these view fields gets null.
    target.ivUserHomeHead = null;
    target.basellFocusOn = null;
    target.tvUserHomeFocused = null;
    target.tvUserHomeEditor = null;
    target.tvUserHomeHaveBeenAdded = null;
    target.tvUserName = null;
    target.tvWorks = null;
    target.tvWonPraise = null;
    target.tvFans = null;
    target.tvFocusOn = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.llLives = null;
    target.ll_user_home_sixin = null;

    // Each listener is removed before its reference is dropped, so these views no longer call back
    // into the fragment.
    viewBasellFocusOn.setOnClickListener(null);
    viewBasellFocusOn = null;
    viewTvUserHomeFocused.setOnClickListener(null);
    viewTvUserHomeFocused = null;
    viewTvUserHomeEditor.setOnClickListener(null);
    viewTvUserHomeEditor = null;
    viewTvUserHomeHaveBeenAdded.setOnClickListener(null);
    viewTvUserHomeHaveBeenAdded = null;
    viewLlUserHomeSixin.setOnClickListener(null);
    viewLlUserHomeSixin = null;
    viewLlFans.setOnClickListener(null);
    viewLlFans = null;
    viewLlFocusOn.setOnClickListener(null);
    viewLlFocusOn = null;
    viewRlLookLive.setOnClickListener(null);
    viewRlLookLive = null;
  }
}
