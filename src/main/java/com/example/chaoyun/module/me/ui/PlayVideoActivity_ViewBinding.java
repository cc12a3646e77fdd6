/*
 * Binds PlayVideoActivity's views and clicks. The two-argument constructor finds each required
 * view under source and assigns it to the activity's public fields. It also routes clicks on the
 * follow, close and share views to onViewClicked through debouncing listeners. Those three
 * clickable views are kept in fields so that unbind can detach their listeners. unbind clears the
 * activity fields and works once; a second call throws IllegalStateException.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.example.chaoyun.widget.MyJzvdStdNoTitleNoClarity;

public class PlayVideoActivity_ViewBinding implements Unbinder {
  public PlayVideoActivity target;

  public View viewFocusOn;

  public View viewClose;

  public View viewShare;

  @UiThread
  public PlayVideoActivity_ViewBinding(PlayVideoActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayVideoActivity_ViewBinding(final PlayVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field.
    target.jz_video = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jz_video'", MyJzvdStdNoTitleNoClarity.class);
    target.iv_live_play_head = Utils.findRequiredViewAsType(source, R.id.iv_live_play_head, "field 'iv_live_play_head'", ImageView.class);
    target.tv_live_name = Utils.findRequiredViewAsType(source, R.id.tv_live_name, "field 'tv_live_name'", TextView.class);
    target.tv_huifang = Utils.findRequiredViewAsType(source, R.id.tv_huifang, "field 'tv_huifang'", TextView.class);
    // tv_focus_on is both a field and a click target, so it is found as a plain View, cast
    // separately, and kept in viewFocusOn.
    view = Utils.findRequiredView(source, R.id.tv_focus_on, "field 'tv_focus_on' and method 'onViewClicked'");
    target.tv_focus_on = Utils.castView(view, R.id.tv_focus_on, "field 'tv_focus_on'", TextView.class);
    viewFocusOn = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view_pv_fenge = Utils.findRequiredView(source, R.id.view_pv_fenge, "field 'view_pv_fenge'");
    target.ll_focus_on = Utils.findRequiredViewAsType(source, R.id.ll_focus_on, "field 'll_focus_on'", LinearLayout.class);
    // Close and share are click targets only and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_lp_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lp_share, "method 'onViewClicked'");
    viewShare = view;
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
    PlayVideoActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jz_video = null;
    target.iv_live_play_head = null;
    target.tv_live_name = null;
    target.tv_huifang = null;
    target.tv_focus_on = null;
    target.view_pv_fenge = null;
    target.ll_focus_on = null;

    // Detaching the listeners stops the views from holding the anonymous listeners that point back
    // to the activity.
    viewFocusOn.setOnClickListener(null);
    viewFocusOn = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
