/*
 * Handles the picker's two buttons. New card starts BillingBankCardActivity with request code 1
 * and closes the picker; close only dismisses it.
 */
package com.example.chaoyun.module.home.ui;

import android.view.View;

import com.example.chaoyun.R;
import com.example.chaoyun.module.me.ui.wallet.BillingBankCardActivity;

public class CloseOrNewCardClickListener implements View.OnClickListener {
    private final BankCardSelectDialog dialog;

    public CloseOrNewCardClickListener(BankCardSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_new_card_pay:
                dialog.activity.startActivityForResult(BillingBankCardActivity.createIntent(dialog.activity.getHostActivity()), 1);
                dialog.dismiss();
                break;

            case R.id.iv_close:
                dialog.dismiss();
                break;
        }
    }
}
