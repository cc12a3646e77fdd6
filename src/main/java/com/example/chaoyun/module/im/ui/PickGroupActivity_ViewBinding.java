/*
 * Binds the views of a PickGroupActivity to its fields and routes clicks on four of those views to
 * the activity's onViewClicked handler, following ButterKnife's Unbinder contract. The constructor
 * finds each required view by id in a source view, casts it into the matching activity field, and
 * keeps each clickable view in this object's own fields. It then attaches a debouncing click
 * listener to each clickable view. unbind may run only once; it clears the activity's view fields
 * and detaches every listener this object installed.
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

public class PickGroupActivity_ViewBinding implements Unbinder {
  public PickGroupActivity target;

  public View viewTitleRight;

  public View viewSearch;

  public View viewAllSelected;

  public View viewSelectedNumber;

  @UiThread
  public PickGroupActivity_ViewBinding(PickGroupActivity target) {
    // The window's decor view is used as the lookup root, so each id is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickGroupActivity_ViewBinding(final PickGroupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and this description string names the field
    // and method in that failure message.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    // The view is kept here so that unbind can remove its listener later.
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llMultiSelect = Utils.findRequiredViewAsType(source, R.id.ll_multi_select, "field 'llMultiSelect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_all_selected, "field 'ivAllSelected' and method 'onViewClicked'");
    target.ivAllSelected = Utils.castView(view, R.id.iv_all_selected, "field 'ivAllSelected'", ImageView.class);
    viewAllSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_selected_number has a click handler but no activity field, so only this object holds a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.tv_selected_number, "method 'onViewClicked'");
    viewSelectedNumber = view;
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
    PickGroupActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleRight = null;
    target.etSearch = null;
    target.mRecyclerView = null;
    target.llMultiSelect = null;
    target.ivAllSelected = null;

    // Each listener is an anonymous class that captures the activity, so removing it stops the
    // view from keeping the activity reachable.
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewAllSelected.setOnClickListener(null);
    viewAllSelected = null;
    viewSelectedNumber.setOnClickListener(null);
    viewSelectedNumber = null;
  }
}
