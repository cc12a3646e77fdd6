package com.example.chaoyun.module.me.ui.social.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.example.chaoyun.R;

/**
 * Confirmation before deleting the scid captured when the dialog opened. An outside touch
 * dismisses it without deleting, and the width is 620 before scaling.
 * Opened from the list (fragment) or from the notice details page (activity); the delete result
 * on the details page comes back through showContentView.
 */
class DeleteConfirmDialog extends BaseBottomDialog {

    final int scid;
    final SocialCircleFragment fragment;
    final SocialCircleNoticeDetailsActivity activity;

    public DeleteConfirmDialog(SocialCircleFragment socialCircleFragment, Context context, int scid) {
        super(context);
        this.fragment = socialCircleFragment;
        this.activity = null;
        this.scid = scid;
        help(helper);
    }

    DeleteConfirmDialog(SocialCircleNoticeDetailsActivity activity, Context context, int scid) {
        super(context);
        this.fragment = null;
        this.activity = activity;
        this.scid = scid;
        help(helper);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_failure;
    }

    @Override
    public void help(ViewHolder holder) {
        // BaseBottomDialog calls help() from its constructor, before this class's fields are set;
        // the constructor calls it again once they are.
        if (fragment == null && activity == null) return;
        if (fragment != null) {
            holder.setText(R.id.tv_prompt_title, fragment.getString(R.string.s_ok_del));
            holder.setText(R.id.tv_prompt_name, fragment.getString(R.string.s_being_deleted));
        } else {
            holder.setText(R.id.tv_prompt_title, activity.getString(R.string.s_ok_del));
            holder.setText(R.id.tv_prompt_name, activity.getString(R.string.s_being_deleted));
        }
        holder.setOnClickListeners(new DeleteConfirmClickListener(this), R.id.tv_forget_passwords, R.id.tv_determine);
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(true);
        if (fragment != null) {
            setDialogParams(dialog, AutoUtils.scaleWidth(620), -2, Gravity.CENTER);
        } else {
            setDialogParams(dialog, AutoUtils.scaleSize(620), -2, Gravity.CENTER);
        }
    }
}
