/*
 * Handles a tap on a card in the picker: it closes the picker at once and, 200 ms later, runs
 * BankCardSelectRunnable to record the card and open the password dialog. It holds the dialog and
 * its adapter so the runnable can reach the activity and the tapped item.
 */
package com.example.chaoyun.module.home.ui;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.chaoyun.module.me.adapter.BindAccountAdapter;

public class BankCardItemClickListener implements OnItemClickListener {
    final BankCardSelectDialog dialog;
    final BindAccountAdapter adapter;

    public BankCardItemClickListener(BankCardSelectDialog dialog, BindAccountAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapterX, @NonNull View view, int position) {
        // The Handler is bound to the current thread's looper; the delayed runnable runs after the
        // dismissal queued below.
        new Handler().postDelayed(new BankCardSelectRunnable(this, position), 200);
        dialog.dismiss();
    }
}
