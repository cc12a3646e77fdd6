/*
 * Binds EditorAppNoActivity's input field and length counter to its fields, and wires debounced
 * taps on the clear icon and the save button. Both taps call the same onViewClicked with the
 * tapped view. unbind() nulls both fields, detaches both listeners and may run only once.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class EditorAppNoActivity_ViewBinding implements Unbinder {
  public EditorAppNoActivity target;

  public View viewDeleteAppId;

  public View viewSave;

  @UiThread
  public EditorAppNoActivity_ViewBinding(EditorAppNoActivity target) {
    // The decor view is the lookup root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorAppNoActivity_ViewBinding(final EditorAppNoActivity target, View source) {
    this.target = target;

    View view;
    target.etInputAppNo = Utils.findRequiredViewAsType(source, R.id.et_input_app_no, "field 'etInputAppNo'", EditText.class);
    target.tv_app_no_number = Utils.findRequiredViewAsType(source, R.id.tv_app_no_number, "field 'tv_app_no_number'", TextView.class);
    // The clear icon and the save button share one handler, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.iv_delete_app_id, "method 'onViewClicked'");
    viewDeleteAppId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    viewSave = view;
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
    EditorAppNoActivity target = this.target;
    // A second unbind() throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputAppNo = null;
    target.tv_app_no_number = null;

    // Detaching each listener drops the reference to the activity held by its view.
    viewDeleteAppId.setOnClickListener(null);
    viewDeleteAppId = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
