package com.example.chaoyun.module.me.ui.social.ui;

import android.view.View;

import com.example.chaoyun.R;

/**
 * tv_forget_passwords only closes the dialog. tv_determine sends the delete; the list changes only
 * when the response arrives. From the notice details page it requests deletion of scid, then closes.
 */
class DeleteConfirmClickListener implements View.OnClickListener {
    private final DeleteConfirmDialog dialog;

    public DeleteConfirmClickListener(DeleteConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_passwords:
                dialog.dismiss();
                break;
            case R.id.tv_determine:
                if (dialog.fragment != null) {
                    dialog.fragment.deleteSocialCircle(dialog.scid);
                } else {
                    SocialCircleNoticeDetailsActivity.callDeleteCircle(dialog.activity, dialog.scid);
                }
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
