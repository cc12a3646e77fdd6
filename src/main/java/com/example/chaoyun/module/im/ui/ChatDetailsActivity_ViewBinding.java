/*
 * Binds a ChatDetailsActivity's settings views to its fields and sends taps on every clickable
 * row, toggle icon and button to the activity's single onViewClicked, which receives the tapped
 * view. The constructor resolves each view by id from the source hierarchy; a missing id or a view
 * of the wrong class throws at bind time with the quoted field description in the message.
 * Clickable views are also held in this object's own fields, so unbind can remove their listeners
 * after it has nulled the activity's fields. unbind is meant to run once; a second call throws
 * IllegalStateException.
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
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.autolayout.AutoConstraintLayout;

public class ChatDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity receiving the views; unbind sets it to null, and that null is what marks the
     * binding as already cleared.
     */
    public ChatDetailsActivity target;

    /**
     * Untyped references to all 17 clickable views, kept so unbind can remove listeners after the
     * activity fields are gone; three of them, llLookUserDetailsView, tvDeleteCdView and
     * llMessageSettingRemarkView, have no activity field at all.
     */
    public View ivAddGroupView;
    public View ivDisturbMessagesView;
    public View clDisturbMessagesView;
    public View ivTopChatView;
    public View clTopChatView;
    public View ivJoinBlacklistView;
    public View clJoinBlacklistView;
    public View llComplaintsView;
    public View llSettingRemarkView;
    public View clSiMiView;
    public View ivSiMiView;
    public View llMessageTransferModeView;
    public View llAutomaticallyDestroyedView;
    public View llClearRecordsView;
    public View llLookUserDetailsView;
    public View tvDeleteCdView;
    public View llMessageSettingRemarkView;

    @UiThread
    public ChatDetailsActivity_ViewBinding(ChatDetailsActivity target) {
        // Searches from the window's decor view, so the content view must already be set; any id
        // missing from that hierarchy throws here.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatDetailsActivity_ViewBinding(final ChatDetailsActivity target, View source) {
        this.target = target;

        // Display-only views are found and cast in one step and get no listener, so taps on the
        // head image or tvChatD reach no handler from this class.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SelectableRoundedImageView.class);
        target.tvChatD = Utils.findRequiredViewAsType(source, R.id.tv_chat_d, "field 'tvChatD'", TextView.class);
        View view;
        // Each clickable field follows the same four steps: find the view, cast it into the typed
        // activity field, keep the raw reference for unbind, and attach a listener forwarding to
        // onViewClicked; the description string names both field and method so a failure message
        // says which binding broke.
        view = Utils.findRequiredView(source, R.id.iv_add_group, "field 'ivAddGroup' and method 'onViewClicked'");
        target.ivAddGroup = Utils.castView(view, R.id.iv_add_group, "field 'ivAddGroup'", ImageView.class);
        ivAddGroupView = view;
        // The anonymous listener captures the final constructor parameter rather than this.target,
        // so it keeps the activity reachable until unbind sets this listener to null.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The disturb-messages icon is bound before its container; both are required, and the
        // order only decides which missing id is reported first.
        view = Utils.findRequiredView(source, R.id.iv_disturb_messages, "field 'ivDisturbMessages' and method 'onViewClicked'");
        target.ivDisturbMessages = Utils.castView(view, R.id.iv_disturb_messages, "field 'ivDisturbMessages'", ImageView.class);
        ivDisturbMessagesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The container and its icon both forward to onViewClicked; since the handler receives the
        // tapped view, a tap on the row and one on the icon arrive with different ids.
        view = Utils.findRequiredView(source, R.id.cl_disturb_messages, "field 'clDisturbMessages' and method 'onViewClicked'");
        target.clDisturbMessages = Utils.castView(view, R.id.cl_disturb_messages, "field 'clDisturbMessages'", AutoConstraintLayout.class);
        clDisturbMessagesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_top_chat, "field 'ivTopChat' and method 'onViewClicked'");
        target.ivTopChat = Utils.castView(view, R.id.iv_top_chat, "field 'ivTopChat'", ImageView.class);
        ivTopChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same container-plus-icon pairing as the disturb-messages row, here for top chat.
        view = Utils.findRequiredView(source, R.id.cl_top_chat, "field 'clTopChat' and method 'onViewClicked'");
        target.clTopChat = Utils.castView(view, R.id.cl_top_chat, "field 'clTopChat'", AutoConstraintLayout.class);
        clTopChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Blacklist icon and container, bound in the same field-plus-listener form as the pairs
        // above.
        view = Utils.findRequiredView(source, R.id.iv_join_blacklist, "field 'ivJoinBlacklist' and method 'onViewClicked'");
        target.ivJoinBlacklist = Utils.castView(view, R.id.iv_join_blacklist, "field 'ivJoinBlacklist'", ImageView.class);
        ivJoinBlacklistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_join_blacklist, "field 'clJoinBlacklist' and method 'onViewClicked'");
        target.clJoinBlacklist = Utils.castView(view, R.id.cl_join_blacklist, "field 'clJoinBlacklist'", AutoConstraintLayout.class);
        clJoinBlacklistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvdelete and llDisturbMessages are bound without listeners; the clickable delete control
        // is tv_delete_cd further down, a different id.
        target.tvdelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvdelete'", TextView.class);
        target.llDisturbMessages = Utils.findRequiredViewAsType(source, R.id.ll_disturb_messages, "field 'llDisturbMessages'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_complaints, "field 'llComplaints' and method 'onViewClicked'");
        target.llComplaints = Utils.castView(view, R.id.ll_complaints, "field 'llComplaints'", LinearLayout.class);
        llComplaintsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting_remark, "field 'llSettingRemark' and method 'onViewClicked'");
        target.llSettingRemark = Utils.castView(view, R.id.ll_setting_remark, "field 'llSettingRemark'", LinearLayout.class);
        llSettingRemarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFriendRemark = Utils.findRequiredViewAsType(source, R.id.tv_friend_remark, "field 'tvFriendRemark'", TextView.class);
        // cl_si_mi and iv_si_mi keep underscore names on the activity while this class stores them
        // as clSiMiView and ivSiMiView; renaming the activity field means changing the assignment
        // here and its unbind line together.
        view = Utils.findRequiredView(source, R.id.cl_si_mi, "field 'cl_si_mi' and method 'onViewClicked'");
        target.cl_si_mi = Utils.castView(view, R.id.cl_si_mi, "field 'cl_si_mi'", AutoConstraintLayout.class);
        clSiMiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_si_mi, "field 'iv_si_mi' and method 'onViewClicked'");
        target.iv_si_mi = Utils.castView(view, R.id.iv_si_mi, "field 'iv_si_mi'", ImageView.class);
        ivSiMiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Four display-only views; llSimi is a LinearLayout with no listener and is distinct from
        // the clickable cl_si_mi container above.
        target.tvMessageSettingRemark = Utils.findRequiredViewAsType(source, R.id.tv_message_setting_remark, "field 'tvMessageSettingRemark'", TextView.class);
        target.tv_message_transfer_mode = Utils.findRequiredViewAsType(source, R.id.tv_message_transfer_mode, "field 'tv_message_transfer_mode'", TextView.class);
        target.tv_automatically_destroyed = Utils.findRequiredViewAsType(source, R.id.tv_automatically_destroyed, "field 'tv_automatically_destroyed'", TextView.class);
        target.llSimi = Utils.findRequiredViewAsType(source, R.id.ll_simi, "field 'llSimi'", LinearLayout.class);
        // The remaining typed rows, message transfer mode, automatic destroy and clear records,
        // use the same find, cast, keep and listen sequence.
        view = Utils.findRequiredView(source, R.id.ll_message_transfer_mode, "field 'llMessageTransferMode' and method 'onViewClicked'");
        target.llMessageTransferMode = Utils.castView(view, R.id.ll_message_transfer_mode, "field 'llMessageTransferMode'", LinearLayout.class);
        llMessageTransferModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_automatically_destroyed, "field 'llAutomaticallyDestroyed' and method 'onViewClicked'");
        target.llAutomaticallyDestroyed = Utils.castView(view, R.id.ll_automatically_destroyed, "field 'llAutomaticallyDestroyed'", LinearLayout.class);
        llAutomaticallyDestroyedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_clear_records, "field 'llClearRecords' and method 'onViewClicked'");
        target.llClearRecords = Utils.castView(view, R.id.ll_clear_records, "field 'llClearRecords'", LinearLayout.class);
        llClearRecordsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Click-only views: the description names only the method, nothing is written to the
        // activity, and the kept reference is the sole handle unbind has on the listener.
        view = Utils.findRequiredView(source, R.id.ll_look_user_details, "method 'onViewClicked'");
        llLookUserDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_delete_cd is clickable but has no field, unlike the tv_delete text bound earlier as
        // tvdelete.
        view = Utils.findRequiredView(source, R.id.tv_delete_cd, "method 'onViewClicked'");
        tvDeleteCdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_message_setting_remark, "method 'onViewClicked'");
        llMessageSettingRemarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Tears down in a fixed order: take and clear target, null the 23 activity fields, then detach
     * listeners from the 17 kept views.
     */
    @Override
    @CallSuper
    public void unbind() {
        ChatDetailsActivity target = this.target;
        // A second call finds target already null and throws before touching any view, so callers
        // must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block every view field on the activity reads null, so activity code running
        // after unbind must not use them.
        target.ivHead = null;
        target.tvChatD = null;
        target.ivAddGroup = null;
        target.ivDisturbMessages = null;
        target.clDisturbMessages = null;
        target.ivTopChat = null;
        target.clTopChat = null;
        target.ivJoinBlacklist = null;
        target.clJoinBlacklist = null;
        target.tvdelete = null;
        target.llDisturbMessages = null;
        target.llComplaints = null;
        target.llSettingRemark = null;
        target.tvFriendRemark = null;
        target.cl_si_mi = null;
        target.iv_si_mi = null;
        target.tvMessageSettingRemark = null;
        target.tv_message_transfer_mode = null;
        target.tv_automatically_destroyed = null;
        target.llSimi = null;
        target.llMessageTransferMode = null;
        target.llAutomaticallyDestroyed = null;
        target.llClearRecords = null;

        // Listeners are removed through the kept references because the activity fields are
        // already null and three views never had one; setting null also drops each listener's hold
        // on the captured activity.
        ivAddGroupView.setOnClickListener(null);
        ivAddGroupView = null;
        ivDisturbMessagesView.setOnClickListener(null);
        ivDisturbMessagesView = null;
        clDisturbMessagesView.setOnClickListener(null);
        clDisturbMessagesView = null;
        ivTopChatView.setOnClickListener(null);
        ivTopChatView = null;
        clTopChatView.setOnClickListener(null);
        clTopChatView = null;
        ivJoinBlacklistView.setOnClickListener(null);
        ivJoinBlacklistView = null;
        clJoinBlacklistView.setOnClickListener(null);
        clJoinBlacklistView = null;
        llComplaintsView.setOnClickListener(null);
        llComplaintsView = null;
        llSettingRemarkView.setOnClickListener(null);
        llSettingRemarkView = null;
        clSiMiView.setOnClickListener(null);
        clSiMiView = null;
        ivSiMiView.setOnClickListener(null);
        ivSiMiView = null;
        llMessageTransferModeView.setOnClickListener(null);
        llMessageTransferModeView = null;
        llAutomaticallyDestroyedView.setOnClickListener(null);
        llAutomaticallyDestroyedView = null;
        llClearRecordsView.setOnClickListener(null);
        llClearRecordsView = null;
        llLookUserDetailsView.setOnClickListener(null);
        llLookUserDetailsView = null;
        tvDeleteCdView.setOnClickListener(null);
        tvDeleteCdView = null;
        llMessageSettingRemarkView.setOnClickListener(null);
        llMessageSettingRemarkView = null;
    }
}
