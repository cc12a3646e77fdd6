/*
 * Binds EditorAnchorUsernameActivity's name field and counter text to its fields, and routes a
 * debounced tap on the save button to onViewClicked with that view. unbind() nulls both fields,
 * detaches the save listener and may run only once.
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

public class EditorAnchorUsernameActivity_ViewBinding implements Unbinder {
  public EditorAnchorUsernameActivity target;

  public View viewSave;

  @UiThread
  public EditorAnchorUsernameActivity_ViewBinding(EditorAnchorUsernameActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorAnchorUsernameActivity_ViewBinding(final EditorAnchorUsernameActivity target, View source) {
    this.target = target;

    View view;
    target.etInputNickname = Utils.findRequiredViewAsType(source, R.id.et_input_nickname, "field 'etInputNickname'", EditText.class);
    target.tv_input_numbers = Utils.findRequiredViewAsType(source, R.id.tv_input_numbers, "field 'tv_input_numbers'", TextView.class);
    // The save button has no field on the activity; it is kept in viewSave only for unbinding.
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
    EditorAnchorUsernameActivity target = this.target;
    // Clearing the target first makes any later unbind() throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputNickname = null;
    target.tv_input_numbers = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
