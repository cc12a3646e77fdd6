/*
 * Binds the views of the privacy settings screen onto fields of PrivacySettingsActivity and routes
 * clicks on five of them to its onViewClicked, using ButterKnife's lookup helpers. The constructor
 * has to run after the activity's layout is in place, because each required view is looked up by
 * id under the given root. The clickable views are also kept in this object's own fields so that
 * unbind can detach their listeners. unbind clears both the activity fields and those references,
 * and it may be called only once.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.autolayout.AutoConstraintLayout;

public class PrivacySettingsActivity_ViewBinding implements Unbinder {
  public PrivacySettingsActivity target;

  public View clPrivacyModeView;

  public View ivPrivacyModeView;

  public View llCheckMyPhoneView;

  public View clTargetedAdvertisingView;

  public View ivTargetedAdvertisingView;

  /**
   * Uses the activity window's decor view as the lookup root, so every id below must exist
   * somewhere in the activity's content.
   */
  @UiThread
  public PrivacySettingsActivity_ViewBinding(PrivacySettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacySettingsActivity_ViewBinding(final PrivacySettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that names this description if the id is absent, so a
    // layout without the view fails at binding time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.cl_privacy_mode, "field 'cl_privacy_mode' and method 'onViewClicked'");
    target.cl_privacy_mode = Utils.castView(view, R.id.cl_privacy_mode, "field 'cl_privacy_mode'", AutoConstraintLayout.class);
    // Kept apart from the typed activity field so that unbind can still remove the listener after
    // that field has been nulled.
    clPrivacyModeView = view;
    // The debouncing listener ignores repeated taps that arrive in quick succession and passes the
    // tapped view on. onViewClicked therefore has to tell the five sources apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_privacy_mode, "field 'iv_privacy_mode' and method 'onViewClicked'");
    target.iv_privacy_mode = Utils.castView(view, R.id.iv_privacy_mode, "field 'iv_privacy_mode'", ImageView.class);
    ivPrivacyModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_my_phone, "field 'll_check_my_phone' and method 'onViewClicked'");
    target.ll_check_my_phone = Utils.castView(view, R.id.ll_check_my_phone, "field 'll_check_my_phone'", LinearLayout.class);
    llCheckMyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views take no click handler, so each is looked up and cast in one step and needs
    // no holder field.
    target.tv_check_my_phone = Utils.findRequiredViewAsType(source, R.id.tv_check_my_phone, "field 'tv_check_my_phone'", TextView.class);
    target.llYinSi = Utils.findRequiredViewAsType(source, R.id.ll_yinsi, "field 'llYinSi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_targeted_advertising, "field 'cl_targeted_advertising' and method 'onViewClicked'");
    target.cl_targeted_advertising = Utils.castView(view, R.id.cl_targeted_advertising, "field 'cl_targeted_advertising'", AutoConstraintLayout.class);
    clTargetedAdvertisingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_targeted_advertising, "field 'iv_privacy_modeiv_targeted_advertising' and method 'onViewClicked'");
    target.iv_privacy_modeiv_targeted_advertising = Utils.castView(view, R.id.iv_targeted_advertising, "field 'iv_privacy_modeiv_targeted_advertising'", ImageView.class);
    ivTargetedAdvertisingView = view;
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
    PrivacySettingsActivity target = this.target;
    // A second call finds the target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_privacy_mode = null;
    target.iv_privacy_mode = null;
    target.ll_check_my_phone = null;
    target.tv_check_my_phone = null;
    target.llYinSi = null;
    target.cl_targeted_advertising = null;
    target.iv_privacy_modeiv_targeted_advertising = null;

    clPrivacyModeView.setOnClickListener(null);
    clPrivacyModeView = null;
    ivPrivacyModeView.setOnClickListener(null);
    ivPrivacyModeView = null;
    llCheckMyPhoneView.setOnClickListener(null);
    llCheckMyPhoneView = null;
    clTargetedAdvertisingView.setOnClickListener(null);
    clTargetedAdvertisingView = null;
    ivTargetedAdvertisingView.setOnClickListener(null);
    ivTargetedAdvertisingView = null;
  }
}
