/*
 * Binds the search screen's views to fields of a SearchNewsActivity and sends the clicks of seven
 * views to its one onViewClicked method. The constructor finds each view in the given root and
 * throws if an id is missing or a view has the wrong type. It also keeps each clickable view in a
 * field of this object. unbind may be called once, after construction: it nulls the activity's
 * view fields and removes every click listener.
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

public class SearchNewsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private SearchNewsActivity target;

  /**
   * The view* fields keep each clicked view only so unbind can remove its listener. For cancel,
   * history, screening and delete history, the activity has no field, so this is the only
   * reference.
   */
  private View viewEtInputSearch;

  private View viewIvOpenHistory;

  private View viewIvDelInputSearch;

  private View viewTvCancel;

  private View viewTvHistory;

  private View viewIvScreening;

  private View viewIvDeleteHistory;

  @UiThread
  public SearchNewsActivity_ViewBinding(SearchNewsActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or
    // every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchNewsActivity_ViewBinding(final SearchNewsActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    // The description string is used only in the exception message when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.et_input_search, "field 'etInputSearch' and method 'onViewClicked'");
    // castView throws if the found view is not an EditText, so a layout change of type fails here
    // rather than later.
    target.etInputSearch = Utils.castView(view, R.id.et_input_search, "field 'etInputSearch'", EditText.class);
    viewEtInputSearch = view;
    // Every listener calls the same onViewClicked(View), so the activity must tell the views apart
    // by the view passed in; the debouncing listener ignores a click that arrives before the view
    // has run the re-enable step it posted after the previous click, so a double tap yields one
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the final target parameter, which ties the view to the activity
        // until unbind removes it.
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
    // Views needing only a field use the combined lookup-and-type-check call; no reference is kept
    // for unbind.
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
    // The activity has no field for these four views; only the click is bound.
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
    SearchNewsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call sees the bindings as already gone even if clearing below
    // fails.
    this.target = null;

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

    // Removing each listener drops the reference it holds to the activity; the stored view is then
    // nulled too.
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
