/*
 * Binds TestActivity's views: the constructor looks up the input field and the send button in the
 * given root view, stores the field on the activity, and routes button clicks to its
 * onViewClicked. unbind undoes this and may run only once.
 */
package com.example.chaoyun;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TestActivity_ViewBinding implements Unbinder {
  public TestActivity target;

  public View sendsView;

  @UiThread
  public TestActivity_ViewBinding(TestActivity activity) {
    // The single-argument form uses the window's decor view as the root, so the activity's layout
    // must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sends, "method 'onViewClicked'");
    sendsView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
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
    TestActivity target = this.target;
    // Nulling target marks the binding as used, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input = null;

    sendsView.setOnClickListener(null);
    sendsView = null;
  }
}
