package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

/** Lets code outside a holder put its own view in place of the message's content or whole row. */
public interface ICustomMessageViewGroup {
    void addMessageItemView(View view);

    void addMessageContentView(View view);
}
