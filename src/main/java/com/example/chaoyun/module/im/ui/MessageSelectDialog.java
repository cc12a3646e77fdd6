/*
 * Bottom dialog offering confirm and cancel for a selected set of messages. It stores the
 * fragment, the raw message list and forwardMode so that MessageSelectClickListener can read them
 * on confirm.
 */
package com.example.chaoyun.module.im.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.example.chaoyun.R;

import java.util.List;

public class MessageSelectDialog extends BaseBottomDialog {
    public final ChatFragment chatFragment;
    public final List messages;
    public final int forwardMode;

    public MessageSelectDialog(ChatFragment chatFragment, Context context, List messages, int forwardMode) {
        super(context);
        this.chatFragment =chatFragment;
        this.messages = messages;
        this.forwardMode = forwardMode;
    }

    @Override
    public void help(ViewHolder viewHolder) {
        viewHolder.setOnClickListeners(new MessageSelectClickListener(this), R.id.tv_cancel,R.id.tv_confirm);

    }

    @Override
    public void setDialogParams(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(true);

        // -1 and -2 request full width and content height, with the dialog anchored to the bottom
        // of the screen and dismissible by touching outside.
        setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_no_send_msg;
    }

}
