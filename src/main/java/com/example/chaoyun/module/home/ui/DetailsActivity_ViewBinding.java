package com.example.chaoyun.module.home.ui;

import android.view.View;
import android.webkit.WebView;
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

public class DetailsActivity_ViewBinding implements Unbinder {
  public DetailsActivity target;
  public View ivTitleRightView;
  public View ivCollectionView;
  public View ivGiveLikeView;

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsActivity_ViewBinding(final DetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.tvSHowAll = Utils.findRequiredViewAsType(source, R.id.tv_show_all, "field 'tvSHowAll'", TextView.class);
    target.llDetailsButtom = Utils.findRequiredViewAsType(source, R.id.ll_details_buttom, "field 'llDetailsButtom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
    target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    ivTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_details_title, "field 'tvDetailsTitle'", TextView.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onViewClicked'");
    target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    ivCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_give_like, "field 'ivGiveLike' and method 'onViewClicked'");
    target.ivGiveLike = Utils.castView(view, R.id.iv_give_like, "field 'ivGiveLike'", ImageView.class);
    ivGiveLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.etInputComments = Utils.findRequiredViewAsType(source, R.id.et_input_comments, "field 'etInputComments'", EditText.class);
    target.tvCommentsNumber = Utils.findRequiredViewAsType(source, R.id.tv_comments_number, "field 'tvCommentsNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.tvSHowAll = null;
    target.llDetailsButtom = null;
    target.ivTitleRight = null;
    target.tvTitleCenter = null;
    target.tvDetailsTitle = null;
    target.tvRead = null;
    target.tvTime = null;
    target.tvAuthor = null;
    target.ivCollection = null;
    target.ivGiveLike = null;
    target.mRecyclerView = null;
    target.etInputComments = null;
    target.tvCommentsNumber = null;

    ivTitleRightView.setOnClickListener(null);
    ivTitleRightView = null;
    ivCollectionView.setOnClickListener(null);
    ivCollectionView = null;
    ivGiveLikeView.setOnClickListener(null);
    ivGiveLikeView = null;
  }
}
