package com.example.chaoyun.module.im.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

/**
 * Finds the activity's contact list; unbind releases it.
 */
public class BookFriendActivity_ViewBinding implements Unbinder {
  public BookFriendActivity target;

  @UiThread
  public BookFriendActivity_ViewBinding(BookFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookFriendActivity_ViewBinding(BookFriendActivity target, View source) {
    this.target = target;

    target.rvBookFriend = Utils.findRequiredViewAsType(source, R.id.rv_book_friend, "field 'rvBookFriend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBookFriend = null;
  }
}
