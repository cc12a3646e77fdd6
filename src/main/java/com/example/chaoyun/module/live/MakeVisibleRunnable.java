/*
 * Makes the activity's input panel visible; ShowKeyboardRunnable posts it 100 ms after requesting
 * the keyboard.
 */
package com.example.chaoyun.module.live;

import android.view.View;

public class MakeVisibleRunnable implements Runnable {
    final ShowKeyboardRunnable owner;

    public MakeVisibleRunnable(ShowKeyboardRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LookLiveActivityV2.getInputPanel(this.owner.dialog.activity).setVisibility(View.VISIBLE);
    }
}
