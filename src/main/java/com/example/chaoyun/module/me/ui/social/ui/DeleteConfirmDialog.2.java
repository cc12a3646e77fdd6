package com.example.chaoyun.module.me.ui.social.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.example.chaoyun.R;

/**
 * Centered delete confirmation, AutoUtils.scaleSize(620) wide with wrapped height. A tap outside
 * closes it without deleting; the delete result comes back through showContentView.
 */
class DeleteConfirmDialog extends BaseBottomDialog {

    final SocialCircleNoticeDetailsActivity activity;
    final int scid;

    DeleteConfirmDialog(SocialCircleNoticeDetailsActivity activity, Context context, int scid) {
        super(context);
        this.activity = activity;
        this.scid = scid;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_failure;
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(true);
        setDialogParams(dialog,AutoUtils.scaleSize(620),-2,Gravity.CENTER);
    }

    @Override
    public void help(ViewHolder holder) {
        holder.setText3(R.id.tv_prompt_title,activity.getString(R.string.s_ok_del));
        holder.setText3(R.id.tv_prompt_name,activity.getString(R.string.s_being_deleted));
        holder.setOnClickListeners(new DeleteConfirmClickListener(this), R.id.tv_forget_passwords, R.id.tv_determine);
    }
}
