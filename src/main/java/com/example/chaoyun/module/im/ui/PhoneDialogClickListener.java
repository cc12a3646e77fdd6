/*
 * Runs the phone dialog's actions. Calling and adding a contact go through ChatFragment and close
 * the dialog. Copying puts the number on the clipboard and leaves the dialog open, and cancel only
 * closes it.
 */
package com.example.chaoyun.module.im.ui;

import app.cache.download.ClipboardUtil;

import android.view.View;

import com.example.chaoyun.R;

public class PhoneDialogClickListener implements View.OnClickListener {
    public final PhoneDialog phoneDialog;

    public PhoneDialogClickListener(PhoneDialog phoneDialog) {
        this.phoneDialog = phoneDialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_phone_call) {
            ChatFragment.showCallPhoneDialog(phoneDialog.chatFragment, phoneDialog.phoneNumber);
            phoneDialog.dismiss();

        } else if (id == R.id.tv_reproduction_number) {
            ClipboardUtil.copyToClipboard(phoneDialog.phoneNumber);

        } else if (id == R.id.tv_phone_address_book) {
            ChatFragment.showCreateContactDialog(phoneDialog.chatFragment, phoneDialog.phoneNumber);
            phoneDialog.dismiss();

        } else if (id == R.id.tv_phone_cancel) {
            phoneDialog.dismiss();

        }
    }
}
