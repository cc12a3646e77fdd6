/*
 * Binds RegisterActivity's layout views to the activity's fields and sends clicks on eleven views
 * to the activity's single onViewClicked handler. The constructor looks up each id under a root
 * view and casts it to the expected widget class. A missing id or a wrong type throws an error
 * that names the field. Each view that gets a click handler is also kept in a field of this
 * object, so unbind can remove its listener later. unbind works once after construction; a second
 * call throws.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null is also the marker the "already cleared" check relies on.
   */
  public RegisterActivity target;

  /**
   * This field and the View fields below hold the exact views that received click listeners, so
   * unbind can detach them. They are all filled in the constructor.
   */
  public View getCodeView;

  public View saveView;

  public View openPwdView;

  public View openReenterPwdView;

  public View certificationView;

  public View areaCodeView;

  public View areaCodeInviterView;

  public View userAgreementView;

  public View privacyPolicyView;

  public View startLoginView;

  public View agreementView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The one-argument form searches the activity's whole window through its decor view, so every
    // id used below must be present somewhere in that window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup: found untyped once, cast into the activity field where one
    // exists, stored here for unbind, then given a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the given class. The
    // quoted text names the field in that error message.
    target.ivTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
    target.tvForgetTitle = Utils.findRequiredViewAsType(source, R.id.tv_forget_title, "field 'tvForgetTitle'", TextView.class);
    target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'etInputCode'", EditText.class);
    target.etInputPwd = Utils.findRequiredViewAsType(source, R.id.et_input_pwd, "field 'etInputPwd'", EditText.class);
    target.etReenterPassword = Utils.findRequiredViewAsType(source, R.id.et_reenter_password, "field 'etReenterPassword'", EditText.class);
    target.etInviterMobile = Utils.findRequiredViewAsType(source, R.id.et_inviter_mobile, "field 'etInviterMobile'", EditText.class);
    // Fetched untyped first because the same instance is both cast into tvGetCode and kept in
    // getCodeView for detaching the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    getCodeView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view until
    // the main thread re-enables them. For example, a fast double tap on the get-code view reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same method and passes the clicked
        // view through. The activity must tell the views apart from that argument.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llInviter_mobile = Utils.findRequiredViewAsType(source, R.id.ll_inviter_mobile, "field 'llInviter_mobile'", LinearLayout.class);
    target.tvAreaCodeInviter = Utils.findRequiredViewAsType(source, R.id.tv_area_code_inviter, "field 'tvAreaCodeInviter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_open_pwd, "field 'ivOpenPwd' and method 'onViewClicked'");
    target.ivOpenPwd = Utils.castView(view, R.id.iv_open_pwd, "field 'ivOpenPwd'", ImageView.class);
    openPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_reenter_pwd, "field 'ivOpenReenterPwd' and method 'onViewClicked'");
    target.ivOpenReenterPwd = Utils.castView(view, R.id.iv_open_reenter_pwd, "field 'ivOpenReenterPwd'", ImageView.class);
    openReenterPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTAgreement = Utils.findRequiredViewAsType(source, R.id.iv_t_agreement, "field 'ivTAgreement'", ImageView.class);
    target.llEnterYourRealName = Utils.findRequiredViewAsType(source, R.id.ll_enter_your_real_name, "field 'llEnterYourRealName'", LinearLayout.class);
    target.llEnterIdNumber = Utils.findRequiredViewAsType(source, R.id.ll_enter_id_number, "field 'llEnterIdNumber'", LinearLayout.class);
    target.etEnterYourRealName = Utils.findRequiredViewAsType(source, R.id.et_enter_your_real_name, "field 'etEnterYourRealName'", EditText.class);
    target.etEnterNumber = Utils.findRequiredViewAsType(source, R.id.et_enter_number, "field 'etEnterNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_certification, "field 'tvCertification' and method 'onViewClicked'");
    target.tvCertification = Utils.castView(view, R.id.tv_certification, "field 'tvCertification'", TextView.class);
    certificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the activity has no field for the view, only a click handler. The reference
    // therefore lives only in this object.
    view = Utils.findRequiredView(source, R.id.ll_area_code, "method 'onViewClicked'");
    areaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_area_code_inviter, "method 'onViewClicked'");
    areaCodeInviterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreemen, "method 'onViewClicked'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_login, "method 'onViewClicked'");
    startLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agreement, "method 'onViewClicked'");
    agreementView = view;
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
    RegisterActivity target = this.target;
    // The field is copied to a local and nulled before any clearing. A second unbind then fails
    // here instead of running the clearing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field on the activity is null. Activity code that reads these
    // fields after unbind sees null.
    target.ivTitleLeft = null;
    target.tvForgetTitle = null;
    target.tvPhoneTitle = null;
    target.etInputPhone = null;
    target.etInputCode = null;
    target.etInputPwd = null;
    target.etReenterPassword = null;
    target.etInviterMobile = null;
    target.tvGetCode = null;
    target.tvSave = null;
    target.llInviter_mobile = null;
    target.tvAreaCodeInviter = null;
    target.ivOpenPwd = null;
    target.ivOpenReenterPwd = null;
    target.ivTAgreement = null;
    target.llEnterYourRealName = null;
    target.llEnterIdNumber = null;
    target.etEnterYourRealName = null;
    target.etEnterNumber = null;
    target.tvCertification = null;

    // The anonymous listeners capture target. Removing them breaks the path from each view back to
    // the activity before this object drops the view.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    openPwdView.setOnClickListener(null);
    openPwdView = null;
    openReenterPwdView.setOnClickListener(null);
    openReenterPwdView = null;
    certificationView.setOnClickListener(null);
    certificationView = null;
    areaCodeView.setOnClickListener(null);
    areaCodeView = null;
    areaCodeInviterView.setOnClickListener(null);
    areaCodeInviterView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    startLoginView.setOnClickListener(null);
    startLoginView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
