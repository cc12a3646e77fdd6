/*
 * Binds the views of a video red-envelope details screen to fields on its activity, and sends
 * clicks on the left title icon to the activity's onClick. The constructor looks up each required
 * view by id in the source hierarchy and casts it to its type, throwing if one is missing. unbind
 * later clears those fields and the listener, and may run only once.
 */
package com.example.chaoyun.videoplayer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

public class VideoRedEnvelopeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value here means the bindings were already released.
   */
  public VideoRedEnvelopeDetailsActivity targetActivity;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  public View titleLeftView;

  @UiThread
  public VideoRedEnvelopeDetailsActivity_ViewBinding(VideoRedEnvelopeDetailsActivity target) {
    // Uses the window's decor view as the root, so every id is searched for across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoRedEnvelopeDetailsActivity_ViewBinding(final VideoRedEnvelopeDetailsActivity target,
      View source) {
    this.targetActivity = target;

    View view;
    target.ivTopImg = Utils.findRequiredViewAsType(source, R.id.iv_top_img, "field 'ivTopImg'", ImageView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    // Fetched once as a plain View so the same instance can be cast into the field and also given
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_title_leftss, "field 'ivTitleLeftss' and method 'onClick'");
    target.ivTitleLeftss = Utils.castView(view, R.id.iv_title_leftss, "field 'ivTitleLeftss'", ImageView.class);
    titleLeftView = view;
    // The debouncing listener drops rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SelectableRoundedImageView.class);
    target.tvGredUser = Utils.findRequiredViewAsType(source, R.id.tv_gred_user, "field 'tvGredUser'", TextView.class);
    target.ivPing = Utils.findRequiredViewAsType(source, R.id.iv_ping, "field 'ivPing'", ImageView.class);
    target.tvGredName = Utils.findRequiredViewAsType(source, R.id.tv_gred_name, "field 'tvGredName'", TextView.class);
    target.tvReceiveNumber = Utils.findRequiredViewAsType(source, R.id.tv_receive_number, "field 'tvReceiveNumber'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRedEnvelopeDetailsActivity target = this.targetActivity;
    // A second unbind throws instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.targetActivity = null;

    target.ivTopImg = null;
    target.statusBarView = null;
    target.ivTitleLeftss = null;
    target.tvTemperature = null;
    target.ivHead = null;
    target.tvGredUser = null;
    target.ivPing = null;
    target.tvGredName = null;
    target.tvReceiveNumber = null;
    target.mRecyclerView = null;

    // Removing the listener means the view no longer refers back to the activity.
    this.titleLeftView.setOnClickListener(null);
    this.titleLeftView = null;
  }
}
