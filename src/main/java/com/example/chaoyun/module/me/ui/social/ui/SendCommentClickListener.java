/*
 * Click handler for the send button of either comment dialog: EditInputDialog opened from the
 * list, or InputCommentDialog opened from the notice details page.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.chaoyun.R;

/**
 * Hides the keyboard, sends the comment, then dismisses the dialog. The dialog is dismissed even
 * when sendComment rejects empty text. Sending comes first so the text is read while the input
 * still exists.
 */
class SendCommentClickListener implements View.OnClickListener {
    /**
     * Exactly one of these two is set, depending on which constructor was used; onClick branches
     * on which one is non-null.
     */
    private final EditInputDialog dialog;
    private final InputCommentDialog inputDialog;

    public SendCommentClickListener(EditInputDialog dialog) {
        this.dialog = dialog;
        this.inputDialog = null;
    }

    SendCommentClickListener(InputCommentDialog dialog) {
        this.dialog = null;
        this.inputDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send_s_s) {
            if (dialog != null) {
                InputMethodManager imm = (InputMethodManager) dialog.fragment.getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(dialog.fragment.commentEditText.getWindowToken(), 0);
                // sendComment reads the fragment's commentEditText, which this dialog's help
                // bound; with empty text it only shows a toast and returns.
                dialog.fragment.sendComment(dialog.scid);
                // The fragment's commentDialog is closed rather than this listener's own
                // reference; the two are the same while this is the latest dialog built.
                dialog.fragment.commentDialog.dismiss();
            } else {
                InputMethodManager imm = (InputMethodManager) SocialCircleNoticeDetailsActivity.getDialogActivity(inputDialog.activity).getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(SocialCircleNoticeDetailsActivity.getCommentInput(inputDialog.activity).getWindowToken(), 0);
                SocialCircleNoticeDetailsActivity.sendComment(inputDialog.activity, inputDialog.scid);
                SocialCircleNoticeDetailsActivity.getInputDialog(inputDialog.activity).dismiss();
            }
        }
    }
}
