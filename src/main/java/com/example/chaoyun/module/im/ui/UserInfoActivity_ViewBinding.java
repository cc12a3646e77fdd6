/*
 * Binds the user-info screen: ten views are looked up by id and stored on the activity, and eleven
 * views get a click listener that forwards to the activity's one onViewClicked method. The
 * clear-records, complaints and delete views have listeners but no field on the activity, so the
 * binding's own ...View fields are the only references kept to them. Every lookup is required, so
 * if any id is missing or a view is of another class, construction throws an
 * IllegalStateException. unbind nulls the activity's fields, then detaches every listener, and can
 * succeed only once.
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

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, which uses it as the already-released
     * flag.
     */
    public UserInfoActivity target;

    /**
     * Each ...View field mirrors one clickable view so unbind can clear its listener; the last
     * three are the only references to views the activity has no field for.
     */
    public View llSettingRemarkView;
    public View ivDisturbMessagesView;
    public View clDisturbMessagesView;
    public View ivTopChatView;
    public View clTopChatView;
    public View ivJoinBlacklistView;
    public View clJoinBlacklistView;
    public View llSetGroupJinYanView;
    public View llClearRecordsView;
    public View llComplaintsView;
    public View tvDeleteView;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Searches the whole window's decor view, so setContentView must already have run when
        // this is called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // Views are bound in source order, and an exception from any lookup leaves the fields
        // after it unset on the activity.
        view = Utils.findRequiredView(source, R.id.ll_setting_remark, "field 'llSettingRemark' and method 'onViewClicked'");
        target.llSettingRemark = Utils.castView(view, R.id.ll_setting_remark, "field 'llSettingRemark'", LinearLayout.class);
        llSettingRemarkView = view;
        // Every listener calls the same handler, so onViewClicked must switch on v.getId(); the
        // debouncing base class ignores a repeat click that comes before the main thread
        // re-enables clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFriendRemark = Utils.findRequiredViewAsType(source, R.id.tv_friend_remark, "field 'tvFriendRemark'", TextView.class);
        // The image and its surrounding AutoConstraintLayout both get listeners, and each reaches
        // onViewClicked with its own id, so the handler must accept both ids.
        view = Utils.findRequiredView(source, R.id.iv_disturb_messages, "field 'ivDisturbMessages' and method 'onViewClicked'");
        target.ivDisturbMessages = Utils.castView(view, R.id.iv_disturb_messages, "field 'ivDisturbMessages'", ImageView.class);
        ivDisturbMessagesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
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
        view = Utils.findRequiredView(source, R.id.cl_top_chat, "field 'clTopChat' and method 'onViewClicked'");
        target.clTopChat = Utils.castView(view, R.id.cl_top_chat, "field 'clTopChat'", AutoConstraintLayout.class);
        clTopChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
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
        // Field names are used exactly as they appear on the activity; renaming one there means
        // changing this assignment and the matching line in unbind.
        view = Utils.findRequiredView(source, R.id.ll_set_group_jin_yan, "field 'll_set_group_jin_yan' and method 'onViewClicked'");
        target.ll_set_group_jin_yan = Utils.castView(view, R.id.ll_set_group_jin_yan, "field 'll_set_group_jin_yan'", LinearLayout.class);
        llSetGroupJinYanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_set_group_jin_yan = Utils.findRequiredViewAsType(source, R.id.tv_set_group_jin_yan, "field 'tv_set_group_jin_yan'", TextView.class);
        // Only a listener is bound here, with no cast, because the activity stores no field for
        // this view; the description therefore names just the method.
        view = Utils.findRequiredView(source, R.id.ll_clear_records, "method 'onViewClicked'");
        llClearRecordsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_complaints, "method 'onViewClicked'");
        llComplaintsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
        tvDeleteView = view;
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
        UserInfoActivity target = this.target;
        // A repeated unbind throws here rather than doing nothing, because the first call nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only views that have fields on the activity are cleared here; the three listener-only
        // views are handled in the listener block below.
        target.llSettingRemark = null;
        target.tvFriendRemark = null;
        target.ivDisturbMessages = null;
        target.clDisturbMessages = null;
        target.ivTopChat = null;
        target.clTopChat = null;
        target.ivJoinBlacklist = null;
        target.clJoinBlacklist = null;
        target.ll_set_group_jin_yan = null;
        target.tv_set_group_jin_yan = null;

        // Removing each listener drops the anonymous class's reference to the activity, and the
        // binding then forgets the view as well.
        llSettingRemarkView.setOnClickListener(null);
        llSettingRemarkView = null;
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
        llSetGroupJinYanView.setOnClickListener(null);
        llSetGroupJinYanView = null;
        llClearRecordsView.setOnClickListener(null);
        llClearRecordsView = null;
        llComplaintsView.setOnClickListener(null);
        llComplaintsView = null;
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;
    }
}
