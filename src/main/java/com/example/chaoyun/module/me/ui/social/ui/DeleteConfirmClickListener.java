package com.example.chaoyun.module.me.ui.social.ui;

import android.view.View;

import com.example.chaoyun.R;

/**
 * tv_forget_passwords only closes the dialog. tv_determine sends the delete; the list changes only
 * when the response arrives.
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
                dialog.fragment.deleteSocialCircle(dialog.scid);
                dialog.dismiss();
                break;
        }
    }
}
