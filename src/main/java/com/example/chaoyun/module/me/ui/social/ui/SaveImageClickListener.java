package com.example.chaoyun.module.me.ui.social.ui;

import android.Manifest;
import android.view.View;

import com.example.chaoyun.R;

import app.util2.PermissionHelper;

/**
 * The URL is stored on the fragment before requesting code 33, because the permission handlers
 * read pendingDownloadUrl after this dialog is gone.
 */
class SaveImageClickListener implements View.OnClickListener {
    private final SaveImageDialog dialog;

    public SaveImageClickListener(SaveImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save_img:
                dialog.fragment.pendingDownloadUrl = dialog.url;
                String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                PermissionHelper.requestPermissions(dialog.fragment.getHostActivity().getPackageManager(), 33, dialog.fragment, permission);
                dialog.dismiss();
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
        }
    }
}
