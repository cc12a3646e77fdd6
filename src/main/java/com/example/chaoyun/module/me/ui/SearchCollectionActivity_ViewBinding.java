/*
 * Binds SearchCollectionActivity's seven view fields under a root view and attaches debounced
 * click listeners to five ids, each forwarding to onViewClicked. unbind clears the fields and
 * detaches those listeners, and it works only once. tv_cancel, tv_article and tv_newss get a
 * listener but no activity field.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public class SearchCollectionActivity_ViewBinding implements Unbinder {
  public SearchCollectionActivity target;

  public View titleLeftView;

  public View inputSearchView;

  public View cancelView;

  public View articleView;

  public View newsView;

  @UiThread
  public SearchCollectionActivity_ViewBinding(SearchCollectionActivity target) {
    // Searches the whole window through the decor view, so every id below must be present in that
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCollectionActivity_ViewBinding(final SearchCollectionActivity target, View source) {
    this.target = target;

    View view;
    // Looked up without a cast because the field is a plain View.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.iv_title_lefts, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = Utils.castView(view, R.id.iv_title_lefts, "field 'ivTitleLeft'", ImageView.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_input_search, "field 'etInputSearch' and method 'onViewClicked'");
    target.etInputSearch = Utils.castView(view, R.id.et_input_search, "field 'etInputSearch'", EditText.class);
    inputSearchView = view;
    // This listener is what the delayed performClick in initView triggers, so that programmatic
    // click passes through the same debouncing as a tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvSearchDetails = Utils.findRequiredViewAsType(source, R.id.tv_search_details, "field 'tvSearchDetails'", TextView.class);
    target.llSearchType = Utils.findRequiredViewAsType(source, R.id.ll_search_type, "field 'llSearchType'", LinearLayout.class);
    target.flMap = Utils.findRequiredViewAsType(source, R.id.fl_map, "field 'flMap'", FrameLayout.class);
    // No activity field for this view; only this object keeps it, so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_article, "method 'onViewClicked'");
    articleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_newss, "method 'onViewClicked'");
    newsView = view;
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
    SearchCollectionActivity target = this.target;
    // Nulling target first makes a repeated unbind throw here rather than clear twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.ivTitleLeft = null;
    target.etInputSearch = null;
    target.mRecyclerView = null;
    target.tvSearchDetails = null;
    target.llSearchType = null;
    target.flMap = null;

    // Listeners are removed before the references are dropped, because each one captures the
    // activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    inputSearchView.setOnClickListener(null);
    inputSearchView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    articleView.setOnClickListener(null);
    articleView = null;
    newsView.setOnClickListener(null);
    newsView = null;
  }
}
