/*
 * Connects SearchRecommendedActivity to its layout by looking up each annotated view in a source
 * view and assigning it to the matching activity field. The search field, the delete icon and the
 * cancel text all send their clicks to the activity's single onViewClicked. Those three views are
 * kept in fields so unbind can remove their listeners and clear every reference, and a binder can
 * be unbound only once.
 */
package com.example.chaoyun.module.found.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class SearchRecommendedActivity_ViewBinding implements Unbinder {
  public SearchRecommendedActivity target;

  public View etInputSearchView;

  public View ivDelInputSearchView;

  public View tvCancelView;

  @UiThread
  public SearchRecommendedActivity_ViewBinding(SearchRecommendedActivity target) {
    // With no source given, views are searched under the activity window's decor view, so the
    // activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchRecommendedActivity_ViewBinding(final SearchRecommendedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field in its message, so every view
    // listed here must exist in the layout.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.et_input_search, "field 'etInputSearch' and method 'onViewClicked'");
    target.etInputSearch = Utils.castView(view, R.id.et_input_search, "field 'etInputSearch'", EditText.class);
    etInputSearchView = view;
    // The debouncing listener filters rapid repeated clicks, then calls the activity's handler,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_input_search, "field 'ivDelInputSearch' and method 'onViewClicked'");
    target.ivDelInputSearch = Utils.castView(view, R.id.iv_del_input_search, "field 'ivDelInputSearch'", ImageView.class);
    ivDelInputSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The typed lookup also casts, and it fails with the field name if the view has another type.
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRecommendedActivity target = this.target;
    // The first unbind sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.etInputSearch = null;
    target.ivDelInputSearch = null;
    target.tvCancel = null;
    target.mNestedRefreshLayout = null;
    target.mRecyclerView = null;

    // Removing the listeners means these views no longer hold the activity through them.
    etInputSearchView.setOnClickListener(null);
    etInputSearchView = null;
    ivDelInputSearchView.setOnClickListener(null);
    ivDelInputSearchView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
