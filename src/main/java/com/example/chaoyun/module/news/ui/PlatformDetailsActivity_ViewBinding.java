package com.example.chaoyun.module.news.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

/**
 * Connects the platform details page to its layout: the constructor finds each required view,
 * stores it in the activity's fields, and gives five clickable views listeners that all forward to
 * onViewClicked. The two follow views are both stored as fields and made clickable; the enter,
 * account-subject and phone views are only clickable. Each clickable view is also kept in a field
 * of this binding so unbind can remove its listener. unbind may run only once: it clears target
 * first, and a later call throws.
 */
public class PlatformDetailsActivity_ViewBinding implements Unbinder {
  public PlatformDetailsActivity target;

  /**
   * Kept only so unbind can detach this view's listener.
   */
  public View llAddFocusedView;

  public View tvFocusedView;

  public View tvEnterView;

  public View llAccountSubjectView;

  public View llServiceTelephoneView;

  @UiThread
  public PlatformDetailsActivity_ViewBinding(PlatformDetailsActivity target) {
    // Uses the window's decor view as the root to search for every bound view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlatformDetailsActivity_ViewBinding(PlatformDetailsActivity target, View source) {
    this.target = target;

    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    View view;
    // findRequiredView fails at bind time if the id is absent from the layout; the message names
    // the field and method that need it.
    view = Utils.findRequiredView(source, R.id.ll_add_focused, "field 'llAddFocused' and method 'onViewClicked'");
    target.llAddFocused = Utils.castView(view, R.id.ll_add_focused, "field 'llAddFocused'", LinearLayout.class);
    llAddFocusedView = view;
    // DebouncingOnClickListener screens out rapid repeat clicks before doClick forwards the view
    // to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_focused, "field 'tvFocused' and method 'onViewClicked'");
    target.tvFocused = Utils.castView(view, R.id.tv_focused, "field 'tvFocused'", TextView.class);
    tvFocusedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPBottom = Utils.findRequiredViewAsType(source, R.id.ll_p_bottom, "field 'llPBottom'", LinearLayout.class);
    target.tvNamePlatform = Utils.findRequiredViewAsType(source, R.id.tv_name_platform, "field 'tvNamePlatform'", TextView.class);
    target.tvIntroductionP = Utils.findRequiredViewAsType(source, R.id.tv_introduction_p, "field 'tvIntroductionP'", TextView.class);
    target.tvPlatformNo = Utils.findRequiredViewAsType(source, R.id.tv_platform_no, "field 'tvPlatformNo'", TextView.class);
    target.tvAccountSubject = Utils.findRequiredViewAsType(source, R.id.tv_account_subject, "field 'tvAccountSubject'", TextView.class);
    target.tvServiceTelephone = Utils.findRequiredViewAsType(source, R.id.tv_service_telephone, "field 'tvServiceTelephone'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.iv_pb = Utils.findRequiredViewAsType(source, R.id.iv_pb, "field 'iv_pb'", ImageView.class);
    // Only a listener is attached here; the activity has no field for this view, so only this
    // binding holds it.
    view = Utils.findRequiredView(source, R.id.tv_enter, "method 'onViewClicked'");
    tvEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_subject, "method 'onViewClicked'");
    llAccountSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service_telephone, "method 'onViewClicked'");
    llServiceTelephoneView = view;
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
    PlatformDetailsActivity target = this.target;
    // Clearing target before the nulling below makes a repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCenter = null;
    target.llAddFocused = null;
    target.tvFocused = null;
    target.llPBottom = null;
    target.tvNamePlatform = null;
    target.tvIntroductionP = null;
    target.tvPlatformNo = null;
    target.tvAccountSubject = null;
    target.tvServiceTelephone = null;
    target.mRecyclerView = null;
    target.iv_pb = null;

    // Each stored clickable view loses its listener, so later clicks no longer reach the activity.
    llAddFocusedView.setOnClickListener(null);
    llAddFocusedView = null;
    tvFocusedView.setOnClickListener(null);
    tvFocusedView = null;
    tvEnterView.setOnClickListener(null);
    tvEnterView = null;
    llAccountSubjectView.setOnClickListener(null);
    llAccountSubjectView = null;
    llServiceTelephoneView.setOnClickListener(null);
    llServiceTelephoneView = null;
  }
}
