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

/**
 * Butter Knife binding of the shop selection: its views, and the three search views routed to
 * onClick.
 */
public class AnchorSelectShopActivity_ViewBinding implements Unbinder {
	public AnchorSelectShopActivity target;

	public View searchInputView;
	public View searchContainer;
	public View clearSearchView;

	@UiThread
	public AnchorSelectShopActivity_ViewBinding(AnchorSelectShopActivity targetActivity) {
		this(targetActivity, targetActivity.getWindow().getDecorView());
	}

	@UiThread
	public AnchorSelectShopActivity_ViewBinding(final AnchorSelectShopActivity target, View source) {
		this.target = target;

		target.iv_sy_arrow_left = Utils.findRequiredViewAsType(source, R.id.iv_sy_arrow_left, "field 'iv_sy_arrow_left'", ImageView.class);
		View searchInputView = Utils.findRequiredView(source, R.id.tv_sy_input_search, "field 'tvSyInputSearch' and method 'onClick'");
		target.tvSyInputSearch = Utils.castView(searchInputView, R.id.tv_sy_input_search, "field 'tvSyInputSearch'", TextView.class);
		this.searchInputView = searchInputView;
		searchInputView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
		target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view_ast, "field 'statusBarView'");
		target.ll_emp_null = Utils.findRequiredViewAsType(source, R.id.ll_emp_null, "field 'll_emp_null'", LinearLayout.class);
		target.tv_ast_null = Utils.findRequiredViewAsType(source, R.id.tv_ast_null, "field 'tv_ast_null'", TextView.class);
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
		AnchorSelectShopActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iv_sy_arrow_left = null;
		target.tvSyInputSearch = null;
		target.mIndicator = null;
		target.mViewPager = null;
		target.statusBarView = null;
		target.ll_emp_null = null;
		target.tv_ast_null = null;

		searchInputView.setOnClickListener(null);
		searchInputView = null;
		searchContainer.setOnClickListener(null);
		searchContainer = null;
		clearSearchView.setOnClickListener(null);
		clearSearchView = null;
	}
}
