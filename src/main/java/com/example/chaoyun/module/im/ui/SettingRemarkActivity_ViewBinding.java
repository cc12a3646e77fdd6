/*
 * Binds SettingRemarkActivity's views with Butter Knife. The constructor fills the activity's
 * input and counter fields and wires the save view to onViewClicked, and unbind clears them again.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class SettingRemarkActivity_ViewBinding implements Unbinder {
  public SettingRemarkActivity target;

  public View viewSave;

  @UiThread
  public SettingRemarkActivity_ViewBinding(SettingRemarkActivity target) {
    // Uses the window's decor view as the root in which the required views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingRemarkActivity_ViewBinding(final SettingRemarkActivity target, View source) {
    this.target = target;

    View view;
    target.etInputSignature = Utils.findRequiredViewAsType(source, R.id.et_input_signature, "field 'etInputSignature'", EditText.class);
    target.tvSignatureNumber = Utils.findRequiredViewAsType(source, R.id.tv_signature_number, "field 'tvSignatureNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    // The save view is kept here so unbind can remove its click listener.
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingRemarkActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputSignature = null;
    target.tvSignatureNumber = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
