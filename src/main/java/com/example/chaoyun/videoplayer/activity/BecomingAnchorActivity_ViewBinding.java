/*
 * Binds BecomingAnchorActivity's annotated fields to views in its layout and routes clicks on five
 * views to its onClick. The constructor looks up each view by ID and throws if one is missing. It
 * keeps the five clickable views here so unbind can detach their listeners. unbind clears the
 * activity's fields and those listeners, and it may run only once.
 */
package com.example.chaoyun.videoplayer.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

public class BecomingAnchorActivity_ViewBinding implements Unbinder {
  public BecomingAnchorActivity target;

  public View anchorNumbView;

  public View ivAgreeView;

  public View ivReturnView;

  public View anchorJhView;

  public View anchorAgreementView;

  @UiThread
  public BecomingAnchorActivity_ViewBinding(BecomingAnchorActivity target) {
    // With no explicit root, views are searched from the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BecomingAnchorActivity_ViewBinding(final BecomingAnchorActivity target, View source) {
    this.target = target;

    // A reused holder for each view that both fills a field or needs a click listener.
    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.llAnchorInfos = Utils.findRequiredViewAsType(source, R.id.ll_anchor_infos, "field 'llAnchorInfos'", LinearLayout.class);
    target.ivAnchorHead = Utils.findRequiredViewAsType(source, R.id.iv_anchor_head, "field 'ivAnchorHead'", SelectableRoundedImageView.class);
    target.tvAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'tvAnchorName'", TextView.class);
    target.tvAnchorId = Utils.findRequiredViewAsType(source, R.id.tv_anchor_id, "field 'tvAnchorId'", TextView.class);
    // The description string names the field and method and appears in the error thrown when the
    // ID is absent.
    view = Utils.findRequiredView(source, R.id.tv_anchor_numb, "field 'tvAnchorNumb' and method 'onClick'");
    // castView checks that the found view is an EditText before it is assigned.
    target.tvAnchorNumb = Utils.castView(view, R.id.tv_anchor_numb, "field 'tvAnchorNumb'", EditText.class);
    anchorNumbView = view;
    // Debouncing listeners drop clicks that follow too quickly after another, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_ba_qy = Utils.findRequiredViewAsType(source, R.id.tv_ba_qy, "field 'tv_ba_qy'", TextView.class);
    target.webView_anchor_qy = Utils.findRequiredViewAsType(source, R.id.webView_anchor_qy, "field 'webView_anchor_qy'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_agree, "field 'iv_agree' and method 'onClick'");
    target.iv_agree = Utils.castView(view, R.id.iv_agree, "field 'iv_agree'", ImageView.class);
    ivAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_return and the next two views have no field in the activity; only their references are
    // kept, for removing listeners.
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_anchor_jh, "method 'onClick'");
    anchorJhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_anchor_agreement, "method 'onClick'");
    anchorAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BecomingAnchorActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above fails on any later call.
    this.target = null;

    target.statusBarView = null;
    target.llAnchorInfos = null;
    target.ivAnchorHead = null;
    target.tvAnchorName = null;
    target.tvAnchorId = null;
    target.tvAnchorNumb = null;
    target.tv_ba_qy = null;
    target.webView_anchor_qy = null;
    target.iv_agree = null;

    // Listeners are removed so these views no longer call into the activity.
    anchorNumbView.setOnClickListener(null);
    anchorNumbView = null;
    ivAgreeView.setOnClickListener(null);
    ivAgreeView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    anchorJhView.setOnClickListener(null);
    anchorJhView = null;
    anchorAgreementView.setOnClickListener(null);
    anchorAgreementView = null;
  }
}
