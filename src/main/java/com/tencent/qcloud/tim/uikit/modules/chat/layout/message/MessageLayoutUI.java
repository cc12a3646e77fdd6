package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The message list's look: avatar shape and size, and who is told of taps on a message. */
public class MessageLayoutUI extends RecyclerView {
    protected MessageListAdapter mAdapter;
    protected MessageLayout.OnItemClickListener mOnItemClickListener;
    private int avatarRadius;
    private int[] avatarSize;

    public MessageLayoutUI(Context context) {
        this(context, null);
    }

    public MessageLayoutUI(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(manager);
    }

    public void setAdapter(MessageListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter;
        if (mOnItemClickListener != null) {
            mAdapter.setOnItemClickListener(mOnItemClickListener);
        }
    }

    public void setAvatar(int radius) {
        this.avatarRadius = radius;
    }

    public int getAvatarRadius() {
        return avatarRadius;
    }

    public void setAvatarSize(int[] size) {
        this.avatarSize = size;
    }

    public int[] getAvatarSize() {
        return avatarSize;
    }

    public void setOnItemClickListener(MessageLayout.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(listener);
        }
    }

    public MessageLayout.OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }
}
