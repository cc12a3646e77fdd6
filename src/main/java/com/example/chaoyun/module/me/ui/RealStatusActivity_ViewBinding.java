/*
 * Binds RealStatusActivity's icon, title and description views and routes taps on the tv_save view
 * to the activity's no-argument onViewClicked through a debounced listener. The save view is kept
 * in tvSaveView so unbind can remove its listener after nulling the activity's fields.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class RealStatusActivity_ViewBinding implements Unbinder {
  public RealStatusActivity target;

  public View tvSaveView;

  @UiThread
  public RealStatusActivity_ViewBinding(RealStatusActivity target) {
    // Looks up views under the decor view, so the content layout must be set before construction.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealStatusActivity_ViewBinding(final RealStatusActivity target, View source) {
    this.target = target;

    View view;
    target.ivRealSatusImg = Utils.findRequiredViewAsType(source, R.id.iv_real_satus_img, "field 'ivRealSatusImg'", ImageView.class);
    target.tvRealStatusName = Utils.findRequiredViewAsType(source, R.id.tv_real_status_name, "field 'tvRealStatusName'", TextView.class);
    target.tvRealStatusDes = Utils.findRequiredViewAsType(source, R.id.tv_real_status_des, "field 'tvRealStatusDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no view, which matches the activity's onViewClicked() signature, so
        // the tapped view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealStatusActivity target = this.target;
    // A repeated unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRealSatusImg = null;
    target.tvRealStatusName = null;
    target.tvRealStatusDes = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
