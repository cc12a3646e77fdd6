/*
 * Connects AtActivity's annotated fields to views found by id under a root view and sends clicks
 * on the cancel text, the all-select icon and the count button to the activity's onClick. A lookup
 * fails when the view is missing or of the wrong type. unbind undoes all of this once: it nulls
 * the activity's fields and removes the three click listeners.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class AtActivity_ViewBinding implements Unbinder {
  public AtActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners.
   */
  public View viewTitleLeft;

  public View viewAllSelected;

  public View viewSelectedNumber;

  @UiThread
  public AtActivity_ViewBinding(AtActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtActivity_ViewBinding(final AtActivity target, View source) {
    this.target = target;

    View view;
    target.ivScSearch = Utils.findRequiredViewAsType(source, R.id.iv_sc_search, "field 'ivScSearch'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.etInputScSearch = Utils.findRequiredViewAsType(source, R.id.et_input_sc_search, "field 'etInputScSearch'", EditText.class);
    target.tvAllSe = Utils.findRequiredViewAsType(source, R.id.tv_all_se, "field 'tvAllSe'", TextView.class);
    // Found as a plain View first because both the field and the click listener need it.
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft' and method 'onClick'");
    target.tvTitleLeft = Utils.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    viewTitleLeft = view;
    // The debouncing listener suppresses rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitleright = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleright'", TextView.class);
    target.llMultiSelect = Utils.findRequiredViewAsType(source, R.id.ll_multi_select, "field 'llMultiSelect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_all_selected, "field 'ivAllSelected' and method 'onClick'");
    target.ivAllSelected = Utils.castView(view, R.id.iv_all_selected, "field 'ivAllSelected'", ImageView.class);
    viewAllSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selected_number, "field 'tvSelectedNumber' and method 'onClick'");
    target.tvSelectedNumber = Utils.castView(view, R.id.tv_selected_number, "field 'tvSelectedNumber'", TextView.class);
    viewSelectedNumber = view;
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
    AtActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so this binding no longer refers to the activity.
    this.target = null;

    target.ivScSearch = null;
    target.mRecyclerView = null;
    target.etInputScSearch = null;
    target.tvAllSe = null;
    target.tvTitleLeft = null;
    target.tvTitleright = null;
    target.llMultiSelect = null;
    target.ivAllSelected = null;
    target.tvSelectedNumber = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the anonymous listeners.
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewAllSelected.setOnClickListener(null);
    viewAllSelected = null;
    viewSelectedNumber.setOnClickListener(null);
    viewSelectedNumber = null;
  }
}
