/*
 * Connects BindingMobileSecondActivity's view fields to the views in its layout, and routes clicks
 * on seven views to the activity's single onViewClicked, which tells them apart by view id. The
 * constructor must run after the layout is in place, because each required lookup fails when the
 * id is absent or the view has the wrong type. Views with click handlers are also kept in this
 * object's own fields so that unbind can detach their listeners. unbind then nulls every bound
 * activity field and can run only once.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class BindingMobileSecondActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, so a null here marks the bindings as already released.
   */
  public BindingMobileSecondActivity target;

  /**
   * Held apart from the activity's field because unbind nulls the activity fields first and still
   * needs this reference to remove the click listener.
   */
  public View viewDeleteInputCode;

  public View viewDeleteInputInviter;

  public View viewSave;

  public View viewGetCode;

  public View viewInviterAreaCode;

  public View viewAreaCode;

  public View viewCertificationBinding;

  @UiThread
  public BindingMobileSecondActivity_ViewBinding(BindingMobileSecondActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingMobileSecondActivity_ViewBinding(final BindingMobileSecondActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field from the description string if the id is not
    // found under source.
    target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'etInputCode'", EditText.class);
    // Looked up once as a plain View and then cast, so the same object fills the typed field and
    // the listener holder below.
    view = Utils.findRequiredView(source, R.id.iv_delete_input_code, "field 'ivDeleteInputCode' and method 'onViewClicked'");
    target.ivDeleteInputCode = Utils.castView(view, R.id.iv_delete_input_code, "field 'ivDeleteInputCode'", ImageView.class);
    viewDeleteInputCode = view;
    // Every listener forwards to the same onViewClicked. The debouncing base ignores a further
    // click that arrives before the main thread has finished handling the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
    target.tvInviterPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_inviter_phone_title, "field 'tvInviterPhoneTitle'", TextView.class);
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    target.etInputInviter = Utils.findRequiredViewAsType(source, R.id.et_input_inviter, "field 'etInputInviter'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_input_inviter, "field 'ivDeleteInputInviter' and method 'onViewClicked'");
    target.ivDeleteInputInviter = Utils.castView(view, R.id.iv_delete_input_inviter, "field 'ivDeleteInputInviter'", ImageView.class);
    viewDeleteInputInviter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llInviter = Utils.findRequiredViewAsType(source, R.id.ll_inviter, "field 'llInviter'", LinearLayout.class);
    target.llEnterYourRealName = Utils.findRequiredViewAsType(source, R.id.ll_enter_your_real_name_binding, "field 'llEnterYourRealName'", LinearLayout.class);
    target.llEnterIdNumber = Utils.findRequiredViewAsType(source, R.id.ll_enter_id_number_binding, "field 'llEnterIdNumber'", LinearLayout.class);
    target.etEnterYourRealName = Utils.findRequiredViewAsType(source, R.id.et_enter_your_real_name_binding, "field 'etEnterYourRealName'", EditText.class);
    target.etEnterNumber = Utils.findRequiredViewAsType(source, R.id.et_enter_number_binding, "field 'etEnterNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_certification_binding, "field 'tvCertificationBinding' and method 'onViewClicked'");
    target.tvCertificationBinding = Utils.castView(view, R.id.tv_certification_binding, "field 'tvCertificationBinding'", TextView.class);
    viewCertificationBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is bound here, with no activity field, so this row is reachable afterwards
    // only through viewAreaCode.
    view = Utils.findRequiredView(source, R.id.ll_area_code, "method 'onViewClicked'");
    viewAreaCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_inviter_area_code, "method 'onViewClicked'");
    viewInviterAreaCode = view;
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
    BindingMobileSecondActivity target = this.target;
    // A second call throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so the activity must not touch them
    // once unbind has run.
    target.etInputCode = null;
    target.ivDeleteInputCode = null;
    target.tvGetCode = null;
    target.tvSave = null;
    target.tvPhoneTitle = null;
    target.tvInviterPhoneTitle = null;
    target.etInputPhone = null;
    target.etInputInviter = null;
    target.ivDeleteInputInviter = null;
    target.llInviter = null;
    target.llEnterYourRealName = null;
    target.llEnterIdNumber = null;
    target.etEnterYourRealName = null;
    target.etEnterNumber = null;
    target.tvCertificationBinding = null;

    // Detaching the listeners releases the anonymous listeners, each of which captures target,
    // from the views.
    viewDeleteInputCode.setOnClickListener(null);
    viewDeleteInputCode = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewDeleteInputInviter.setOnClickListener(null);
    viewDeleteInputInviter = null;
    viewCertificationBinding.setOnClickListener(null);
    viewCertificationBinding = null;
    viewAreaCode.setOnClickListener(null);
    viewAreaCode = null;
    viewInviterAreaCode.setOnClickListener(null);
    viewInviterAreaCode = null;
  }
}
