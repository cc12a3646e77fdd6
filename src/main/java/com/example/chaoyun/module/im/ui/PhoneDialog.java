/*
 * Bottom dialog for a phone number. It shows the number with a caption and four actions, all
 * handled by PhoneDialogClickListener.
 */
package com.example.chaoyun.module.im.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.example.chaoyun.R;

public class PhoneDialog extends BaseBottomDialog {
    public final ChatFragment chatFragment;
    public final String phoneNumber;

    public PhoneDialog(ChatFragment chatFragment, Context context, String phoneNumber) {
        super(context);
        this.chatFragment=chatFragment;
        this.phoneNumber = phoneNumber;
        // BaseBottomDialog fills the views (help) inside super(), before these fields are set: so
        // they are filled here, once the fields are.
        help(helper);
    }

    @Override
    public void help(ViewHolder viewHolder) {
        // Because chatFragment is still null during that early call from the superclass, this
        // check turns it into a no-op, and the views are filled by the call in the constructor.
        if (chatFragment == null) return;
        // The number is shown followed directly by the caption string, with no separator added
        // here.
        viewHolder.setText(R.id.tv_phone_time, phoneNumber+ chatFragment.getString(R.string.s_could_be_phone));

        viewHolder.setOnClickListeners(new PhoneDialogClickListener(this), R.id.tv_phone_call,
                R.id.tv_reproduction_number,R.id.tv_phone_address_book,R.id.tv_phone_cancel);

    }

    @Override
    public void setDialogParams(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(true);

        setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_open_phone;
    }



}
