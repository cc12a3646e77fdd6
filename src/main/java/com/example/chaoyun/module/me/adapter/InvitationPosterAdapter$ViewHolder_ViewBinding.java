/*
 * Connects an InvitationPosterAdapter.ViewHolder to its three views and later disconnects it. The
 * constructor fills the holder's fields from the row view, and unbind empties them and may run
 * only once.
 */
package com.example.chaoyun.module.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

public class InvitationPosterAdapter$ViewHolder_ViewBinding implements Unbinder {
  public InvitationPosterAdapter.ViewHolder target;

  @UiThread
  public InvitationPosterAdapter$ViewHolder_ViewBinding(InvitationPosterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if an id is absent or the view
    // has another type.
    target.llShareView = Utils.findRequiredViewAsType(source, R.id.ll_share_view, "field 'llShareView'", RelativeLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", SelectableRoundedImageView.class);
    target.ivPosterQr = Utils.findRequiredViewAsType(source, R.id.iv_poster_qr, "field 'ivPosterQr'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationPosterAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llShareView = null;
    target.ivShare = null;
    target.ivPosterQr = null;
  }
}
