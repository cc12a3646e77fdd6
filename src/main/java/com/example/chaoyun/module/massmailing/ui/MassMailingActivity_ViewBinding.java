package com.example.chaoyun.module.massmailing.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

/**
 * Binds the chat input and the two recipient lines of MassMailingActivity. unbind releases them again.
 */
public class MassMailingActivity_ViewBinding implements Unbinder {
  public MassMailingActivity target;

  @UiThread
  public MassMailingActivity_ViewBinding(MassMailingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MassMailingActivity_ViewBinding(MassMailingActivity target, View source) {
    this.target = target;

    target.chatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'chatLayout'", ChatLayout.class);
    target.tvMassNumber = Utils.findRequiredViewAsType(source, R.id.tv_mass_number, "field 'tvMassNumber'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MassMailingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatLayout = null;
    target.tvMassNumber = null;
    target.tvUserName = null;
  }
}
