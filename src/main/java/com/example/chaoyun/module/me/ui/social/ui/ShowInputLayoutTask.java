/*
 * Makes the comment input row visible; ShowKeyboardTask runs it 100 ms later for list-page
 * dialogs.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import android.view.View;

class ShowInputLayoutTask implements Runnable {
    private final ShowKeyboardTask showKeyboardTask;

    public ShowInputLayoutTask(ShowKeyboardTask showKeyboardTask) {
        this.showKeyboardTask = showKeyboardTask;
    }

    @Override
    public void run() {
        showKeyboardTask.dialog.fragment.commentInputLayout.setVisibility(View.VISIBLE);
    }
}
