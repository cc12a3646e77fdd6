/*
 * Connects each bound field of InvitationActivity to its view, looked up under a root view, and
 * routes clicks on the title's right text to onViewClicked through a debounced listener. unbind
 * reverses this by nulling the fields and detaching the listener, and a second unbind call throws.
 */
package com.example.chaoyun.module.me.ui.wallet;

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

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class InvitationActivity_ViewBinding implements Unbinder {
  public InvitationActivity target;

  public View titleRightView;

  @UiThread
  public InvitationActivity_ViewBinding(InvitationActivity target) {
    // The activity's decor view is the root, so lookups cover the whole window, title included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationActivity_ViewBinding(final InvitationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once when the id is missing or the view has a different
    // type, so layout mismatches show up at bind time.
    target.tvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'tvInvitationCode'", TextView.class);
    target.tvInviteNumber = Utils.findRequiredViewAsType(source, R.id.tv_invite_number, "field 'tvInviteNumber'", BaseTextView.class);
    target.tvNumberInviteesRemaining = Utils.findRequiredViewAsType(source, R.id.tv_number_invitees_remaining, "field 'tvNumberInviteesRemaining'", BaseTextView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_invitation_ren = Utils.findRequiredViewAsType(source, R.id.ll_invitation_ren, "field 'll_invitation_ren'", LinearLayout.class);
    target.ll_invite_number = Utils.findRequiredViewAsType(source, R.id.ll_invite_number, "field 'll_invite_number'", LinearLayout.class);
    target.ll_number_invitees_remaining = Utils.findRequiredViewAsType(source, R.id.ll_number_invitees_remaining, "field 'll_number_invitees_remaining'", LinearLayout.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    // The view is kept in a field so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    titleRightView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap starts only one rules
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationActivity target = this.target;
    // A null target means unbind already ran, and a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvitationCode = null;
    target.tvInviteNumber = null;
    target.tvNumberInviteesRemaining = null;
    target.mNestedRefreshLayout = null;
    target.mRecyclerView = null;
    target.ll_invitation_ren = null;
    target.ll_invite_number = null;
    target.ll_number_invitees_remaining = null;
    target.view_line = null;

    // Detaching the listener removes the title view's reference back to the activity through the
    // click handler.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
