package com.example.chaoyun.module.me.ui.social.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.chaoyun.R;

/**
 * Hides the keyboard, sends the comment, then dismisses the dialog. The dialog is dismissed even
 * when sendComment rejects empty text.
 */
class SendCommentClickListener implements View.OnClickListener {
    private final EditInputDialog dialog;

    public SendCommentClickListener(EditInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send_s_s) {
            InputMethodManager imm = (InputMethodManager) dialog.fragment.getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(dialog.fragment.commentEditText.getWindowToken(), 0);
            dialog.fragment.sendComment(dialog.scid);
            dialog.fragment.commentDialog.dismiss();
        }
    }
}
