/*
 * Binds seven view fields of VideoViewActivityV3 from a root view and nulls them again on unbind,
 * so the activity can use them without its own lookups. The binding keeps the activity in target
 * from construction until unbind, and unbind may run only once. The activity reads these fields
 * from initView onward, so binding has to happen before that.
 */
package com.example.chaoyun.videoplayer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.example.chaoyun.videoplayer.view.PlayTextureView;
import com.joooonho.SelectableRoundedImageView;

public class VideoViewActivityV3_ViewBinding implements Unbinder {
  public VideoViewActivityV3 target;

  @UiThread
  public VideoViewActivityV3_ViewBinding(VideoViewActivityV3 target) {
    // Searching from the decor view covers the whole window, so the views are found only once the
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoViewActivityV3_ViewBinding(VideoViewActivityV3 target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not of the given
    // class; the quoted field name appears in that error.
    target.playTextureView = Utils.findRequiredViewAsType(source, R.id.playTextureView, "field 'playTextureView'", PlayTextureView.class);
    target.iv_like_animation_zt = Utils.findRequiredViewAsType(source, R.id.iv_like_animation_zt, "field 'iv_like_animation_zt'", ImageView.class);
    target.tv_ad_time = Utils.findRequiredViewAsType(source, R.id.tv_ad_time, "field 'tv_ad_time'", TextView.class);
    target.iv_return = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'iv_return'", ImageView.class);
    target.rl_vd_ad_bottom = Utils.findRequiredViewAsType(source, R.id.rl_vd_ad_bottom, "field 'rl_vd_ad_bottom'", RelativeLayout.class);
    target.iv_vd_ad = Utils.findRequiredViewAsType(source, R.id.iv_vd_ad, "field 'iv_vd_ad'", SelectableRoundedImageView.class);
    target.tv_vd_ad_text = Utils.findRequiredViewAsType(source, R.id.tv_vd_ad_text, "field 'tv_vd_ad_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoViewActivityV3 target = this.target;
    // Because target is nulled on the first call, a repeated unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playTextureView = null;
    target.iv_like_animation_zt = null;
    target.tv_ad_time = null;
    target.iv_return = null;
    target.rl_vd_ad_bottom = null;
    target.iv_vd_ad = null;
    target.tv_vd_ad_text = null;
  }
}
