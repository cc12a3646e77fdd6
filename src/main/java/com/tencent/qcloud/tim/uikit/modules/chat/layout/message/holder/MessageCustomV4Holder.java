/*
 * Shows a plain notice row that displays the message's extra value as text and hides the chat
 * timestamp normally shown above messages.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageCustomV4Holder extends MessageEmptyHolder {
    public TextView tv_sixing;

    public MessageCustomV4Holder(View itemView) {
        super(itemView);
    }


    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_item_empty_v4;
    }

    @Override
    public void initVariableViews() {
        tv_sixing = rootView.findViewById(R.id.tv_sixing);
    }

    @Override
    public void layoutViews(final MessageInfo msg, final int position, boolean mEditor, int misSimi, boolean misComplaint) {
        super.layoutViews(msg, position, mEditor, misSimi, misComplaint);
        // The base layout is applied first, so hiding the time label afterwards overrides whatever
        // visibility the base class set.
        chatTimeText.setVisibility(View.GONE);
        // The text comes from the toString of the message's extra object.
        tv_sixing.setText(msg.getExtra().toString());
    }
}
