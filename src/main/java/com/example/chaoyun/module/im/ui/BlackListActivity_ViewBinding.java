/*
 * Connects BlackListActivity's view fields and click handlers to views found under a root view,
 * and disconnects them again in unbind. The two-argument constructor looks up each view by ID and
 * assigns it to the activity field. For the search icon bar, the search field and the clear icon,
 * it also installs a debouncing click listener that forwards to onViewClicked. Those three views
 * are kept in fields so unbind can remove their listeners; unbind works only once per binding.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.example.chaoyun.widget.HintSideBar;

public class BlackListActivity_ViewBinding implements Unbinder {
  public BlackListActivity target;

  @UiThread
  public BlackListActivity_ViewBinding(BlackListActivity target) {
    // Uses the window's decor view as the root, so the IDs are looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlackListActivity_ViewBinding(BlackListActivity target, View source) {
    this.target = target;

    // Required lookups fail at bind time if a view ID is missing or has the wrong type, rather
    // than later when the view is used.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.hintSideBar = Utils.findRequiredViewAsType(source, R.id.hintSideBar, "field 'hintSideBar'", HintSideBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_search_black_list, "field 'llSearchBlackList' and method 'onViewClicked'");
    target.llSearchBlackList = Utils.castView(view, R.id.ll_search_black_list, "field 'llSearchBlackList'", LinearLayout.class);
    // Holds the clicked view here because unbind has to detach its listener after the activity
    // field is nulled.
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_input_search_black_list, "field 'etInputSearchBlackList' and method 'onViewClicked'");
    target.etInputSearchBlackList = Utils.castView(view, R.id.et_input_search_black_list, "field 'etInputSearchBlackList'", EditText.class);
    searchInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSearchBlackListV2 = Utils.findRequiredViewAsType(source, R.id.ll_search_black_list_v2, "field 'llSearchBlackListV2'", LinearLayout.class);
    // The clear icon has no field in the activity, only a click handler, so this binding is its
    // only reference.
    view = Utils.findRequiredView(source, R.id.iv_del_input_search, "method 'onViewClicked'");
    deleteSearchView = view;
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
    BlackListActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.hintSideBar = null;
    target.llSearchBlackList = null;
    target.etInputSearchBlackList = null;
    target.llSearchBlackListV2 = null;

    // Removing the listeners drops the forwarding closures, which would otherwise still point to
    // the activity.
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    searchInputView.setOnClickListener(null);
    searchInputView = null;
    deleteSearchView.setOnClickListener(null);
    deleteSearchView = null;
  }

  public View searchLayoutView;

  public View searchInputView;

  public View deleteSearchView;
}
