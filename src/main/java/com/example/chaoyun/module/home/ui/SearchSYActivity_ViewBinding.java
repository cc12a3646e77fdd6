/*
 * Assigns SearchSYActivity's bound fields from views under a root view and sends clicks on the
 * input, the clear icon, the back arrow and the search button to the activity's onClick(View).
 * Each click listener is a DebouncingOnClickListener, which ignores repeat clicks that arrive too
 * close together. unbind nulls the activity fields and removes the four listeners, and a second
 * call throws.
 */
package com.example.chaoyun.module.home.ui;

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

public class SearchSYActivity_ViewBinding implements Unbinder {
  public SearchSYActivity target;

  /**
   * These four view references are kept only so that unbind can detach their click listeners.
   */
  public View etInputSearchView;

  public View ivDelInputSearchView;

  public View arrowLeftView;

  public View searchView;

  @UiThread
  public SearchSYActivity_ViewBinding(SearchSYActivity target) {
    // The decor view is used as the root, so the activity's content layout must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchSYActivity_ViewBinding(final SearchSYActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view_sy_search, "field 'statusBarView'");
    View view;
    // The input is first found as a plain View so the same object can be cast into the field and
    // also given a click listener.
    view = Utils.findRequiredView(source, R.id.et_sy_input_search, "field 'etInputSearch' and method 'onClick'");
    target.etInputSearch = Utils.castView(view, R.id.et_sy_input_search, "field 'etInputSearch'", EditText.class);
    etInputSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_sy_input_search = Utils.findRequiredViewAsType(source, R.id.tv_sy_input_search, "field 'tv_sy_input_search'", TextView.class);
    target.tvNoeHistorySy = Utils.findRequiredViewAsType(source, R.id.tv_noe_history_sy, "field 'tvNoeHistorySy'", TextView.class);
    target.tvHistorySy = Utils.findRequiredViewAsType(source, R.id.tv_history_sy, "field 'tvHistorySy'", TextView.class);
    target.ivOpenHistorySy = Utils.findRequiredViewAsType(source, R.id.iv_open_history_sy, "field 'ivOpenHistorySy'", ImageView.class);
    target.ivDeleteHistorySy = Utils.findRequiredViewAsType(source, R.id.iv_delete_history_sy, "field 'ivDeleteHistorySy'", ImageView.class);
    target.llIsAreHistorySy = Utils.findRequiredViewAsType(source, R.id.ll_is_are_history_sy, "field 'llIsAreHistorySy'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_sy, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_sy_del_input_search, "field 'iv_del_input_search' and method 'onClick'");
    target.iv_del_input_search = Utils.castView(view, R.id.iv_sy_del_input_search, "field 'iv_del_input_search'", ImageView.class);
    ivDelInputSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back arrow and the search button have no field in the activity; they are found only to
    // attach the click handler.
    view = Utils.findRequiredView(source, R.id.iv_sy_arrow_left, "method 'onClick'");
    arrowLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSYActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.etInputSearch = null;
    target.tv_sy_input_search = null;
    target.tvNoeHistorySy = null;
    target.tvHistorySy = null;
    target.ivOpenHistorySy = null;
    target.ivDeleteHistorySy = null;
    target.llIsAreHistorySy = null;
    target.mRecyclerView = null;
    target.iv_del_input_search = null;

    // Removing the listeners drops each anonymous listener's reference to the activity along with
    // the view references.
    etInputSearchView.setOnClickListener(null);
    etInputSearchView = null;
    ivDelInputSearchView.setOnClickListener(null);
    ivDelInputSearchView = null;
    arrowLeftView.setOnClickListener(null);
    arrowLeftView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
