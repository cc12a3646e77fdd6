/*
 * Binds SelectedChatMembersActivity's views from its layout into the activity's fields, and
 * connects the select-all icon and the selected-count label to the activity's onViewClicked. The
 * constructor finds each view by id under a root view, and the lookups fail immediately if a view
 * is missing or has the wrong type. It keeps its own references to the two clickable views, and
 * unbind uses them to detach the listeners before clearing the activity's fields. unbind may be
 * called only once.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.autolayout.BaseTextView;

public class SelectedChatMembersActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null here to reject a repeated call.
   */
  public SelectedChatMembersActivity target;

  public View ivAllSelectedView;

  public View tvSelectedNumberView;

  @UiThread
  public SelectedChatMembersActivity_ViewBinding(SelectedChatMembersActivity target) {
    // Searches from the decor view, so the activity's content view must already be set when this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectedChatMembersActivity_ViewBinding(final SelectedChatMembersActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivScSearch = Utils.findRequiredViewAsType(source, R.id.iv_sc_search, "field 'ivScSearch'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.etInputScSearch = Utils.findRequiredViewAsType(source, R.id.et_input_sc_search, "field 'etInputScSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_all_selected, "field 'ivAllSelected' and method 'onViewClicked'");
    target.ivAllSelected = Utils.castView(view, R.id.iv_all_selected, "field 'ivAllSelected'", ImageView.class);
    ivAllSelectedView = view;
    // Debounced so that a quick double tap on select-all does not toggle it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAllSe = Utils.findRequiredViewAsType(source, R.id.tv_all_se, "field 'tvAllSe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_selected_number, "field 'tvSelectedNumber' and method 'onViewClicked'");
    target.tvSelectedNumber = Utils.castView(view, R.id.tv_selected_number, "field 'tvSelectedNumber'", BaseTextView.class);
    tvSelectedNumberView = view;
    // The same handler serves both views; the activity's switch on the view id starts a group call
    // only from this label.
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
    SelectedChatMembersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScSearch = null;
    target.mRecyclerView = null;
    target.etInputScSearch = null;
    target.ivAllSelected = null;
    target.tvAllSe = null;
    target.tvSelectedNumber = null;

    // Detaching the listeners drops their captured reference to the activity, so the views no
    // longer keep it reachable after unbind.
    ivAllSelectedView.setOnClickListener(null);
    ivAllSelectedView = null;
    tvSelectedNumberView.setOnClickListener(null);
    tvSelectedNumberView = null;
  }
}
