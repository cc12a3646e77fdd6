package com.example.chaoyun.module.me.ui.social.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.example.chaoyun.R;

/**
 * Offers to save the given image URL or base64 data. It does not close on an outside touch and
 * sits full-width at the bottom. Opened from the list (fragment) or the notice details page (activity).
 */
class SaveImageDialog extends BaseBottomDialog {

    final String url;
    final SocialCircleFragment fragment;
    final SocialCircleNoticeDetailsActivity activity;

    public SaveImageDialog(SocialCircleFragment socialCircleFragment, Context context, String url) {
        super(context);
        this.fragment = socialCircleFragment;
        this.activity = null;
        this.url = url;
    }

    SaveImageDialog(SocialCircleNoticeDetailsActivity activity, Context context, String imageUrl) {
        super(context);
        this.fragment = null;
        this.activity = activity;
        this.url = imageUrl;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_save_img;
    }

    @Override
    public void help(ViewHolder holder) {
        holder.setOnClickListeners(new SaveImageClickListener(this), R.id.tv_save_img, R.id.tv_cancel);
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
        setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
    }
}
