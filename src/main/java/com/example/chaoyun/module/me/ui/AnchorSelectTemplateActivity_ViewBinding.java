/*
 * Connects the activity's view fields and click handler to the views in its layout, and
 * disconnects them later. The constructor finds each view by id and sets the activity's fields;
 * Utils throws if a required view is missing or has the wrong type. The three clickable views are
 * kept in this object so that unbind can remove their listeners. Each of them calls the activity's
 * onClick through a DebouncingOnClickListener, which ignores repeated clicks in quick succession.
 * unbind clears every field and can run only once.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AnchorSelectTemplateActivity_ViewBinding implements Unbinder {
	public AnchorSelectTemplateActivity target;

	public View searchInputView;
	public View searchContainer;
	public View clearSearchView;

	@UiThread
	public AnchorSelectTemplateActivity_ViewBinding(AnchorSelectTemplateActivity targetActivity) {
		// Uses the window's decor view as the root, so the activity's content view must already be
		// set when this runs.
		this(targetActivity, targetActivity.getWindow().getDecorView());
	}

	@UiThread
	public AnchorSelectTemplateActivity_ViewBinding(final AnchorSelectTemplateActivity target, View source) {
		this.target = target;

		target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view_ast, "field 'statusBarView'");
		target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
		target.ll_emp_null = Utils.findRequiredViewAsType(source, R.id.ll_emp_null, "field 'll_emp_null'", LinearLayout.class);
		target.iv_sy_arrow_left = Utils.findRequiredViewAsType(source, R.id.iv_sy_arrow_left, "field 'iv_sy_arrow_left'", ImageView.class);
		// One lookup serves both the tvSyInputSearch field and the click handler; the description
		// names both for the error message.
		View searchInputView = Utils.findRequiredView(source, R.id.tv_sy_input_search, "field 'tvSyInputSearch' and method 'onClick'");
		target.tvSyInputSearch = Utils.castView(searchInputView, R.id.tv_sy_input_search, "field 'tvSyInputSearch'", TextView.class);
		this.searchInputView = searchInputView;
		// Debouncing means a fast double tap opens the search screen only once.
		searchInputView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		View searchContainer = Utils.findRequiredView(source, R.id.ll_search_sy, "method 'onClick'");
		this.searchContainer = searchContainer;
		searchContainer.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		View clearSearchView = Utils.findRequiredView(source, R.id.iv_sy_del_input_search, "method 'onClick'");
		this.clearSearchView = clearSearchView;
		clearSearchView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		AnchorSelectTemplateActivity target = this.target;
		// A second unbind throws, because target was set to null by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.statusBarView = null;
		target.mIndicator = null;
		target.mViewPager = null;
		target.ll_emp_null = null;
		target.iv_sy_arrow_left = null;
		target.tvSyInputSearch = null;

		// Listeners are removed through the stored views, which stay set until this point even
		// though target's fields are already cleared.
		searchInputView.setOnClickListener(null);
		searchInputView = null;
		searchContainer.setOnClickListener(null);
		searchContainer = null;
		clearSearchView.setOnClickListener(null);
		clearSearchView = null;
	}
}
