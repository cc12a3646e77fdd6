/*
 * Runs after a comment dialog is shown. It opens the keyboard on the dialog's text field, attaches
 * the send-on-enter editor action and schedules the input row to appear 100 ms later.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {
    final EditInputDialog dialog;
    /**
     * The constructor sets one of the two. run takes the list-page path when dialog is non-null
     * and the details-page path otherwise.
     */
    final InputCommentDialog inputDialog;

    public ShowKeyboardTask(EditInputDialog dialog) {
        this.dialog = dialog;
        this.inputDialog = null;
    }

    ShowKeyboardTask(InputCommentDialog dialog) {
        this.dialog = null;
        this.inputDialog = dialog;
    }

    @Override
    public void run() {
        if (dialog != null) {
            Handler handler2 = new Handler();
            handler2.postDelayed(new ShowInputLayoutTask(this), 100);
            InputMethodManager imm = (InputMethodManager) dialog.fragment.getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(dialog.fragment.commentEditText, 0);
            // The action is attached here, after help has bound commentEditText, so the listener
            // goes on the current field.
            dialog.fragment.setupSearchEditor(dialog.scid);
        } else {
            new Handler().postDelayed(new ShowViewTask(this), 100);
            InputMethodManager imm = (InputMethodManager) SocialCircleNoticeDetailsActivity.getCancelActivity(inputDialog.activity).getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(SocialCircleNoticeDetailsActivity.getCommentInput(inputDialog.activity), 0);
            SocialCircleNoticeDetailsActivity.callSetupEditorAction(inputDialog.activity, inputDialog.scid);
        }
    }
}
