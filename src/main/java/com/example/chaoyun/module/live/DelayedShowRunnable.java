/*
 * Posted by ShowInputRunnable 100 ms after the keyboard request, it makes the comment dialog's
 * input row on the activity visible.
 */
package com.example.chaoyun.module.live;

import android.view.View;

public class DelayedShowRunnable implements Runnable {
    public final ShowInputRunnable showInputRunnable;

    public DelayedShowRunnable(ShowInputRunnable showInputRunnable) {
        this.showInputRunnable = showInputRunnable;
    }

    @Override
    public void run() {
        LiveActivityV2.getInputLayout(showInputRunnable.dialog.activity).setVisibility(View.VISIBLE);
    }
}
