/*
 * Binds six views of the VideoViewActivityV4 layout into the activity's fields, then clears them
 * again on unbind. The constructor looks up each id under a source view and checks that the view
 * has the expected type. unbind sets every field back to null, so the activity stops holding those
 * views. The order is to construct the binding first and then call unbind once.
 */
package com.example.chaoyun.videoplayer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.example.chaoyun.videoplayer.view.PlayTextureView;

public class VideoViewActivityV4_ViewBinding implements Unbinder {
  public VideoViewActivityV4 target;

  @UiThread
  public VideoViewActivityV4_ViewBinding(VideoViewActivityV4 target) {
    // Looks up the views under the window's decor view, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoViewActivityV4_ViewBinding(VideoViewActivityV4 target, View source) {
    this.target = target;

    target.playTextureView = Utils.findRequiredViewAsType(source, R.id.playTextureView, "field 'playTextureView'", PlayTextureView.class);
    target.iv_like_animation_zt = Utils.findRequiredViewAsType(source, R.id.iv_like_animation_zt, "field 'iv_like_animation_zt'", ImageView.class);
    target.iv_default_video_img = Utils.findRequiredViewAsType(source, R.id.iv_default_video_img, "field 'iv_default_video_img'", ImageView.class);
    target.tv_dianzan_number_s = Utils.findRequiredViewAsType(source, R.id.tv_dianzan_number_s, "field 'tv_dianzan_number_s'", TextView.class);
    target.tv_pinglun_s = Utils.findRequiredViewAsType(source, R.id.tv_pinglun_s, "field 'tv_pinglun_s'", TextView.class);
    target.ll_video_details = Utils.findRequiredViewAsType(source, R.id.ll_video_details, "field 'll_video_details'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoViewActivityV4 target = this.target;
    // A second unbind throws, because the first one already set target to null; each binding can
    // be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playTextureView = null;
    target.iv_like_animation_zt = null;
    target.iv_default_video_img = null;
    target.tv_dianzan_number_s = null;
    target.tv_pinglun_s = null;
    target.ll_video_details = null;
  }
}
