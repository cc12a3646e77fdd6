package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import me.winds.widget.autolayout.AutoConstraintLayout;

/**
 * Finds the activity's views by id and wires its click handler; unbind releases them.
 */
public class ChatGroupDetailsActivity_ViewBinding implements Unbinder {
  public ChatGroupDetailsActivity target;

  public View viewLlGroupQr;
  public View viewLlGroupAnnouncement;
  public View viewLlGroupChatName;
  public View viewLlGroupZl;
  public View viewTvDelete;
  public View viewTvViewAllMembers;
  public View viewLlThisGroupNikeName;
  public View viewClDisturbMessages;
  public View viewIvDisturbMessages;
  public View viewLlChatBackground;
  public View viewClTopChat;
  public View viewIvTopChat;
  public View viewClJoinBlacklist;
  public View viewIvJoinBlacklist;
  public View viewLlGroupAdministrator;
  public View viewTvClearRecords;
  public View viewLlComplaints;

  @UiThread
  public ChatGroupDetailsActivity_ViewBinding(ChatGroupDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGroupDetailsActivity_ViewBinding(final ChatGroupDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_disturb_messages, "field 'ivDisturbMessages' and method 'onViewClicked'");
    target.ivDisturbMessages = Utils.castView(view, R.id.iv_disturb_messages, "field 'ivDisturbMessages'", ImageView.class);
    viewIvDisturbMessages = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_chat, "field 'ivTopChat' and method 'onViewClicked'");
    target.ivTopChat = Utils.castView(view, R.id.iv_top_chat, "field 'ivTopChat'", ImageView.class);
    viewIvTopChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_join_blacklist, "field 'ivJoinBlacklist' and method 'onViewClicked'");
    target.ivJoinBlacklist = Utils.castView(view, R.id.iv_join_blacklist, "field 'ivJoinBlacklist'", ImageView.class);
    viewIvJoinBlacklist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_this_group_nike_name = Utils.findRequiredViewAsType(source, R.id.tv_this_group_nike_name, "field 'tv_this_group_nike_name'", TextView.class);
    target.tvGroupChatName = Utils.findRequiredViewAsType(source, R.id.tv_group_chat_name, "field 'tvGroupChatName'", TextView.class);
    target.tvGroupAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_group_announcement, "field 'tvGroupAnnouncement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_view_all_members, "field 'tvViewAllMembers' and method 'onViewClicked'");
    target.tvViewAllMembers = Utils.castView(view, R.id.tv_view_all_members, "field 'tvViewAllMembers'", TextView.class);
    viewTvViewAllMembers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_disturb_messages, "field 'clDisturbMessages' and method 'onViewClicked'");
    target.clDisturbMessages = Utils.castView(view, R.id.cl_disturb_messages, "field 'clDisturbMessages'", AutoConstraintLayout.class);
    viewClDisturbMessages = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_top_chat, "field 'clTopChat' and method 'onViewClicked'");
    target.clTopChat = Utils.castView(view, R.id.cl_top_chat, "field 'clTopChat'", AutoConstraintLayout.class);
    viewClTopChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_join_blacklist, "field 'clJoinBlacklist' and method 'onViewClicked'");
    target.clJoinBlacklist = Utils.castView(view, R.id.cl_join_blacklist, "field 'clJoinBlacklist'", AutoConstraintLayout.class);
    viewClJoinBlacklist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_administrator, "field 'llGroupAdministrator' and method 'onViewClicked'");
    target.llGroupAdministrator = Utils.castView(view, R.id.ll_group_administrator, "field 'llGroupAdministrator'", LinearLayout.class);
    viewLlGroupAdministrator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_zl, "field 'll_group_zl' and method 'onViewClicked'");
    target.ll_group_zl = Utils.castView(view, R.id.ll_group_zl, "field 'll_group_zl'", LinearLayout.class);
    viewLlGroupZl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_complaints, "field 'llComplaints' and method 'onViewClicked'");
    target.llComplaints = Utils.castView(view, R.id.ll_complaints, "field 'llComplaints'", LinearLayout.class);
    viewLlComplaints = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
    target.ivAsdfsdf = Utils.findRequiredViewAsType(source, R.id.iv_asdfsdf, "field 'ivAsdfsdf'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_group_qr, "method 'onViewClicked'");
    viewLlGroupQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_announcement, "method 'onViewClicked'");
    viewLlGroupAnnouncement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_chat_name, "method 'onViewClicked'");
    viewLlGroupChatName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_this_group_nike_name, "method 'onViewClicked'");
    viewLlThisGroupNikeName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chat_background, "method 'onViewClicked'");
    viewLlChatBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_records, "method 'onViewClicked'");
    viewTvClearRecords = view;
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
    ChatGroupDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvDelete = null;
    target.ivDisturbMessages = null;
    target.ivTopChat = null;
    target.ivJoinBlacklist = null;
    target.tv_this_group_nike_name = null;
    target.tvGroupChatName = null;
    target.tvGroupAnnouncement = null;
    target.tvViewAllMembers = null;
    target.clDisturbMessages = null;
    target.clTopChat = null;
    target.clJoinBlacklist = null;
    target.llGroupAdministrator = null;
    target.ll_group_zl = null;
    target.llComplaints = null;
    target.tv_title_center = null;
    target.ivAsdfsdf = null;

    viewLlGroupQr.setOnClickListener(null);
    viewLlGroupQr = null;
    viewLlGroupAnnouncement.setOnClickListener(null);
    viewLlGroupAnnouncement = null;
    viewLlGroupChatName.setOnClickListener(null);
    viewLlGroupChatName = null;
    viewLlGroupZl.setOnClickListener(null);
    viewLlGroupZl = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewTvViewAllMembers.setOnClickListener(null);
    viewTvViewAllMembers = null;
    viewLlThisGroupNikeName.setOnClickListener(null);
    viewLlThisGroupNikeName = null;
    viewClDisturbMessages.setOnClickListener(null);
    viewClDisturbMessages = null;
    viewIvDisturbMessages.setOnClickListener(null);
    viewIvDisturbMessages = null;
    viewLlChatBackground.setOnClickListener(null);
    viewLlChatBackground = null;
    viewClTopChat.setOnClickListener(null);
    viewClTopChat = null;
    viewIvTopChat.setOnClickListener(null);
    viewIvTopChat = null;
    viewClJoinBlacklist.setOnClickListener(null);
    viewClJoinBlacklist = null;
    viewIvJoinBlacklist.setOnClickListener(null);
    viewIvJoinBlacklist = null;
    viewLlGroupAdministrator.setOnClickListener(null);
    viewLlGroupAdministrator = null;
    viewTvClearRecords.setOnClickListener(null);
    viewTvClearRecords = null;
    viewLlComplaints.setOnClickListener(null);
    viewLlComplaints = null;
  }
}
