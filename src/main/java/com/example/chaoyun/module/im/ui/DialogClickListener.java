/*
 * Handles the two buttons of SaveQrDialog: the confirm button asks the owning activity to lift the
 * chosen member's send restriction, and cancel only closes the dialog.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;

import com.example.chaoyun.R;

public class DialogClickListener implements View.OnClickListener {

    public final SaveQrDialog dialog;

    public DialogClickListener(SaveQrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save_picture: {
                // The request is sent before the dialog closes; its reply arrives later in the
                // activity's showContentView.
                dialog.activity.requestCancelDisable(dialog.userId);
                dialog.dismiss();
                break;
            }
            case R.id.tv_cancel: {
                dialog.dismiss();
                break;
            }
        }
    }
}
