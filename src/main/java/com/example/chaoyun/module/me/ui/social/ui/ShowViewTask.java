/*
 * Runnable built from a ShowKeyboardTask that makes the activity's comment input container
 * visible, reaching it through the task's dialog.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import android.view.View;

class ShowViewTask implements Runnable {
    private final ShowKeyboardTask task;

    ShowViewTask(ShowKeyboardTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        SocialCircleNoticeDetailsActivity.getInputLayout(task.inputDialog.activity).setVisibility(View.VISIBLE);
    }
}
