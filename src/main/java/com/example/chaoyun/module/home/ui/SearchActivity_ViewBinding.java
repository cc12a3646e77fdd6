/*
 * Connects a SearchActivity's views to its fields and click handler, and later disconnects them.
 * The constructor looks up each view by id under a root view and assigns it to the activity's
 * field. Clickable views get a listener that forwards the click to target.onViewClicked, and they
 * are also kept in this object's own fields. The constructor must run before unbind. unbind may
 * run only once, because its first call sets target to null and any later call throws
 * IllegalStateException.
 */
package com.example.chaoyun.module.home.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class SearchActivity_ViewBinding implements Unbinder {
  public SearchActivity target;

  /**
   * The clickable views are held here, apart from the activity's fields, so unbind can still reach
   * them to remove their listeners after it has nulled the activity fields.
   */
  public View viewEtInputSearch;

  public View viewIvDelInputSearch;

  public View viewTvHistory;

  public View viewIvOpenHistory;

  public View viewIvDeleteHistory;

  public View viewTvCancel;

  public View viewIvCancel;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches from the window's decor view, so every id below may sit anywhere in the activity's
    // window. The content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent. The typed forms also throw if the view is
    // of another class. The quoted string is used only to name the member in that error message.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicatorTitle, "field 'mIndicator'", MagicIndicator.class);
    // This view is both a field and a click source, so it is looked up once untyped, cast for the
    // field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.et_input_search, "field 'etInputSearch' and method 'onViewClicked'");
    target.etInputSearch = Utils.castView(view, R.id.et_input_search, "field 'etInputSearch'", EditText.class);
    viewEtInputSearch = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession. Every
    // bound view forwards to the same onViewClicked, which receives the clicked view and so can
    // tell the views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_input_search, "field 'ivDelInputSearch' and method 'onViewClicked'");
    target.ivDelInputSearch = Utils.castView(view, R.id.iv_del_input_search, "field 'ivDelInputSearch'", ImageView.class);
    viewIvDelInputSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click method are looked up and type-checked in one call.
    target.tvNoeHistory = Utils.findRequiredViewAsType(source, R.id.tv_noe_history, "field 'tvNoeHistory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'tvHistory' and method 'onViewClicked'");
    target.tvHistory = Utils.castView(view, R.id.tv_history, "field 'tvHistory'", TextView.class);
    viewTvHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_history, "field 'ivOpenHistory' and method 'onViewClicked'");
    target.ivOpenHistory = Utils.castView(view, R.id.iv_open_history, "field 'ivOpenHistory'", ImageView.class);
    viewIvOpenHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_history, "field 'ivDeleteHistory' and method 'onViewClicked'");
    target.ivDeleteHistory = Utils.castView(view, R.id.iv_delete_history, "field 'ivDeleteHistory'", ImageView.class);
    viewIvDeleteHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llIsAreHistory = Utils.findRequiredViewAsType(source, R.id.ll_is_are_history, "field 'llIsAreHistory'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llHistorical = Utils.findRequiredViewAsType(source, R.id.ll_historical, "field 'llHistorical'", LinearLayout.class);
    target.llSearchResults = Utils.findRequiredViewAsType(source, R.id.ll_search_results, "field 'llSearchResults'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
    target.rlSearchTitle = Utils.findRequiredViewAsType(source, R.id.rl_search_title, "field 'rlSearchTitle'", RelativeLayout.class);
    target.rlSearchV1 = Utils.findRequiredViewAsType(source, R.id.rl_search_v1, "field 'rlSearchV1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // iv_cancel has no activity field and is bound only for its click, so viewIvCancel is the only
    // reference unbind has for detaching its listener.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
    viewIvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A null target means unbind already ran, so a second call fails at once instead of going
    // ahead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above trips on every later call.
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.statusBarView = null;
    target.mIndicator = null;
    target.etInputSearch = null;
    target.ivDelInputSearch = null;
    target.tvNoeHistory = null;
    target.tvHistory = null;
    target.ivOpenHistory = null;
    target.ivDeleteHistory = null;
    target.llIsAreHistory = null;
    target.mRecyclerView = null;
    target.llHistorical = null;
    target.llSearchResults = null;
    target.mViewPager = null;
    target.rlSearchTitle = null;
    target.rlSearchV1 = null;
    target.tvCancel = null;

    // Each anonymous listener captures target, so it is removed before the reference is dropped.
    // Otherwise the view would keep the activity reachable.
    viewEtInputSearch.setOnClickListener(null);
    viewEtInputSearch = null;
    viewIvDelInputSearch.setOnClickListener(null);
    viewIvDelInputSearch = null;
    viewTvHistory.setOnClickListener(null);
    viewTvHistory = null;
    viewIvOpenHistory.setOnClickListener(null);
    viewIvOpenHistory = null;
    viewIvDeleteHistory.setOnClickListener(null);
    viewIvDeleteHistory = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
  }
}
