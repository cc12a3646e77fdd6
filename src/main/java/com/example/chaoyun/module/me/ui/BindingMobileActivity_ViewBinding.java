/*
 * Looks up the activity's views under a root view, stores them in the activity's fields, and sends
 * clicks on the save button, the delete icon and the area-code row to the activity's
 * onViewClicked. The constructor resolves ids under the decor view, so it must run on the UI
 * thread after the activity's layout is set. unbind reverses the wiring and may run only once.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class BindingMobileActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind call is detected.
   */
  public BindingMobileActivity target;

  /**
   * These three views are kept only so unbind can detach their click listeners.
   */
  public View saveView;
  public View deleteCodeView;
  public View areaCodeView;

  @UiThread
  public BindingMobileActivity_ViewBinding(BindingMobileActivity target) {
    // The window's decor view is the search root, so the content view must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingMobileActivity_ViewBinding(BindingMobileActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    saveView = view;
    // ButterKnife's debouncing listener ignores a click that closely follows another one, so a
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_input_code, "field 'ivDeleteInputCode' and method 'onViewClicked'");
    target.ivDeleteInputCode = Utils.castView(view, R.id.iv_delete_input_code, "field 'ivDeleteInputCode'", ImageView.class);
    deleteCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
    // Only a listener is bound here, because no field of the activity receives this row.
    view = Utils.findRequiredView(source, R.id.ll_area_code, "method 'onViewClicked'");
    areaCodeView = view;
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
    BindingMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputPhone = null;
    target.tvSave = null;
    target.ivDeleteInputCode = null;
    target.tvPhoneTitle = null;

    // Listeners are removed so these views no longer call into the released activity.
    saveView.setOnClickListener(null);
    saveView = null;
    deleteCodeView.setOnClickListener(null);
    deleteCodeView = null;
    areaCodeView.setOnClickListener(null);
    areaCodeView = null;
  }
}
