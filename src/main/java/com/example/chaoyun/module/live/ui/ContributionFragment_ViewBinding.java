/*
 * Binds the fragment's layout views to its public fields and routes clicks on the login and gift
 * buttons to ContributionFragment.onClick. The constructor looks up each required view by id in
 * the given root and fails if one is missing or of the wrong type. unbind then clears the fields
 * and both click listeners. The two button views are kept in their own fields because unbind still
 * needs them after the fragment's fields are nulled.
 */
package com.example.chaoyun.module.live.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class ContributionFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses that to detect a second call.
   */
  public ContributionFragment target;

  public View viewTvLogin;

  public View viewTvGiftGiving;

  /**
   * Each lookup throws if the id is absent from source or the view isn't of the named class, and
   * the message names the field.
   */
  @UiThread
  public ContributionFragment_ViewBinding(final ContributionFragment target, View source) {
    this.target = target;

    View view;
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", BaseTextView.class);
    viewTvLogin = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    target.ivContribution = Utils.findRequiredViewAsType(source, R.id.iv_contribution, "field 'ivContribution'", SelectableRoundedImageView.class);
    target.tvCName = Utils.findRequiredViewAsType(source, R.id.tv_c_name, "field 'tvCName'", TextView.class);
    target.tvCNum = Utils.findRequiredViewAsType(source, R.id.tv_c_num, "field 'tvCNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_gift_giving, "field 'tvGiftGiving' and method 'onClick'");
    target.tvGiftGiving = Utils.castView(view, R.id.tv_gift_giving, "field 'tvGiftGiving'", BaseTextView.class);
    viewTvGiftGiving = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMyRanking = Utils.findRequiredViewAsType(source, R.id.ll_my_ranking, "field 'llMyRanking'", LinearLayout.class);
    target.llLoginOut = Utils.findRequiredViewAsType(source, R.id.ll_login_out, "field 'llLoginOut'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributionFragment target = this.target;
    // A second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the same check catches any later call.
    this.target = null;

    target.mNestedRefreshLayout = null;
    target.mRecyclerView = null;
    target.tvLogin = null;
    target.tvRanking = null;
    target.ivContribution = null;
    target.tvCName = null;
    target.tvCNum = null;
    target.tvGiftGiving = null;
    target.llMyRanking = null;
    target.llLoginOut = null;

    // The listeners hold the fragment, so clearing them lets the views release it.
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvGiftGiving.setOnClickListener(null);
    viewTvGiftGiving = null;
  }
}
