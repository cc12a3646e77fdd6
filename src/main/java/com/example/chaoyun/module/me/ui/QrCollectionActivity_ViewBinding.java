/*
 * Wires QrCollectionActivity to its views: the constructors find each bound view by id under the
 * root, the window's decor view by default, store it on the activity, and route clicks on the
 * title's right icon to onViewClicked. unbind reverses this once, clearing the fields and
 * detaching that listener.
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
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.autolayout.BaseRelativeLayout;
import me.winds.widget.autolayout.BaseTextView;

public class QrCollectionActivity_ViewBinding implements Unbinder {
  public QrCollectionActivity target;

  public View titleRightView;

  @UiThread
  public QrCollectionActivity_ViewBinding(QrCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrCollectionActivity_ViewBinding(final QrCollectionActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", BaseRelativeLayout.class);
    View view;
    // The description names both the field and the click method, so an error for a missing view
    // points at both uses.
    view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
    target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    // Kept on the binding itself so unbind can still remove the listener after the activity's
    // fields are nulled.
    titleRightView = view;
    // Butterknife's debouncing listener drops a click that follows another too closely, so a rapid
    // double tap starts one permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    target.etInputMgcName = Utils.findRequiredViewAsType(source, R.id.et_input_mgc_name, "field 'etInputMgcName'", TextView.class);
    target.ivMgcImg = Utils.findRequiredViewAsType(source, R.id.iv_mgc_img, "field 'ivMgcImg'", SelectableRoundedImageView.class);
    target.llQr = Utils.findRequiredViewAsType(source, R.id.ll_qr, "field 'llQr'", BaseRelativeLayout.class);
    target.tv_save_qr = Utils.findRequiredViewAsType(source, R.id.tv_save_qr, "field 'tv_save_qr'", TextView.class);
    target.tv_wallet_name = Utils.findRequiredViewAsType(source, R.id.tv_wallet_name, "field 'tv_wallet_name'", BaseTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrCollectionActivity target = this.target;
    // After the first unbind, target is null and a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.rl_title = null;
    target.ivTitleRight = null;
    target.ivQr = null;
    target.etInputMgcName = null;
    target.ivMgcImg = null;
    target.llQr = null;
    target.tv_save_qr = null;
    target.tv_wallet_name = null;

    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
