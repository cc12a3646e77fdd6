/*
 * Binds BookActivity's view fields and click handlers to views found under a root view, and
 * releases them in unbind. The title-right text, the search field and the select-all icon each get
 * an activity field plus a debouncing listener that forwards to onViewClicked. The group-pick row
 * and the selected-number text get only a listener, while the RecyclerView, side bar and
 * multi-select row get only fields. Each view with a listener is also stored here so unbind can
 * detach it after clearing the target.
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
import com.example.chaoyun.widget.HintSideBar;

public class BookActivity_ViewBinding implements Unbinder {
  public BookActivity target;

  @UiThread
  public BookActivity_ViewBinding(BookActivity target) {
    // Looks up the IDs in the whole activity window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookActivity_ViewBinding(BookActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field assignment and the click listener, with the type checked by
    // castView.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.hintSideBar = Utils.findRequiredViewAsType(source, R.id.hintSideBar, "field 'hintSideBar'", HintSideBar.class);
    target.llMultiSelect = Utils.findRequiredViewAsType(source, R.id.ll_multi_select, "field 'llMultiSelect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_all_selected, "field 'ivAllSelected' and method 'onViewClicked'");
    target.ivAllSelected = Utils.castView(view, R.id.iv_all_selected, "field 'ivAllSelected'", ImageView.class);
    allSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The group-pick row has no activity field, so its view reference exists only in
    // pickGroupView.
    view = Utils.findRequiredView(source, R.id.ll_pick_group, "method 'onViewClicked'");
    pickGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The selected-number text is clickable but is not exposed to the activity as a field.
    view = Utils.findRequiredView(source, R.id.tv_selected_number, "method 'onViewClicked'");
    selectedNumberView = view;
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
    BookActivity target = this.target;
    // Throws on a repeated unbind, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleRight = null;
    target.etSearch = null;
    target.mRecyclerView = null;
    target.hintSideBar = null;
    target.llMultiSelect = null;
    target.ivAllSelected = null;

    // The listeners are detached from the stored views because the activity's fields have already
    // been nulled above.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    allSelectedView.setOnClickListener(null);
    allSelectedView = null;
    pickGroupView.setOnClickListener(null);
    pickGroupView = null;
    selectedNumberView.setOnClickListener(null);
    selectedNumberView = null;
  }

  public View titleRightView;

  public View searchView;

  public View allSelectedView;

  public View pickGroupView;

  public View selectedNumberView;
}
