/*
 * Handles the two buttons of PromptDialog. Cancel closes the dialog. Confirm maps the dialog's
 * actionId, which is the fragment view that opened it, to a status action on the fragment, then
 * closes the dialog.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;

import com.example.chaoyun.R;

public class ConfirmClickListener implements View.OnClickListener {
    private final PromptDialog dialog;

    public ConfirmClickListener(PromptDialog promptDialog) {
        dialog = promptDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_determine:
                switch (dialog.actionId) {
                    case R.id.tv_awm_cancel:
                        dialog.fragment.changeVideoStatus(AnchorWorksManagerFragment.CANCEL_RELEASE);
                        break;
                    case R.id.tv_awm_cxsj:
                        dialog.fragment.changeVideoStatus(AnchorWorksManagerFragment.GROUND);
                        break;
                    case R.id.tv_awm_del:
                        dialog.fragment.changeVideoStatus(AnchorWorksManagerFragment.DELETE);
                        break;
                    // The rejection-reason dialog has nothing to confirm, so confirm only closes
                    // it; dismiss runs a second time after the switch.
                    case R.id.tv_awm_look_yy:
                        dialog.dismiss();
                        break;
                    case R.id.tv_awm_xjzp:
                        dialog.fragment.changeVideoStatus(AnchorWorksManagerFragment.UNGROUND);
                        break;
                }
                // Closes the dialog after every confirm, whatever the action.
                dialog.dismiss();
                break;
        }
    }
}
