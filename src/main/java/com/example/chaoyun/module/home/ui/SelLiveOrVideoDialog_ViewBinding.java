/*
 * Binds a dialog's views and click handling. The constructor looks up each required view inside
 * the given source view and stores the text views and the layout on the target dialog. Clicks from
 * six views go through debouncing listeners to the dialog's single onViewClicked handler. The
 * binding also keeps its own reference to each clickable view so that unbind can detach the
 * listeners and clear the dialog's fields. unbind may run only once per binding; a second call
 * throws.
 */
package com.example.chaoyun.module.home.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class SelLiveOrVideoDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value marks bindings that have already
   * been released.
   */
  public SelLiveOrVideoDialog target;

  /**
   * Clickable views are held here separately from the dialog's fields because unbind must reach
   * each of them, including the cancel view, which has no field on the dialog.
   */
  public View viewReleaseConsulting;

  public View viewReleasedVideoJide;

  public View viewReleaseVideo;

  public View viewReleaseLive;

  public View viewIssuedByJide;

  public View viewCancel;

  @UiThread
  public SelLiveOrVideoDialog_ViewBinding(SelLiveOrVideoDialog target, View source) {
    this.target = target;

    View view;
    // The quoted description appears in the error raised when the id is missing from the source or
    // the view has the wrong type.
    target.llSelLiveOrVideo = Utils.findRequiredViewAsType(source, R.id.ll_sel_live_or_video, "field 'llSelLiveOrVideo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_release_consulting, "field 'tvReleaseConsulting' and method 'onViewClicked'");
    target.tvReleaseConsulting = Utils.castView(view, R.id.tv_release_consulting, "field 'tvReleaseConsulting'", TextView.class);
    viewReleaseConsulting = view;
    // Butterknife's debouncing listener drops quick repeat taps, so a double tap does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view, so onViewClicked must tell the options apart by
        // the view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_release_video, "field 'tvReleaseVideo' and method 'onViewClicked'");
    target.tvReleaseVideo = Utils.castView(view, R.id.tv_release_video, "field 'tvReleaseVideo'", TextView.class);
    viewReleaseVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_release_live, "field 'tv_release_live' and method 'onViewClicked'");
    target.tv_release_live = Utils.castView(view, R.id.tv_release_live, "field 'tv_release_live'", TextView.class);
    viewReleaseLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issued_by_jide, "field 'tv_issued_by_jide' and method 'onViewClicked'");
    target.tv_issued_by_jide = Utils.castView(view, R.id.tv_issued_by_jide, "field 'tv_issued_by_jide'", TextView.class);
    viewIssuedByJide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_released_video_jide, "field 'tv_released_video_jide' and method 'onViewClicked'");
    target.tv_released_video_jide = Utils.castView(view, R.id.tv_released_video_jide, "field 'tv_released_video_jide'", TextView.class);
    viewReleasedVideoJide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cancel view is bound only for its click, so unbind has no dialog field to clear for it.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelLiveOrVideoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other cleanup, so a repeated unbind fails at the guard
    // above.
    this.target = null;

    target.llSelLiveOrVideo = null;
    target.tvReleaseConsulting = null;
    target.tvReleaseVideo = null;
    target.tv_release_live = null;
    target.tv_issued_by_jide = null;
    target.tv_released_video_jide = null;

    // Each listener captures the dialog, so removing the listeners stops the views from keeping it
    // reachable.
    viewReleaseConsulting.setOnClickListener(null);
    viewReleaseConsulting = null;
    viewReleaseVideo.setOnClickListener(null);
    viewReleaseVideo = null;
    viewReleaseLive.setOnClickListener(null);
    viewReleaseLive = null;
    viewIssuedByJide.setOnClickListener(null);
    viewIssuedByJide = null;
    viewReleasedVideoJide.setOnClickListener(null);
    viewReleasedVideoJide = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
