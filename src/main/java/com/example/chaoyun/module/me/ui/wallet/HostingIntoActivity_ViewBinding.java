/*
 * Connects HostingIntoActivity's fields to views in its layout and routes clicks to its
 * onViewClicked. The constructor looks up each required view by id and stores it in the activity
 * field. For the six clickable views it also attaches a debouncing listener and keeps its own
 * reference. unbind reverses this: it nulls the activity fields, detaches every listener and drops
 * the references, and it may run only once.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.autolayout.BaseTextView;

public class HostingIntoActivity_ViewBinding implements Unbinder {
/**
 * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
 */
public HostingIntoActivity target;

/**
 * Held so unbind can detach the click listener. tv_all and tv_save have no activity field, so
 * viewAll and viewSave are the only handles to those views.
 */
public View viewSelectedKeyPassword;

public View viewOpenPwd;

public View viewKeyPrivate;

public View viewSelectedKeyWallet;

public View viewAll;

public View viewSave;

@UiThread
public HostingIntoActivity_ViewBinding(HostingIntoActivity target) {
  // Uses the window's decor view as the root for the lookups, so it must run after the activity
  // has set its content view.
  this(target, target.getWindow().getDecorView());
}

@UiThread
public HostingIntoActivity_ViewBinding(final HostingIntoActivity target, View source) {
  this.target = target;

  View view;
  // The required lookups throw when the id is absent from the layout; the description string names
  // the field in that error.
  target.etInputNumber = Utils.findRequiredViewAsType(source, R.id.et_input_number, "field 'etInputNumber'", EditText.class);
  target.tvMostConvertible = Utils.findRequiredViewAsType(source, R.id.tv_most_convertible, "field 'tvMostConvertible'", BaseTextView.class);
  view = Utils.findRequiredView(source, R.id.iv_selected_key_password, "field 'ivSelectedKeyPassword' and method 'onViewClicked'");
  target.ivSelectedKeyPassword = Utils.castView(view, R.id.iv_selected_key_password, "field 'ivSelectedKeyPassword'", ImageView.class);
  viewSelectedKeyPassword = view;
  // The debouncing listener drops repeat clicks that arrive before the first is handled, then
  // forwards to onViewClicked, which switches on the view id.
  view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View v) {
      target.onViewClicked(v);
    }
  });
  target.etInputKeyPwd = Utils.findRequiredViewAsType(source, R.id.et_input_key_pwd, "field 'etInputKeyPwd'", EditText.class);
  view = Utils.findRequiredView(source, R.id.iv_open_pwd, "field 'ivOpenPwd' and method 'onViewClicked'");
  target.ivOpenPwd = Utils.castView(view, R.id.iv_open_pwd, "field 'ivOpenPwd'", ImageView.class);
  viewOpenPwd = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View v) {
      target.onViewClicked(v);
    }
  });
  view = Utils.findRequiredView(source, R.id.iv_selected_key_wallet, "field 'ivSelectedKeyWallet' and method 'onViewClicked'");
  target.ivSelectedKeyWallet = Utils.castView(view, R.id.iv_selected_key_wallet, "field 'ivSelectedKeyWallet'", ImageView.class);
  viewSelectedKeyWallet = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View v) {
      target.onViewClicked(v);
    }
  });
  target.etInputKeyPrivate = Utils.findRequiredViewAsType(source, R.id.et_input_key_private, "field 'etInputKeyPrivate'", EditText.class);
  view = Utils.findRequiredView(source, R.id.iv_key_private, "field 'ivKeyPrivate' and method 'onViewClicked'");
  target.ivKeyPrivate = Utils.castView(view, R.id.iv_key_private, "field 'ivKeyPrivate'", ImageView.class);
  viewKeyPrivate = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View v) {
      target.onViewClicked(v);
    }
  });
  view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
  viewAll = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View v) {
      target.onViewClicked(v);
    }
  });
  view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
  viewSave = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View v) {
      target.onViewClicked(v);
    }
  });
}

@Override
@CallSuper
public void unbind() {
  HostingIntoActivity target = this.target;
  // A second call throws because the first one already cleared target.
  if (target == null) throw new IllegalStateException("Bindings already cleared.");
  this.target = null;

  target.etInputNumber = null;
  target.tvMostConvertible = null;
  target.ivSelectedKeyPassword = null;
  target.etInputKeyPwd = null;
  target.ivOpenPwd = null;
  target.ivSelectedKeyWallet = null;
  target.etInputKeyPrivate = null;
  target.ivKeyPrivate = null;

  // Listeners are removed before the references are dropped, so the views no longer point back to
  // the activity.
  viewSelectedKeyPassword.setOnClickListener(null);
  viewSelectedKeyPassword = null;
  viewOpenPwd.setOnClickListener(null);
  viewOpenPwd = null;
  viewSelectedKeyWallet.setOnClickListener(null);
  viewSelectedKeyWallet = null;
  viewKeyPrivate.setOnClickListener(null);
  viewKeyPrivate = null;
  viewAll.setOnClickListener(null);
  viewAll = null;
  viewSave.setOnClickListener(null);
  viewSave = null;
}
}
