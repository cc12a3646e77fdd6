/*
 * Butter Knife-style binder for FeedBackActivity. The constructor looks up four views by id into
 * the activity's fields and gives the commit and tv_jbxz views debounced click listeners that
 * forward to onViewClicked. unbind clears those fields and listeners and may run only once.
 */
package com.example.chaoyun.module.me.ui;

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

public class FeedBackActivity_ViewBinding implements Unbinder {
  public FeedBackActivity target;

  public View viewFeedCommit;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's Utils throws if the id is absent or the view is not of the requested type, so
    // layout changes fail here at bind time.
    target.etInputFeedBack = Utils.findRequiredViewAsType(source, R.id.et_input_feed_back, "field 'etInputFeedBack'", EditText.class);
    target.tvInputNumber = Utils.findRequiredViewAsType(source, R.id.tv_input_number, "field 'tvInputNumber'", TextView.class);
    target.tvScreenshots = Utils.findRequiredViewAsType(source, R.id.tv_screenshots, "field 'tvScreenshots'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_feed_commit, "method 'onViewClicked'");
    viewFeedCommit = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, which keeps a double tap from
    // submitting the feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
      viewJbxz = Utils.findRequiredView(source, R.id.tv_jbxz, "method 'onViewClicked'");
      viewJbxz.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
              target.onViewClicked(view);
          }
      });
  }

    public View viewJbxz;

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputFeedBack = null;
    target.tvInputNumber = null;
    target.tvScreenshots = null;
    target.mRecyclerView = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewFeedCommit.setOnClickListener(null);
    viewFeedCommit = null;
      viewJbxz.setOnClickListener(null);
    viewJbxz = null;
  }
}
