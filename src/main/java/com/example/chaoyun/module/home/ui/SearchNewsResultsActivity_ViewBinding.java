/*
 * Binds four views of the search results layout to fields of SearchNewsResultsActivity and clears
 * them again. Construction throws if an id is missing or a view has the wrong type. unbind nulls
 * the fields and throws on a second call.
 */
package com.example.chaoyun.module.home.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchNewsResultsActivity_ViewBinding implements Unbinder {
  private SearchNewsResultsActivity target;

  @UiThread
  public SearchNewsResultsActivity_ViewBinding(SearchNewsResultsActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchNewsResultsActivity_ViewBinding(SearchNewsResultsActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.ivScreening = Utils.findRequiredViewAsType(source, R.id.iv_screening, "field 'ivScreening'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchNewsResultsActivity target = this.target;
    // target is null only after an earlier unbind, so reuse fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.mIndicator = null;
    target.ivScreening = null;
    target.mViewPager = null;
  }
}
