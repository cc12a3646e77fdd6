/*
 * Connects ReportActivity's six view fields to views found by id in a source view. It also routes
 * clicks on the chat evidence row and the submit button to onViewClicked, through
 * DebouncingOnClickListener instances that drop rapid repeat taps. unbind reverses all of this and
 * may run only once.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View chatEvidenceView;

  private View reportCommitView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the window's decor view as the source, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or its view has another type, and names
    // the field in the message.
    target.et_input_feed_back = Utils.findRequiredViewAsType(source, R.id.et_input_feed_back, "field 'et_input_feed_back'", EditText.class);
    target.tv_input_number = Utils.findRequiredViewAsType(source, R.id.tv_input_number, "field 'tv_input_number'", TextView.class);
    target.tvScreenshots = Utils.findRequiredViewAsType(source, R.id.tv_screenshots, "field 'tvScreenshots'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_report_name = Utils.findRequiredViewAsType(source, R.id.tv_report_name, "field 'tv_report_name'", TextView.class);
    target.tv_chat_evidence = Utils.findRequiredViewAsType(source, R.id.tv_chat_evidence, "field 'tv_chat_evidence'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_chat_zj, "method 'onViewClicked'");
    chatEvidenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_commit, "method 'onViewClicked'");
    reportCommitView = view;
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
    ReportActivity target = this.target;
    // Clearing target first lets this null check catch a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input_feed_back = null;
    target.tv_input_number = null;
    target.tvScreenshots = null;
    target.mRecyclerView = null;
    target.tv_report_name = null;
    target.tv_chat_evidence = null;

    // Listeners are detached so the views no longer hold a path back to the activity through
    // target.
    chatEvidenceView.setOnClickListener(null);
    chatEvidenceView = null;
    reportCommitView.setOnClickListener(null);
    reportCommitView = null;
  }
}
