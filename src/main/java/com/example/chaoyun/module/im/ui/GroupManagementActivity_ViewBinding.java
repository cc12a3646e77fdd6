/*
 * Connects GroupManagementActivity to its layout. Each required view is found under the given
 * root, cast to its field's type and stored on the activity. Nine clickable views get a debouncing
 * listener that forwards to onViewClicked, and references to those nine views are kept so unbind
 * can detach their listeners. unbind nulls the activity's fields and these references, and a
 * second call throws because target is already cleared.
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

import me.winds.widget.autolayout.AutoConstraintLayout;

public class GroupManagementActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, where a null value marks the bindings as already released.
   */
  public GroupManagementActivity target;

  /**
   * This and the following View fields are kept only so unbind can remove each listener.
   */
  public View viewMasterManagementRight;

  public View viewGraphicLayout;

  public View viewGraphicIcon;

  public View viewFriendsEachLayout;

  public View viewFriendsEachIcon;

  public View viewInviteJoinGroupLayout;

  public View viewInviteJoinGroupIcon;

  public View viewGroupAdministrator;

  public View viewDisabledMembers;

  @UiThread
  public GroupManagementActivity_ViewBinding(GroupManagementActivity target) {
    // Uses the window's decor view as the root, so views are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupManagementActivity_ViewBinding(final GroupManagementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.ll_master_management_right, "field 'll_master_management_right' and method 'onViewClicked'");
    target.ll_master_management_right = Utils.castView(view, R.id.ll_master_management_right, "field 'll_master_management_right'", LinearLayout.class);
    viewMasterManagementRight = view;
    // The Butter Knife debouncing listener drops a click that arrives while another such click is
    // still being handled, which stops rapid double taps from sending duplicate requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_graphic, "field 'alGraphic' and method 'onViewClicked'");
    target.alGraphic = Utils.castView(view, R.id.al_graphic, "field 'alGraphic'", AutoConstraintLayout.class);
    viewGraphicLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_graphic, "field 'ivGraphic' and method 'onViewClicked'");
    target.ivGraphic = Utils.castView(view, R.id.iv_graphic, "field 'ivGraphic'", ImageView.class);
    viewGraphicIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_friends_each, "field 'al_friends_each' and method 'onViewClicked'");
    target.al_friends_each = Utils.castView(view, R.id.al_friends_each, "field 'al_friends_each'", AutoConstraintLayout.class);
    viewFriendsEachLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_friends_each, "field 'iv_friends_each' and method 'onViewClicked'");
    target.iv_friends_each = Utils.castView(view, R.id.iv_friends_each, "field 'iv_friends_each'", ImageView.class);
    viewFriendsEachIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_invite_join_group, "field 'al_invite_join_group' and method 'onViewClicked'");
    target.al_invite_join_group = Utils.castView(view, R.id.al_invite_join_group, "field 'al_invite_join_group'", AutoConstraintLayout.class);
    viewInviteJoinGroupLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invite_join_group, "field 'iv_invite_join_group' and method 'onViewClicked'");
    target.iv_invite_join_group = Utils.castView(view, R.id.iv_invite_join_group, "field 'iv_invite_join_group'", ImageView.class);
    viewInviteJoinGroupIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two text views are display-only and get no listener.
    target.tv_d_prohibitions = Utils.findRequiredViewAsType(source, R.id.tv_d_prohibitions, "field 'tv_d_prohibitions'", TextView.class);
    target.tv_d_prohibitions_numb = Utils.findRequiredViewAsType(source, R.id.tv_d_prohibitions_numb, "field 'tv_d_prohibitions_numb'", TextView.class);
    // These two views have no field on the activity and are looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_group_administrator, "method 'onViewClicked'");
    viewGroupAdministrator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_d_prohibitions, "method 'onViewClicked'");
    viewDisabledMembers = view;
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
    GroupManagementActivity target = this.target;
    // Calling unbind twice fails here instead of dereferencing already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_master_management_right = null;
    target.alGraphic = null;
    target.ivGraphic = null;
    target.al_friends_each = null;
    target.iv_friends_each = null;
    target.al_invite_join_group = null;
    target.iv_invite_join_group = null;
    target.tv_d_prohibitions = null;
    target.tv_d_prohibitions_numb = null;

    // Removing the listeners drops each view's reference to the activity through its click
    // handler.
    viewMasterManagementRight.setOnClickListener(null);
    viewMasterManagementRight = null;
    viewGraphicLayout.setOnClickListener(null);
    viewGraphicLayout = null;
    viewGraphicIcon.setOnClickListener(null);
    viewGraphicIcon = null;
    viewFriendsEachLayout.setOnClickListener(null);
    viewFriendsEachLayout = null;
    viewFriendsEachIcon.setOnClickListener(null);
    viewFriendsEachIcon = null;
    viewInviteJoinGroupLayout.setOnClickListener(null);
    viewInviteJoinGroupLayout = null;
    viewInviteJoinGroupIcon.setOnClickListener(null);
    viewInviteJoinGroupIcon = null;
    viewGroupAdministrator.setOnClickListener(null);
    viewGroupAdministrator = null;
    viewDisabledMembers.setOnClickListener(null);
    viewDisabledMembers = null;
  }
}
