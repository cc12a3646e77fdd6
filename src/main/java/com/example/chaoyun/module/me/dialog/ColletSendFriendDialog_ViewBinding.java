/*
 * Binds the dialog's views with Butter Knife. The constructor looks up each required view in the
 * given root and assigns it to the dialog's fields. It routes clicks on the two buttons to
 * onViewClicked through debouncing listeners and keeps those buttons so unbind can detach them.
 * unbind clears the fields and listeners, and a second call throws.
 */
package com.example.chaoyun.module.me.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

public class ColletSendFriendDialog_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can null the dialog's fields. unbind sets it to null to mark the binding
     * as cleared.
     */
    public ColletSendFriendDialog target;
    public View clearView;
    public View commitView;

    @UiThread
    public ColletSendFriendDialog_ViewBinding(final ColletSendFriendDialog target, View source) {
        this.target = target;
        target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'ivUserImg'", SelectableRoundedImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
        target.rlPv = Utils.findRequiredViewAsType(source, R.id.rl_pv, "field 'rlPv'", RelativeLayout.class);
        target.iv_pv_imgs = Utils.findRequiredViewAsType(source, R.id.iv_pv_imgs, "field 'iv_pv_imgs'", SelectableRoundedImageView.class);
        target.tv_video_times = Utils.findRequiredViewAsType(source, R.id.tv_video_times, "field 'tv_video_times'", TextView.class);
        target.llVideoDurations = Utils.findRequiredViewAsType(source, R.id.ll_video_durations, "field 'llVideoDurations'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
        this.clearView = view;
        // The debouncing listener drops a click that arrives right after one it has handled, so a
        // double tap cannot confirm or cancel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
        this.commitView = view2;
        // The commit button forwards to the same onViewClicked, which tells the two buttons apart
        // by view id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local and clears the field first, so a repeat call sees null and
        // reaches the exception.
        ColletSendFriendDialog target = this.target;
        if (target != null) {
            this.target = null;
            target.ivUserImg = null;
            target.tvUserName = null;
            target.tvLink = null;
            target.rlPv = null;
            target.iv_pv_imgs = null;
            target.tv_video_times = null;
            target.llVideoDurations = null;
            // Removing the listeners drops their references to the dialog, and nulling the views
            // releases the layout.
            this.clearView.setOnClickListener(null);
            this.clearView = null;
            this.commitView.setOnClickListener(null);
            this.commitView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
