package com.example.chaoyun.module.me.ui.social.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.example.chaoyun.R;

/**
 * Bottom prompt for saving imageUrl. It is full width and wraps its content (-1, -2), and taps
 * outside it do not close it.
 */
class SaveImageDialog extends BaseBottomDialog {

    final SocialCircleNoticeDetailsActivity activity;
    final String imageUrl;

    SaveImageDialog(SocialCircleNoticeDetailsActivity activity, Context context, String imageUrl) {
        super(context);
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_save_img;
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
        setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
    }

    @Override
    public void help(ViewHolder holder) {
        holder.setOnClickListeners(new SaveImageClickListener(this), R.id.tv_save_img, R.id.tv_cancel);
    }
}
