/*
 * Binds the nickname editor's views: the constructor finds the input field and sends clicks on the
 * delete and save views to the activity's onViewClicked. It keeps those two views in fields so
 * that unbind can remove their listeners. The constructors are marked for the UI thread, and the
 * views must already be inflated. unbind works once and throws if it is called again.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class EditorNicknameActivity_ViewBinding implements Unbinder {
  public EditorNicknameActivity target;

  public View viewDeleteNickname;

  public View viewSave;

  @UiThread
  public EditorNicknameActivity_ViewBinding(EditorNicknameActivity target) {
    // The window's decor view is the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorNicknameActivity_ViewBinding(final EditorNicknameActivity target, View source) {
    this.target = target;

    View view;
    target.etInputNickname = Utils.findRequiredViewAsType(source, R.id.et_input_nickname, "field 'etInputNickname'", EditText.class);
    // findRequiredView throws if the id is absent, and the quoted text names the member in that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_delete_nickname, "method 'onViewClicked'");
    viewDeleteNickname = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    viewSave = view;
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
    EditorNicknameActivity target = this.target;
    // Clearing target first makes a second unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputNickname = null;

    // The anonymous listeners capture target, so they are detached before the view references are
    // dropped.
    viewDeleteNickname.setOnClickListener(null);
    viewDeleteNickname = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
