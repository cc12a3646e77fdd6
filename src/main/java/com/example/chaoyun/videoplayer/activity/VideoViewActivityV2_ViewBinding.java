/*
 * Binds two view fields of VideoViewActivityV2 by looking up their ids under a root view, and
 * nulls them again on unbind. findRequiredViewAsType fails when a view is missing or has another
 * type, so the layout must contain both ids.
 */
package com.example.chaoyun.videoplayer.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.example.chaoyun.videoplayer.view.PlayTextureView;

public class VideoViewActivityV2_ViewBinding implements Unbinder {
  public VideoViewActivityV2 target;

  @UiThread
  public VideoViewActivityV2_ViewBinding(VideoViewActivityV2 target) {
    // Uses the window's decor view as the search root, so the views are found only once the
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoViewActivityV2_ViewBinding(VideoViewActivityV2 target, View source) {
    this.target = target;

    target.playTextureView = Utils.findRequiredViewAsType(source, R.id.playTextureView, "field 'playTextureView'", PlayTextureView.class);
    target.iv_like_animation_zt = Utils.findRequiredViewAsType(source, R.id.iv_like_animation_zt, "field 'iv_like_animation_zt'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoViewActivityV2 target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playTextureView = null;
    target.iv_like_animation_zt = null;
  }
}
