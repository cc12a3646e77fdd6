/*
 * Clears focus from the activity's comment EditText and hides the soft keyboard when the comment
 * dialog is cancelled. It reaches that EditText and the Activity through
 * SocialCircleNoticeDetailsActivity's static accessors, so InputCommentDialog.help must already
 * have stored the field before any cancel.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class InputCancelListener implements DialogInterface.OnCancelListener {

    private final InputCommentDialog dialog;

    InputCancelListener(InputCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog1) {
        // Focusability is switched back on before clearFocus, which undoes the non-focusable state
        // that setupEditorAction's editor handler leaves behind.
        SocialCircleNoticeDetailsActivity.getCommentInput(dialog.activity).setFocusable(true);
        SocialCircleNoticeDetailsActivity.getCommentInput(dialog.activity).setFocusableInTouchMode(true);
        SocialCircleNoticeDetailsActivity.getCommentInput(dialog.activity).clearFocus();
        ((InputMethodManager) SocialCircleNoticeDetailsActivity.getInputActivity(dialog.activity).getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SocialCircleNoticeDetailsActivity.getCommentInput(dialog.activity).getWindowToken(), 0);
    }
}
