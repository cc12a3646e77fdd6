/*
 * Deferred action for a card tap: marks the tapped row, stores the card in the activity's
 * selectedBankCard and opens the password dialog with a total of 0, so the dialog shows the
 * activity's money.
 */
package com.example.chaoyun.module.home.ui;


public class BankCardSelectRunnable implements Runnable {
    private final BankCardItemClickListener listener;
    private final int position;

    public BankCardSelectRunnable(BankCardItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        listener.adapter.selectItem(position);
        listener.dialog.activity.selectedBankCard = listener.adapter.getItem(position);
        listener.dialog.activity.showInputPasswordDialogFor(listener.dialog.activity.selectedBankCard, 0);
    }
}
