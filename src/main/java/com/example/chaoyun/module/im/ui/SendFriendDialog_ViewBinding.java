/*
 * Binds the views of a SendFriendDialog. The constructor looks up each required view under the
 * given root by id and stores it in the dialog's fields. It also routes clicks on the clear and
 * commit views to the dialog's onViewClicked through debouncing listeners. unbind reverses this by
 * nulling the dialog's fields and detaching both listeners, and it may run only once per binding.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

public class SendFriendDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled on the first unbind; finding it null is what makes a second
   * unbind throw.
   */
  public SendFriendDialog bindingTarget;

  /**
   * Kept apart from the dialog's tvClear field so unbind can still remove the click listener after
   * that field has been nulled.
   */
  public View tvClearView;

  public View tvCommitView;

  @UiThread
  public SendFriendDialog_ViewBinding(final SendFriendDialog target, View view) {
    this.bindingTarget = target;

    target.tvSendOgject = Utils.findRequiredViewAsType(view, R.id.tv_send_object, "field 'tvSendOgject'", TextView.class);
    target.mmRecyclerView = Utils.findRequiredViewAsType(view, R.id.mRecyclerView, "field 'mmRecyclerView'", RecyclerView.class);
    target.tvLink = Utils.findRequiredViewAsType(view, R.id.tv_link, "field 'tvLink'", TextView.class);
    // Found as a plain View first so the same instance can be cast into the field and also given a
    // listener; findRequiredView throws an exception naming the field when the id is absent from
    // the layout.
    View clearView = Utils.findRequiredView(view, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(clearView, R.id.tv_clear, "field 'tvClear'", TextView.class);
    tvClearView = clearView;
    // Clear and commit clicks both reach the same onViewClicked, which receives the clicked view;
    // the debouncing listener drops repeat clicks that arrive in quick succession.
    clearView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View commitView = Utils.findRequiredView(view, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(commitView, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = commitView;
    commitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlPvV2 = Utils.findRequiredViewAsType(view, R.id.rl_pv_v2, "field 'rlPvV2'", RelativeLayout.class);
    target.iv_pv_imgsv2 = Utils.findRequiredViewAsType(view, R.id.iv_pv_imgs_v2, "field 'iv_pv_imgsv2'", SelectableRoundedImageView.class);
    target.ll_type_video = Utils.findRequiredViewAsType(view, R.id.ll_type_video, "field 'll_type_video'", LinearLayout.class);
    target.tv_video_times_v2 = Utils.findRequiredViewAsType(view, R.id.tv_video_times_v2, "field 'tv_video_times_v2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendFriendDialog target = bindingTarget;
    // Reading and nulling bindingTarget before anything else means a repeated call fails fast
    // instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    bindingTarget = null;

    target.tvSendOgject = null;
    target.mmRecyclerView = null;
    target.tvLink = null;
    target.tvClear = null;
    target.tvCommit = null;
    target.rlPvV2 = null;
    target.iv_pv_imgsv2 = null;
    target.ll_type_video = null;
    target.tv_video_times_v2 = null;

    tvClearView.setOnClickListener(null);
    tvClearView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
