/*
 * Looks up the views of an AnchorHomeActivity's layout by resource id, stores them in the
 * activity's fields, and sends clicks on twelve of them to the activity's single onClick method.
 * The constructor does every lookup and listener hookup in one pass, and unbind reverses it by
 * clearing the activity's fields and detaching each listener. Unbind may run only once per
 * binding. The twelve clickable views are also kept in this object's own fields, because three of
 * them have no matching activity field and unbind needs a reference to every one to remove its
 * listener.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.autolayout.BaseTextView;

public class AnchorHomeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the target from construction until unbind, which sets it to null and then treats null as
   * the sign that the bindings were already cleared.
   */
  public AnchorHomeActivity activity;

  /**
   * Each of these view fields is set in the constructor once its click listener is attached, and
   * is nulled in unbind after that listener is removed.
   */
  public View tvAddBookView;

  public View tvFocusedView;

  public View tvTaZpView;

  public View tvTaCcView;

  public View llTaZpView;

  public View tvLeveAnchorView;

  public View llTaCcView;

  public View llNpUserImgView;

  public View ivUpNameView;

  public View ivReturnView;

  public View llAnchorFansView;

  public View llAnchorFocusView;

  @UiThread
  public AnchorHomeActivity_ViewBinding(AnchorHomeActivity activity) {
    // The window's decor view is the search root, so any id in the activity's whole view tree can
    // be found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AnchorHomeActivity_ViewBinding(final AnchorHomeActivity activity, View source) {
    this.activity = activity;

    // A required lookup throws if the id is absent or the view is not of the given type, and the
    // quoted description names the field in that error, so a layout change that drops one of these
    // ids fails at bind time rather than later with a null field.
    activity.ivHeadSy = Utils.findRequiredViewAsType(source, R.id.iv_head_sy, "field 'ivHeadSy'", SelectableRoundedImageView.class);
    activity.tvAnchorNameC = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name_c, "field 'tvAnchorNameC'", TextView.class);
    activity.tvAnchorId = Utils.findRequiredViewAsType(source, R.id.tv_anchor_id, "field 'tvAnchorId'", TextView.class);
    activity.tvWonPraiseAnchor = Utils.findRequiredViewAsType(source, R.id.tv_won_praise_anchor, "field 'tvWonPraiseAnchor'", TextView.class);
    activity.tvAnchorFans = Utils.findRequiredViewAsType(source, R.id.tv_anchor_fans, "field 'tvAnchorFans'", TextView.class);
    activity.tvFocusOnss = Utils.findRequiredViewAsType(source, R.id.tv_focus_onss, "field 'tvFocusOnss'", TextView.class);
    // This reused local holds each view that needs both a field assignment and a click listener,
    // while it is cast, stored and wired.
    View view;
    // The view is fetched once and then cast, so the same object can go into the activity's field,
    // into this binding's field and receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_add_book, "field 'tvAddBook' and method 'onClick'");
    activity.tvAddBook = Utils.castView(view, R.id.tv_add_book, "field 'tvAddBook'", BaseTextView.class);
    tvAddBookView = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick, so a quick double
    // tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onClick, so the activity has to tell the views apart
        // by the view passed in, for example by its id.
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_focused, "field 'tv_focused' and method 'onClick'");
    activity.tv_focused = Utils.castView(view, R.id.tv_focused, "field 'tv_focused'", TextView.class);
    tvFocusedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.rlAcTop = Utils.findRequiredViewAsType(source, R.id.rl_ac_top, "field 'rlAcTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ta_zp, "field 'tvTaZp' and method 'onClick'");
    activity.tvTaZp = Utils.castView(view, R.id.tv_ta_zp, "field 'tvTaZp'", TextView.class);
    tvTaZpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.ivTaZp = Utils.findRequiredViewAsType(source, R.id.iv_ta_zp, "field 'ivTaZp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_ta_cc, "field 'tvTaCc' and method 'onClick'");
    activity.tvTaCc = Utils.castView(view, R.id.tv_ta_cc, "field 'tvTaCc'", TextView.class);
    tvTaCcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.ivTaCc = Utils.findRequiredViewAsType(source, R.id.iv_ta_cc, "field 'ivTaCc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_ta_zp, "field 'll_ta_zp' and method 'onClick'");
    activity.ll_ta_zp = Utils.castView(view, R.id.ll_ta_zp, "field 'll_ta_zp'", LinearLayout.class);
    llTaZpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.ll_anchor_shop_works = Utils.findRequiredViewAsType(source, R.id.ll_anchor_shop_works, "field 'll_anchor_shop_works'", LinearLayout.class);
    activity.ll_freeze = Utils.findRequiredViewAsType(source, R.id.ll_freeze, "field 'll_freeze'", LinearLayout.class);
    activity.iv_iv_leve_anchor = Utils.findRequiredViewAsType(source, R.id.iv_iv_leve_anchor, "field 'iv_iv_leve_anchor'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_leve_anchor, "field 'tv_leve_anchor' and method 'onClick'");
    activity.tv_leve_anchor = Utils.castView(view, R.id.tv_leve_anchor, "field 'tv_leve_anchor'", TextView.class);
    tvLeveAnchorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.tv_anchor_center_title = Utils.findRequiredViewAsType(source, R.id.tv_anchor_center_title, "field 'tv_anchor_center_title'", TextView.class);
    activity.tv_dongjie = Utils.findRequiredViewAsType(source, R.id.tv_dongjie, "field 'tv_dongjie'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ta_cc, "field 'll_ta_cc' and method 'onClick'");
    activity.ll_ta_cc = Utils.castView(view, R.id.ll_ta_cc, "field 'll_ta_cc'", LinearLayout.class);
    llTaCcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.ll_fensi = Utils.findRequiredViewAsType(source, R.id.ll_fensi, "field 'll_fensi'", LinearLayout.class);
    activity.rl_leve_anchor = Utils.findRequiredViewAsType(source, R.id.rl_leve_anchor, "field 'rl_leve_anchor'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_np_user_img, "field 'll_np_user_img' and method 'onClick'");
    activity.ll_np_user_img = Utils.castView(view, R.id.ll_np_user_img, "field 'll_np_user_img'", LinearLayout.class);
    llNpUserImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_up_name, "field 'iv_up_name' and method 'onClick'");
    activity.iv_up_name = Utils.castView(view, R.id.iv_up_name, "field 'iv_up_name'", ImageView.class);
    ivUpNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    // These three views exist only to carry a listener and have no activity field, so the
    // binding's own fields are the only references unbind can use to detach them.
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_anchor_fans, "method 'onClick'");
    llAnchorFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_anchor_focus, "method 'onClick'");
    llAnchorFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorHomeActivity target = this.activity;
    // A second unbind call fails here instead of dereferencing the fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are reset, so any later call hits the guard above.
    this.activity = null;

    target.ivHeadSy = null;
    target.tvAnchorNameC = null;
    target.tvAnchorId = null;
    target.tvWonPraiseAnchor = null;
    target.tvAnchorFans = null;
    target.tvFocusOnss = null;
    target.tvAddBook = null;
    target.tv_focused = null;
    target.rlAcTop = null;
    target.tvTaZp = null;
    target.ivTaZp = null;
    target.tvTaCc = null;
    target.ivTaCc = null;
    target.ll_ta_zp = null;
    target.ll_anchor_shop_works = null;
    target.ll_freeze = null;
    target.iv_iv_leve_anchor = null;
    target.tv_leve_anchor = null;
    target.tv_anchor_center_title = null;
    target.tv_dongjie = null;
    target.ll_ta_cc = null;
    target.ll_fensi = null;
    target.rl_leve_anchor = null;
    target.ll_np_user_img = null;
    target.iv_up_name = null;

    // Each anonymous listener captures the activity, so removing it stops the view tree from
    // keeping the activity reachable through these views.
    tvAddBookView.setOnClickListener(null);
    tvAddBookView = null;
    tvFocusedView.setOnClickListener(null);
    tvFocusedView = null;
    tvTaZpView.setOnClickListener(null);
    tvTaZpView = null;
    tvTaCcView.setOnClickListener(null);
    tvTaCcView = null;
    llTaZpView.setOnClickListener(null);
    llTaZpView = null;
    tvLeveAnchorView.setOnClickListener(null);
    tvLeveAnchorView = null;
    llTaCcView.setOnClickListener(null);
    llTaCcView = null;
    llNpUserImgView.setOnClickListener(null);
    llNpUserImgView = null;
    ivUpNameView.setOnClickListener(null);
    ivUpNameView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    llAnchorFansView.setOnClickListener(null);
    llAnchorFansView = null;
    llAnchorFocusView.setOnClickListener(null);
    llAnchorFocusView = null;
  }
}
