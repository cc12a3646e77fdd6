/*
 * Binds the search activity's views from its layout into the activity's fields and routes clicks
 * on seven views to its single onViewClicked handler. The constructor looks up each view by id,
 * fails with an IllegalStateException naming the field or method when one is missing, and keeps a
 * reference to every clickable view in this object. unbind reverses that work: it nulls the
 * activity's fields, then removes each stored click listener, and it may run only once per
 * binding.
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

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchSmallVideoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  public SearchSmallVideoActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The other view fields below do the
   * same for their own views.
   */
  public View viewEtInputSearch;

  public View viewIvOpenHistory;

  public View viewIvDelInputSearch;

  public View viewTvCancel;

  public View viewTvHistory;

  public View viewIvScreening;

  public View viewIvDeleteHistory;

  @UiThread
  public SearchSmallVideoActivity_ViewBinding(SearchSmallVideoActivity target) {
    // With no explicit root, lookups search the window's decor view, so the activity's content
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchSmallVideoActivity_ViewBinding(final SearchSmallVideoActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    // The description string only appears in the error raised when this id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.et_input_search, "field 'etInputSearch' and method 'onViewClicked'");
    target.etInputSearch = Utils.castView(view, R.id.et_input_search, "field 'etInputSearch'", EditText.class);
    viewEtInputSearch = view;
    // ButterKnife's debouncing listener ignores a repeat click, across all such listeners, until
    // its reset posted to the main thread has run. A fast double tap therefore reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven click handlers forward to this one method, so onViewClicked must tell the
        // clicked views apart by their ids.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_history, "field 'ivOpenHistory' and method 'onViewClicked'");
    target.ivOpenHistory = Utils.castView(view, R.id.iv_open_history, "field 'ivOpenHistory'", ImageView.class);
    viewIvOpenHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step. A view of the wrong type
    // fails with the same kind of error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
    target.llHistorical = Utils.findRequiredViewAsType(source, R.id.ll_historical, "field 'llHistorical'", LinearLayout.class);
    target.llSearchResults = Utils.findRequiredViewAsType(source, R.id.ll_search_results, "field 'llSearchResults'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_del_input_search, "field 'ivDelInputSearch' and method 'onViewClicked'");
    target.ivDelInputSearch = Utils.castView(view, R.id.iv_del_input_search, "field 'ivDelInputSearch'", ImageView.class);
    viewIvDelInputSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llIsAreHistory = Utils.findRequiredViewAsType(source, R.id.ll_is_are_history, "field 'llIsAreHistory'", LinearLayout.class);
    target.tvNoeHistory = Utils.findRequiredViewAsType(source, R.id.tv_noe_history, "field 'tvNoeHistory'", TextView.class);
    // These four views are bound for clicks only. The activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onViewClicked'");
    viewTvHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_screening, "method 'onViewClicked'");
    viewIvScreening = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_history, "method 'onViewClicked'");
    viewIvDeleteHistory = view;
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
    SearchSmallVideoActivity target = this.target;
    // A second call throws instead of doing nothing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references so the views are no longer reachable through it after
    // unbinding.
    target.statusBarView = null;
    target.etInputSearch = null;
    target.ivOpenHistory = null;
    target.mRecyclerView = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.llHistorical = null;
    target.llSearchResults = null;
    target.ivDelInputSearch = null;
    target.llIsAreHistory = null;
    target.tvNoeHistory = null;

    // Removing the listeners drops the anonymous classes, each of which holds the activity as its
    // target.
    viewEtInputSearch.setOnClickListener(null);
    viewEtInputSearch = null;
    viewIvOpenHistory.setOnClickListener(null);
    viewIvOpenHistory = null;
    viewIvDelInputSearch.setOnClickListener(null);
    viewIvDelInputSearch = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvHistory.setOnClickListener(null);
    viewTvHistory = null;
    viewIvScreening.setOnClickListener(null);
    viewIvScreening = null;
    viewIvDeleteHistory.setOnClickListener(null);
    viewIvDeleteHistory = null;
  }
}
