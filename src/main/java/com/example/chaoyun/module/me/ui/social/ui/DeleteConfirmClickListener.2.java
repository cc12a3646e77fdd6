package com.example.chaoyun.module.me.ui.social.ui;

import android.view.View;

import com.example.chaoyun.R;

/**
 * tv_forget_passwords only closes the dialog. tv_determine requests deletion of scid, then closes.
 */
class DeleteConfirmClickListener implements View.OnClickListener {
    private final DeleteConfirmDialog dialog;

    DeleteConfirmClickListener(DeleteConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_forget_passwords:
                dialog.dismiss();
                break;
            case R.id.tv_determine:
                SocialCircleNoticeDetailsActivity.callDeleteCircle(dialog.activity, dialog.scid);
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
