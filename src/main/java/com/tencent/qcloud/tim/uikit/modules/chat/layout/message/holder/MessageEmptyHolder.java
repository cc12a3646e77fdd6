package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * A message row: the time above it, and a frame the subclass fills with its own layout
 * (getVariableLayout), whose views it finds in initVariableViews.
 */
public abstract class MessageEmptyHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public FrameLayout msgContentFrame;
    public TextView chatTimeText;
    public MessageLayout.OnItemClickListener onItemClickListener;

    public MessageEmptyHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        chatTimeText = itemView.findViewById(R.id.message_top_time_tv);
        msgContentFrame = itemView.findViewById(R.id.msg_content_fl);
        setVariableLayout();
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    private void setVariableLayout() {
        if (getVariableLayout() != 0 && msgContentFrame != null) {
            View view = LayoutInflater.from(rootView.getContext()).inflate(getVariableLayout(), msgContentFrame, false);
            msgContentFrame.removeAllViews();
            msgContentFrame.addView(view);
        }
        initVariableViews();
    }

    public void setOnItemClickListener(MessageLayout.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Shows the message's send time above it. */
    public void layoutViews(MessageInfo msg, int position, boolean isEdit, int simi, boolean complaint) {
        if (chatTimeText != null) {
            chatTimeText.setVisibility(View.VISIBLE);
            chatTimeText.setText(DateFormat.format("yyyy-MM-dd HH:mm", msg.getMsgTime() * 1000));
        }
    }
}
