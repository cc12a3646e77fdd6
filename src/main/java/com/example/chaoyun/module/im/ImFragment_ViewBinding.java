/*
 * Connects ImFragment to its layout. The constructor looks up three views into the fragment's
 * fields and wires six clickable views to the fragment's single onViewClicked handler. Each of
 * those six views is kept in a field here. unbind reverses the work: it clears the fragment's
 * fields, detaches each listener and drops the view references. A binding can be cleared only
 * once.
 */
package com.example.chaoyun.module.im;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.example.chaoyun.widget.HintSideBar;

public class ImFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then reads null as "already cleared".
   */
  public ImFragment target;

  /**
   * The six clickable views are held only so that unbind can remove their listeners.
   */
  public View viewTitleLeft;

  public View viewAddFriend;

  public View viewSearchBook;

  public View viewTv1;

  public View viewTv2;

  public View viewTv3;

  @UiThread
  public ImFragment_ViewBinding(final ImFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the inflated layout. The quoted text names the
    // field or method in that error message.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.hintSideBar = Utils.findRequiredViewAsType(source, R.id.hintSideBar, "field 'hintSideBar'", HintSideBar.class);
    view = Utils.findRequiredView(source, R.id.iv_title_lefts, "method 'onViewClicked'");
    viewTitleLeft = view;
    // All six views feed the same onViewClicked, which has to tell them apart by the id of v. The
    // debouncing listener drops a repeat click that arrives before the previous one has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_friend, "method 'onViewClicked'");
    viewAddFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_book, "method 'onViewClicked'");
    viewSearchBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1, "method 'onViewClicked'");
    viewTv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "method 'onViewClicked'");
    viewTv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "method 'onViewClicked'");
    viewTv3 = view;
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
    ImFragment target = this.target;
    // A second unbind fails loudly here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that this binding counts as used even if a later step throws.
    this.target = null;

    target.statusBarView = null;
    target.mRecyclerView = null;
    target.hintSideBar = null;

    // Each listener is detached before its view reference is dropped. This stops the views from
    // keeping the anonymous listeners, and through them the fragment, reachable.
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewAddFriend.setOnClickListener(null);
    viewAddFriend = null;
    viewSearchBook.setOnClickListener(null);
    viewSearchBook = null;
    viewTv1.setOnClickListener(null);
    viewTv1 = null;
    viewTv2.setOnClickListener(null);
    viewTv2 = null;
    viewTv3.setOnClickListener(null);
    viewTv3 = null;
  }
}
