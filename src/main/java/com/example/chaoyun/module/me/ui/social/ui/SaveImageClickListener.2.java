package com.example.chaoyun.module.me.ui.social.ui;

import app.util2.PermissionHelper;

import android.Manifest;
import android.view.View;

import com.example.chaoyun.R;

/**
 * Handles the save prompt. Save records the URL as pendingUrl before asking for storage
 * permissions, so the permission callbacks can download it; both buttons close the prompt.
 */
class SaveImageClickListener implements View.OnClickListener {

    /**
     * Request code matched in havePermission and onRequestPermissionsResult.
     */
    static final int REQ_SAVE_IMAGE = 33;

    private final SaveImageDialog dialog;

    SaveImageClickListener(SaveImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save_img:
                SocialCircleNoticeDetailsActivity.setPendingUrl(dialog.activity, dialog.imageUrl);
                PermissionHelper.requestPermissions(
                        SocialCircleNoticeDetailsActivity.getPermissionActivity(dialog.activity).getPackageManager(),
                        REQ_SAVE_IMAGE, dialog.activity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                dialog.dismiss();
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
