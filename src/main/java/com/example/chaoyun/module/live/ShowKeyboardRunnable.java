/*
 * Runs 200 ms after the dialog's help. It asks the input method to show the keyboard for the
 * activity's edit box, schedules MakeVisibleRunnable, and then calls the activity's search-box
 * setup.
 */
package com.example.chaoyun.module.live;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

public class ShowKeyboardRunnable implements Runnable {
    final InputCommentsDialog dialog;

    public ShowKeyboardRunnable(InputCommentsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Queued before showSoftInput, but because of the 100 ms delay it runs after the keyboard
        // request.
        new Handler().postDelayed(new MakeVisibleRunnable(this), 100);
        ((InputMethodManager) LookLiveActivityV2.getActivityForWebView(this.dialog.activity).getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(LookLiveActivityV2.getSearchEdit(this.dialog.activity), 0);
        LookLiveActivityV2.setupSearchBoxFromStatic(this.dialog.activity);
    }
}
