/*
 * Binds SetGroupNicknamesActivity by looking up the input field and counter by id and wiring the
 * confirm view's clicks to onViewClicked through a debouncing listener; unbind clears those fields
 * and the listener, and only once.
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

public class SetGroupNicknamesActivity_ViewBinding implements Unbinder {
  public SetGroupNicknamesActivity bindingTarget;

  public View tvDetermineView;

  @UiThread
  public SetGroupNicknamesActivity_ViewBinding(SetGroupNicknamesActivity activity) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SetGroupNicknamesActivity_ViewBinding(final SetGroupNicknamesActivity target, View view) {
    this.bindingTarget = target;

    target.etInputMgcName = Utils.findRequiredViewAsType(view, R.id.et_input_mgc_name, "field 'etInputMgcName'", EditText.class);
    target.tvInputMgcName = Utils.findRequiredViewAsType(view, R.id.tv_input_mgc_name, "field 'tvInputMgcName'", TextView.class);
    // Reuses the view parameter, so from here on it names the confirm view, not the root; any
    // lookup added after this line would search inside the confirm view.
    view = Utils.findRequiredView(view, R.id.tv_determine, "method 'onViewClicked'");
    tvDetermineView = view;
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
    SetGroupNicknamesActivity target = bindingTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    bindingTarget = null;

    target.etInputMgcName = null;
    target.tvInputMgcName = null;

    tvDetermineView.setOnClickListener(null);
    tvDetermineView = null;
  }
}
