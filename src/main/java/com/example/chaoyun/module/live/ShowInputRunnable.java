/*
 * Run 200 ms after the comment dialog builds its view, it schedules DelayedShowRunnable to reveal
 * the input row 100 ms later, asks the input method to show the keyboard for the text box, then
 * hands the box to the activity's focusInput.
 */
package com.example.chaoyun.module.live;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ShowInputRunnable implements Runnable {
    public final CommentInputDialog dialog;
    public final EditText input;

    public ShowInputRunnable(CommentInputDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new DelayedShowRunnable(this), 100);
        InputMethodManager inputMethodManager = (InputMethodManager) LiveActivityV2.getInputContext(dialog.activity).getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(input, 0);
        LiveActivityV2.focusInput(dialog.activity, input);
    }
}
