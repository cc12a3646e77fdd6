/*
 * Ties one activity's layout to its code: six display views are looked up and stored in the
 * activity's fields, and eight tappable views get click listeners that all forward to the
 * activity's single onViewClicked handler. The constructors do all the lookups up front, and
 * unbind undoes both steps. Unbind may run only once per binding, and the stored target and
 * click-view fields are what let it find everything it has to clear.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, which sets it to null; that null is how a second unbind is
   * detected.
   */
  public PersonalInformationActivity target;

  /**
   * Each tappable view is kept in its own field so unbind can detach its listener later without
   * searching the layout again.
   */
  public View viewLlHead;

  public View viewLlNickname;

  public View viewLlAppNo;

  public View viewLlSex;

  public View viewLlSignature;

  public View viewLlAddress;

  public View viewLlRegion;

  public View viewTvGetWechat;

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // If an id is missing or the view has another type, the lookup fails with an exception whose
    // message includes the quoted description, such as field 'ivHead'.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SelectableRoundedImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvAppId = Utils.findRequiredViewAsType(source, R.id.tv_app_id, "field 'tvAppId'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    // The local variable is reused for each of the eight views, so it must be copied into its
    // field before being overwritten.
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onViewClicked'");
    viewLlHead = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All eight listeners pass the tapped view itself, so onViewClicked must tell the sources
        // apart from that view, for example by its id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nickname, "method 'onViewClicked'");
    viewLlNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_app_no, "method 'onViewClicked'");
    viewLlAppNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onViewClicked'");
    viewLlSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_signature, "method 'onViewClicked'");
    viewLlSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
    viewLlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_region, "method 'onViewClicked'");
    viewLlRegion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Stored as a plain View rather than a TextView because only its clicks are used here.
    view = Utils.findRequiredView(source, R.id.tv_get_wechat, "method 'onViewClicked'");
    viewTvGetWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInformationActivity target = this.target;
    // Calling unbind twice throws here instead of failing later on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views of a layout that is no longer
    // bound.
    target.ivHead = null;
    target.tvNickname = null;
    target.tvAppId = null;
    target.tvSex = null;
    target.tvSignature = null;
    target.tvRegion = null;

    // Each anonymous listener holds the target, so removing it stops the views from keeping the
    // activity reachable.
    viewLlHead.setOnClickListener(null);
    viewLlHead = null;
    viewLlNickname.setOnClickListener(null);
    viewLlNickname = null;
    viewLlAppNo.setOnClickListener(null);
    viewLlAppNo = null;
    viewLlSex.setOnClickListener(null);
    viewLlSex = null;
    viewLlSignature.setOnClickListener(null);
    viewLlSignature = null;
    viewLlAddress.setOnClickListener(null);
    viewLlAddress = null;
    viewLlRegion.setOnClickListener(null);
    viewLlRegion = null;
    viewTvGetWechat.setOnClickListener(null);
    viewTvGetWechat = null;
  }
}
