/*
 * Handles the save and cancel buttons of SaveImageDialog and routes a save through a storage
 * permission request on whichever host opened the dialog.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import android.Manifest;
import android.view.View;

import com.example.chaoyun.R;

import app.util2.PermissionHelper;

/**
 * The URL is stored on the host before requesting code 33, because the permission handlers
 * read the pending URL after this dialog is gone. Both buttons close the prompt.
 */
class SaveImageClickListener implements View.OnClickListener {

    /**
     * Request code for saving an image; the fragment's permission handlers match on the same
     * value, and the fragment branch below passes 33 as a literal.
     */
    static final int REQ_SAVE_IMAGE = 33;

    private final SaveImageDialog dialog;

    public SaveImageClickListener(SaveImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save_img:
                if (dialog.fragment != null) {
                    dialog.fragment.pendingDownloadUrl = dialog.url;
                    // Read and write storage are asked for together; the fragment treats a denial
                    // of either one as a failure of the whole request.
                    String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    PermissionHelper.requestPermissions(dialog.fragment.getHostActivity().getPackageManager(), 33, dialog.fragment, permission);
                } else {
                    SocialCircleNoticeDetailsActivity.setPendingUrl(dialog.activity, dialog.url);
                    PermissionHelper.requestPermissions(
                            SocialCircleNoticeDetailsActivity.getPermissionActivity(dialog.activity).getPackageManager(),
                            REQ_SAVE_IMAGE, dialog.activity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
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
