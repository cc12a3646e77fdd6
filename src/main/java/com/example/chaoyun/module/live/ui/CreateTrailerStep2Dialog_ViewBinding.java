/*
 * Connects CreateTrailerStep2Dialog to its layout with ButterKnife. The constructor looks up the
 * three view fields and attaches a debouncing click listener to each of the three clickable views,
 * and all of them forward to target.onClick. The clickable views are kept in fields so that unbind
 * can detach their listeners and null every reference. unbind may run only once per binding.
 */
package com.example.chaoyun.module.live.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class CreateTrailerStep2Dialog_ViewBinding implements Unbinder {
  public CreateTrailerStep2Dialog target;

  public View dismissView;

  public View selectTimeView;

  public View createView;

  @UiThread
  public CreateTrailerStep2Dialog_ViewBinding(CreateTrailerStep2Dialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.et_input_ct_title = Utils.findRequiredViewAsType(source, R.id.et_input_ct_title, "field 'et_input_ct_title'", EditText.class);
    target.tv_input_ct_title_number = Utils.findRequiredViewAsType(source, R.id.tv_input_ct_title_number, "field 'tv_input_ct_title_number'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_dis, "method 'onClick'");
    dismissView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, then hands the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sel_time, "method 'onClick'");
    selectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_s, "method 'onClick'");
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTrailerStep2Dialog target = this.target;
    // Clearing target first makes a second call throw instead of touching fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input_ct_title = null;
    target.tv_input_ct_title_number = null;
    target.tv_start_time = null;

    // Removing each listener breaks the link from the view back to the dialog before the reference
    // is dropped.
    dismissView.setOnClickListener(null);
    dismissView = null;
    selectTimeView.setOnClickListener(null);
    selectTimeView = null;
    createView.setOnClickListener(null);
    createView = null;
  }
}
