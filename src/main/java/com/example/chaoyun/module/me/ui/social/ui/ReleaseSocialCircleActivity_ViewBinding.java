/*
 * Binds the views of ReleaseSocialCircleActivity's layout to its fields and sends clicks on six
 * views to its onViewClicked method, using ButterKnife's Utils lookups. The two-argument
 * constructor does every lookup against one root view. unbind later reverses that work: it clears
 * the target's view fields and detaches each click listener. The View fields held here exist so
 * unbind can reach the clickable views, including the three that have no matching field on the
 * activity. unbind may run once per binding, and a second call throws.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class ReleaseSocialCircleActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value here is how a repeated unbind
   * is detected.
   */
  public ReleaseSocialCircleActivity target;

  /**
   * Each of the six views below carries a click listener, and keeping them here lets unbind remove
   * those listeners even when the activity has no field for the view.
   */
  public View viewVideoImage;

  public View viewVideoAdd;

  public View viewDeleteVideo;

  public View viewCancel;

  public View viewGetWechat;

  public View viewPublicWay;

  @UiThread
  public ReleaseSocialCircleActivity_ViewBinding(ReleaseSocialCircleActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseSocialCircleActivity_ViewBinding(final ReleaseSocialCircleActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that quotes the description when the id is
    // absent, so a layout missing any of these views fails here.
    target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.rl_rsc_video = Utils.findRequiredViewAsType(source, R.id.rl_rsc_video, "field 'rl_rsc_video'", RelativeLayout.class);
    // Three image views are both assigned to fields and wired for clicks; castView checks the
    // type, and every handler passes the clicked view so onViewClicked can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.iv_video_image, "field 'iv_video_image' and method 'onViewClicked'");
    target.iv_video_image = Utils.castView(view, R.id.iv_video_image, "field 'iv_video_image'", ImageView.class);
    viewVideoImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rsc_video_add, "field 'iv_rsc_video_add' and method 'onViewClicked'");
    target.iv_rsc_video_add = Utils.castView(view, R.id.iv_rsc_video_add, "field 'iv_rsc_video_add'", ImageView.class);
    viewVideoAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_video, "field 'iv_delete_video' and method 'onViewClicked'");
    target.iv_delete_video = Utils.castView(view, R.id.iv_delete_video, "field 'iv_delete_video'", ImageView.class);
    viewDeleteVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_public_way = Utils.findRequiredViewAsType(source, R.id.tv_public_way, "field 'tv_public_way'", TextView.class);
    target.iv_play_video = Utils.findRequiredViewAsType(source, R.id.iv_play_video, "field 'iv_play_video'", ImageView.class);
    target.et_input_sc_xf = Utils.findRequiredViewAsType(source, R.id.et_input_sc_xf, "field 'et_input_sc_xf'", EditText.class);
    target.tv_input_sc_xf_number = Utils.findRequiredViewAsType(source, R.id.tv_input_sc_xf_number, "field 'tv_input_sc_xf_number'", TextView.class);
    // From here on, tv_cancel, tv_get_wechat and ll_public_way are bound for clicks only; the
    // activity gets no field for them, so the references kept here are unbind's only handle on
    // them.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_wechat, "method 'onViewClicked'");
    viewGetWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_public_way, "method 'onViewClicked'");
    viewPublicWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseSocialCircleActivity target = this.target;
    // Calling unbind a second time throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from referencing the views after unbinding; the
    // listeners removed below are the other path back to the target.
    target.status_bar_view = null;
    target.mRecyclerView = null;
    target.rl_rsc_video = null;
    target.iv_video_image = null;
    target.iv_rsc_video_add = null;
    target.iv_delete_video = null;
    target.tv_public_way = null;
    target.iv_play_video = null;
    target.et_input_sc_xf = null;
    target.tv_input_sc_xf_number = null;

    viewVideoImage.setOnClickListener(null);
    viewVideoImage = null;
    viewVideoAdd.setOnClickListener(null);
    viewVideoAdd = null;
    viewDeleteVideo.setOnClickListener(null);
    viewDeleteVideo = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewGetWechat.setOnClickListener(null);
    viewGetWechat = null;
    viewPublicWay.setOnClickListener(null);
    viewPublicWay = null;
  }
}
