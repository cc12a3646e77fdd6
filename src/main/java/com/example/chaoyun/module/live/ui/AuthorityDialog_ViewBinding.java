/*
 * Connects AuthorityDialog to its view: it puts the user type label, the level row container and
 * the level RecyclerView into the dialog's fields. It sends taps on ll_sel_user and
 * tv_authority_ok to the dialog's onClick through debouncing listeners. Both clickable views are
 * kept so that unbind can remove their listeners.
 */
package com.example.chaoyun.module.live.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class AuthorityDialog_ViewBinding implements Unbinder {
  public AuthorityDialog target;

  public View selUserView;

  public View authorityOkView;

  @UiThread
  public AuthorityDialog_ViewBinding(AuthorityDialog target, View source) {
    this.target = target;

    View view;
    target.tv_user_type_name = Utils.findRequiredViewAsType(source, R.id.tv_user_type_name, "field 'tv_user_type_name'", TextView.class);
    target.ll_sel_sf = Utils.findRequiredViewAsType(source, R.id.ll_sel_sf, "field 'll_sel_sf'", LinearLayout.class);
    target.rc_authority = Utils.findRequiredViewAsType(source, R.id.rc_authority, "field 'rc_authority'", RecyclerView.class);
    // Both clickable views share a single onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_sel_user, "method 'onClick'");
    selUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_authority_ok, "method 'onClick'");
    authorityOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorityDialog target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the dialog holding no views once it is unbound.
    target.tv_user_type_name = null;
    target.ll_sel_sf = null;
    target.rc_authority = null;

    selUserView.setOnClickListener(null);
    selUserView = null;
    authorityOkView.setOnClickListener(null);
    authorityOkView = null;
  }
}
