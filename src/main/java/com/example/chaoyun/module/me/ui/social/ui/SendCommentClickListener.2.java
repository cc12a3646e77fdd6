package com.example.chaoyun.module.me.ui.social.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.chaoyun.R;

/**
 * Send button: hides the keyboard, posts the comment, then dismisses the dialog. Sending comes
 * first so the text is read while the input still exists.
 */
class SendCommentClickListener implements View.OnClickListener {
    private final InputCommentDialog dialog;

    SendCommentClickListener(InputCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_s_s:
                InputMethodManager imm = (InputMethodManager) SocialCircleNoticeDetailsActivity.getDialogActivity(dialog.activity).getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(SocialCircleNoticeDetailsActivity.getCommentInput(dialog.activity).getWindowToken(), 0);
                SocialCircleNoticeDetailsActivity.sendComment(dialog.activity, dialog.scid);
                SocialCircleNoticeDetailsActivity.getInputDialog(dialog.activity).dismiss();
                break;
            default:
                break;
        }
    }
}
