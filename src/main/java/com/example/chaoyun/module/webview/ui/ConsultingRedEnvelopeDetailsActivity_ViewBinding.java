/*
 * Binds ConsultingRedEnvelopeDetailsActivity's view fields. The constructor looks up each required
 * view under source, casts it, assigns it to the activity, and routes back-arrow clicks to onClick
 * through a debouncing listener. unbind nulls those fields, detaches the click listener and clears
 * target. A second unbind throws, because target is already null.
 */
package com.example.chaoyun.module.webview.ui;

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

public class ConsultingRedEnvelopeDetailsActivity_ViewBinding implements Unbinder {
  public ConsultingRedEnvelopeDetailsActivity target;

  public View clickView;

  @UiThread
  public ConsultingRedEnvelopeDetailsActivity_ViewBinding(ConsultingRedEnvelopeDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so this must run after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultingRedEnvelopeDetailsActivity_ViewBinding(final ConsultingRedEnvelopeDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // quoted description goes into that error message.
    target.ivTopImg = Utils.findRequiredViewAsType(source, R.id.iv_top_img, "field 'ivTopImg'", ImageView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    // The view is looked up once, then both cast into the field and kept in clickView, so unbind
    // can later remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_title_leftss, "field 'ivTitleLeftss' and method 'onClick'");
    target.ivTitleLeftss = Utils.castView(view, R.id.iv_title_leftss, "field 'ivTitleLeftss'", ImageView.class);
    clickView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not call finish
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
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
    ConsultingRedEnvelopeDetailsActivity target = this.target;
    // A null target means unbind has already run, since this method sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listener drops the anonymous class's reference to the activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
