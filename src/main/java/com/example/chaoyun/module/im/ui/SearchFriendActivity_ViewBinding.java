/*
 * Binds the search screen's views from the layout into SearchFriendActivity's fields and wires
 * five of them to the activity's single onViewClicked handler. The constructor looks up each view
 * by id under a root view, stores it on the activity, and attaches a debounced click listener
 * where one is needed. It also keeps its own reference to every clickable view so that unbind can
 * detach the listeners later. unbind then clears the activity's fields and these references, and
 * it may run only once per binding.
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

public class SearchFriendActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind, so a null here means the binding has
   * already been cleared.
   */
  public SearchFriendActivity target;

  public View etInputSearchView;

  public View llAllContactView;

  public View llAllGroupChatView;

  /**
   * The delete-input and cancel views have no field on the activity, so these references are the
   * only handles unbind has to remove their listeners.
   */
  public View ivDelInputSearchView;

  public View tvCancelView;

  @UiThread
  public SearchFriendActivity_ViewBinding(SearchFriendActivity target) {
    // Uses the window's decor view as the search root so that any id in the activity's content can
    // be found; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFriendActivity_ViewBinding(final SearchFriendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent under source; the
    // description string only names the field in that error message.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.et_input_search, "field 'etInputSearch' and method 'onViewClicked'");
    // castView fails if the view found under this id is not an EditText, so a layout type change
    // surfaces here rather than later as a ClassCastException.
    target.etInputSearch = Utils.castView(view, R.id.et_input_search, "field 'etInputSearch'", EditText.class);
    etInputSearchView = view;
    // DebouncingOnClickListener ignores further taps until the first one has been handled, so a
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same onViewClicked, which must tell
        // the views apart by the id of p0.
        target.onViewClicked(p0);
      }
    });
    target.tvNoSearchResults = Utils.findRequiredViewAsType(source, R.id.tv_no_search_results, "field 'tvNoSearchResults'", TextView.class);
    target.ivTitleLefts = Utils.findRequiredViewAsType(source, R.id.iv_title_lefts, "field 'ivTitleLefts'", ImageView.class);
    target.mRecyclerViewContact = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_contact, "field 'mRecyclerViewContact'", RecyclerView.class);
    target.llSearchContact = Utils.findRequiredViewAsType(source, R.id.ll_search_contact, "field 'llSearchContact'", LinearLayout.class);
    target.mRecyclerViewGroupChat = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_group_chat, "field 'mRecyclerViewGroupChat'", RecyclerView.class);
    target.llSearchGroupChat = Utils.findRequiredViewAsType(source, R.id.ll_search_group_chat, "field 'llSearchGroupChat'", LinearLayout.class);
    target.llSearchHistoryFriend = Utils.findRequiredViewAsType(source, R.id.ll_search_history_friend, "field 'llSearchHistoryFriend'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_all_contact, "field 'llAllContact' and method 'onViewClicked'");
    target.llAllContact = Utils.castView(view, R.id.ll_all_contact, "field 'llAllContact'", LinearLayout.class);
    llAllContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all_group_chat, "field 'llAllGroupChat' and method 'onViewClicked'");
    target.llAllGroupChat = Utils.castView(view, R.id.ll_all_group_chat, "field 'llAllGroupChat'", LinearLayout.class);
    llAllGroupChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_input_search, "method 'onViewClicked'");
    ivDelInputSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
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
    SearchFriendActivity target = this.target;
    // A second unbind call fails here instead of calling setOnClickListener on the already-nulled
    // view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.etInputSearch = null;
    target.tvNoSearchResults = null;
    target.ivTitleLefts = null;
    target.mRecyclerViewContact = null;
    target.llSearchContact = null;
    target.mRecyclerViewGroupChat = null;
    target.llSearchGroupChat = null;
    target.llSearchHistoryFriend = null;
    target.llAllContact = null;
    target.llAllGroupChat = null;

    // The anonymous listeners capture the activity, so detaching them stops the views from keeping
    // the activity alive after unbind.
    etInputSearchView.setOnClickListener(null);
    etInputSearchView = null;
    llAllContactView.setOnClickListener(null);
    llAllContactView = null;
    llAllGroupChatView.setOnClickListener(null);
    llAllGroupChatView = null;
    ivDelInputSearchView.setOnClickListener(null);
    ivDelInputSearchView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
