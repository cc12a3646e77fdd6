package com.example.chaoyun.module.me.ui.social.ui;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

/**
 * Runs 200 ms after the input dialog is built. It asks for the keyboard, installs the send action
 * for scid and reveals the input row 100 ms later.
 */
class ShowKeyboardTask implements Runnable {
    final InputCommentDialog dialog;

    ShowKeyboardTask(InputCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new ShowViewTask(this), 100);
        InputMethodManager imm = (InputMethodManager) SocialCircleNoticeDetailsActivity.getCancelActivity(dialog.activity).getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(SocialCircleNoticeDetailsActivity.getCommentInput(dialog.activity), 0);
        SocialCircleNoticeDetailsActivity.callSetupEditorAction(dialog.activity, dialog.scid);
    }
}
