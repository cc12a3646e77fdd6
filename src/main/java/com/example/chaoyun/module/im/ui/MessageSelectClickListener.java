/*
 * Handles the two buttons of MessageSelectDialog. Confirm filters the dialog's messages and passes
 * the kept ones to ChatFragment; cancel just closes the dialog.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;

import com.example.chaoyun.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageSelectClickListener implements View.OnClickListener {
    public final MessageSelectDialog messageSelectDialog;

    public MessageSelectClickListener(MessageSelectDialog messageSelectDialog) {
        this.messageSelectDialog = messageSelectDialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // Keep only video, text, image and type 130 messages
            List<MessageInfo> list = new ArrayList<>();
            for (int i = 0; i < messageSelectDialog.messages.size(); i++) {
                // The raw messages list is cast element by element, so it must contain only
                // MessageInfo objects.
                if (((MessageInfo) messageSelectDialog.messages.get(i)).getMsgType() == 64
                        || ((MessageInfo) messageSelectDialog.messages.get(i)).getMsgType() == 0
                        || ((MessageInfo) messageSelectDialog.messages.get(i)).getMsgType() == 32
                        || ((MessageInfo) messageSelectDialog.messages.get(i)).getMsgType() == 130) {
                    list.add((MessageInfo) messageSelectDialog.messages.get(i));
                }
            }
            // If nothing passes the filter, a toast is shown and the dialog stays open with
            // nothing sent.
            if (list.size() == 0) {
                ChatFragment.showToastMessage2(messageSelectDialog.chatFragment, messageSelectDialog.chatFragment
                        .getString(R.string.s_non_voice_message));
                return;
            }

            // forwardMode 0 forwards directly; any other value passes the list to
            // sendMessageListBack instead.
            if (messageSelectDialog.forwardMode == 0) {
                ChatFragment.forwardMessages(messageSelectDialog.chatFragment, list);
            } else {
                ChatFragment.sendMessageListBack(messageSelectDialog.chatFragment, list);
            }
            // The dialog closes only after the filtered list has been handed off.
            messageSelectDialog.dismiss();

        } else if (v.getId() == R.id.tv_cancel){
            messageSelectDialog.dismiss();
        }

    }
}
