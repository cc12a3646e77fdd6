/*
 * Binds LoginPwdActivity's annotated fields to views looked up by id and sends clicks from five
 * views to its onViewClicked; unbind undoes both. The one-argument constructor looks up views
 * under the window's decor view, so the activity's layout must already be set when it runs. The
 * view* fields keep each clickable view so unbind can detach its listener. After unbind the target
 * is cleared, so a second unbind throws.
 */
package com.example.chaoyun.module.me.ui.wallet;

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

import me.winds.widget.autolayout.BaseTextView;

public class LoginPwdActivity_ViewBinding implements Unbinder {
  public LoginPwdActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  public View viewAreaCode;

  public View viewGetCode;

  public View viewOpenPwd;

  public View viewOpenReenterPwd;

  public View viewSubmit;

  @UiThread
  public LoginPwdActivity_ViewBinding(LoginPwdActivity target) {
    // Looks up views under the decor view, so this only works once the content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPwdActivity_ViewBinding(final LoginPwdActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field description if the id is missing or the view has another type.
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_area_code, "field 'llAreaCode' and method 'onViewClicked'");
    target.llAreaCode = Utils.castView(view, R.id.ll_area_code, "field 'llAreaCode'", LinearLayout.class);
    viewAreaCode = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // finished dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", TextView.class);
    target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'etInputCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", BaseTextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etInputPwd = Utils.findRequiredViewAsType(source, R.id.et_input_pwd, "field 'etInputPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_open_pwd, "field 'ivOpenPwd' and method 'onViewClicked'");
    target.ivOpenPwd = Utils.castView(view, R.id.iv_open_pwd, "field 'ivOpenPwd'", ImageView.class);
    viewOpenPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etReenterPassword = Utils.findRequiredViewAsType(source, R.id.et_reenter_password, "field 'etReenterPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_open_reenter_pwd, "field 'ivOpenReenterPwd' and method 'onViewClicked'");
    target.ivOpenReenterPwd = Utils.castView(view, R.id.iv_open_reenter_pwd, "field 'ivOpenReenterPwd'", ImageView.class);
    viewOpenReenterPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Submit needs no field, so only its listener is attached.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPwdActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneNumber = null;
    target.tvPhoneTitle = null;
    target.llAreaCode = null;
    target.etInputPhone = null;
    target.etInputCode = null;
    target.tvGetCode = null;
    target.etInputPwd = null;
    target.ivOpenPwd = null;
    target.etReenterPassword = null;
    target.ivOpenReenterPwd = null;

    // Each listener captures target, so removing them stops the views from keeping the activity
    // reachable.
    viewAreaCode.setOnClickListener(null);
    viewAreaCode = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewOpenPwd.setOnClickListener(null);
    viewOpenPwd = null;
    viewOpenReenterPwd.setOnClickListener(null);
    viewOpenReenterPwd = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
