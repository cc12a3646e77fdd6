/*
 * Hides the keyboard and resets the comment field when the comment dialog is cancelled. It reaches
 * the EditText through the owning fragment, so it depends on EditInputDialog.help having bound
 * that field first.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class EditInputCancelListener implements DialogInterface.OnCancelListener {
    private final EditInputDialog dialog;

    public EditInputCancelListener(EditInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Focusability is switched back on, because the fragment's editor action switches it off,
        // and only then is focus cleared.
        this.dialog.fragment.commentEditText.setFocusable(true);
        this.dialog.fragment.commentEditText.setFocusableInTouchMode(true);
        this.dialog.fragment.commentEditText.clearFocus();
        InputMethodManager imm = (InputMethodManager) this.dialog.fragment.getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.dialog.fragment.commentEditText.getWindowToken(), 0);
    }
}
