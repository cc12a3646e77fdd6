/*
 * Binds BookAddFriendActivity's phone text field and the upload button's click handler under a
 * root view, and clears both in unbind. The upload button gets a debouncing listener and is stored
 * in uploadFriendView so unbind can detach it after nulling the target.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class BookAddFriendActivity_ViewBinding implements Unbinder {
  public BookAddFriendActivity target;

  @UiThread
  public BookAddFriendActivity_ViewBinding(BookAddFriendActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookAddFriendActivity_ViewBinding(BookAddFriendActivity target, View source) {
    this.target = target;

    target.tvThisPhone = Utils.findRequiredViewAsType(source, R.id.tv_this_phone, "field 'tvThisPhone'", TextView.class);
    View view;
    // The upload button is looked up only for its click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_upload_friend, "method 'onViewClicked'");
    uploadFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view argument, so the clicked view is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookAddFriendActivity target = this.target;
    // A repeated unbind throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvThisPhone = null;

    uploadFriendView.setOnClickListener(null);
    uploadFriendView = null;
  }

  public View uploadFriendView;
}
