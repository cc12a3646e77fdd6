/*
 * Connects ChatFragment's view fields and its click handler to the views of an inflated layout,
 * and undoes that on unbind. The constructor looks up each required view by id and stores it into
 * the fragment's fields. It routes clicks on four views (the load-unread bar, the complaint
 * selector, and the forward and delete buttons) to target.onViewClicked. Those four clickable
 * views are also held here so unbind can detach their listeners. unbind may run at most once,
 * after which target is null.
 */
package com.example.chaoyun.module.im.ui;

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
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

public class ChatFragment_ViewBinding implements Unbinder {
  public ChatFragment target;

  /**
   * Kept only so unbind can clear this view's click listener; the other three view fields below
   * serve the same purpose.
   */
  public View viewLoadUnread;

  public View viewSelComplaint;

  public View viewForwardCart;

  public View viewDeleteCart;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source, using the quoted description in the
    // message, so every listed id must exist in the layout.
    target.chatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'chatLayout'", ChatLayout.class);
    target.ll_edit_cart = Utils.findRequiredViewAsType(source, R.id.ll_edit_cart, "field 'll_edit_cart'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_load_unread, "field 'll_load_unread' and method 'onViewClicked'");
    target.ll_load_unread = Utils.castView(view, R.id.ll_load_unread, "field 'll_load_unread'", LinearLayout.class);
    viewLoadUnread = view;
    // The debouncing wrapper drops clicks that arrive before the debounce resets after the last
    // accepted one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_load_unread = Utils.findRequiredViewAsType(source, R.id.iv_load_unread, "field 'iv_load_unread'", ImageView.class);
    target.tv_load_unread = Utils.findRequiredViewAsType(source, R.id.tv_load_unread, "field 'tv_load_unread'", TextView.class);
    target.chatInputLayout = Utils.findRequiredViewAsType(source, R.id.chat_input_layout, "field 'chatInputLayout'", InputLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sel_complaint, "field 'tv_sel_complaint' and method 'onViewClicked'");
    target.tv_sel_complaint = Utils.castView(view, R.id.tv_sel_complaint, "field 'tv_sel_complaint'", TextView.class);
    viewSelComplaint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are bound for clicks only; the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.ll_zhuanfa_cart, "method 'onViewClicked'");
    viewForwardCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete_cart, "method 'onViewClicked'");
    viewDeleteCart = view;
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
    ChatFragment target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind fail fast
    // instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatLayout = null;
    target.ll_edit_cart = null;
    target.ll_load_unread = null;
    target.iv_load_unread = null;
    target.tv_load_unread = null;
    target.chatInputLayout = null;
    target.tv_sel_complaint = null;

    // Listeners are detached before the view references are dropped, because each anonymous
    // listener captures the fragment through target.
    viewLoadUnread.setOnClickListener(null);
    viewLoadUnread = null;
    viewSelComplaint.setOnClickListener(null);
    viewSelComplaint = null;
    viewForwardCart.setOnClickListener(null);
    viewForwardCart = null;
    viewDeleteCart.setOnClickListener(null);
    viewDeleteCart = null;
  }
}
