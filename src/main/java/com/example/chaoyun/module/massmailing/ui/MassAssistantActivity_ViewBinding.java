package com.example.chaoyun.module.massmailing.ui;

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
import com.example.chaoyun.widget.HintSideBar;

/**
 * Binds the views and click handlers of MassAssistantActivity. unbind releases them again.
 */
public class MassAssistantActivity_ViewBinding implements Unbinder {
  public MassAssistantActivity target;

  public View etSearchView;

  public View tvTitleRightView;

  public View tvSelectedNumberView;

  public View ivAllSelectedView;

  @UiThread
  public MassAssistantActivity_ViewBinding(MassAssistantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MassAssistantActivity_ViewBinding(final MassAssistantActivity target, View source) {
    this.target = target;

    View view;
    target.hintSideBar = Utils.findRequiredViewAsType(source, R.id.hintSideBar, "field 'hintSideBar'", HintSideBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    tvTitleRightView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.iv_all_selected, "field 'ivAllSelected' and method 'onViewClicked'");
    target.ivAllSelected = Utils.castView(view, R.id.iv_all_selected, "field 'ivAllSelected'", ImageView.class);
    ivAllSelectedView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_selected_number, "field 'tvSelectedNumber' and method 'onViewClicked'");
    target.tvSelectedNumber = Utils.castView(view, R.id.tv_selected_number, "field 'tvSelectedNumber'", TextView.class);
    tvSelectedNumberView = view;
    view.setOnClickListener(click);
    target.llMultiSelect = Utils.findRequiredViewAsType(source, R.id.ll_multi_select, "field 'llMultiSelect'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MassAssistantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintSideBar = null;
    target.mRecyclerView = null;
    target.etSearch = null;
    target.tvTitleRight = null;
    target.ivAllSelected = null;
    target.tvSelectedNumber = null;
    target.llMultiSelect = null;

    etSearchView.setOnClickListener(null);
    etSearchView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    ivAllSelectedView.setOnClickListener(null);
    ivAllSelectedView = null;
    tvSelectedNumberView.setOnClickListener(null);
    tvSelectedNumberView = null;
  }
}
