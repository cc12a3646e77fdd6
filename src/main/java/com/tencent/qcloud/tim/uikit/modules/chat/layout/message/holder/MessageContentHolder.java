package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/** A message row with content: after the common parts the subclass binds its own views. */
public abstract class MessageContentHolder extends MessageEmptyHolder {

    public MessageContentHolder(View itemView) {
        super(itemView);
    }

    public abstract void layoutVariableViews(MessageInfo msg, int position);

    @Override
    public void layoutViews(MessageInfo msg, int position, boolean isEdit, int simi, boolean complaint) {
        super.layoutViews(msg, position, isEdit, simi, complaint);
        layoutVariableViews(msg, position);
    }
}
