package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import java.util.List;

/** The app's chat layout: one chat (one-to-one or group) with its background and member names. */
public class ChatLayout extends AbsChatLayout {
    private final ChatManagerKit mChatManager = new ChatManagerKit();
    private String mFriendName;
    private String mFriendId;

    public ChatLayout(Context context) {
        super(context);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ChatManagerKit getChatManager() {
        return mChatManager;
    }

    /** The background: a drawable resource, or else the image at url. */
    public void setBg(int resId, String url) {
        if (resId != 0) {
            mMessageLayout.setBackgroundResource(resId);
        } else if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).into(new CustomViewTarget<ChatLayout, android.graphics.drawable.Drawable>(this) {
                @Override
                public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
                }

                @Override
                public void onResourceReady(android.graphics.drawable.Drawable resource, Transition<? super android.graphics.drawable.Drawable> transition) {
                    mMessageLayout.setBackground(resource);
                }

                @Override
                protected void onResourceCleared(android.graphics.drawable.Drawable placeholder) {
                }
            });
        }
    }

    /** The group's members, whose group nicknames name the senders. */
    public void setGroupFriendVo(List<FriendVo> list) {
        MessageInfoUtil.setGroupFriendVoList(list);
        if (getMessageListAdapter() != null) {
            getMessageListAdapter().notifyDataSetChanged();
        }
    }

    /** The other user of a one-to-one chat. */
    public void setFriendData(String name, String id) {
        this.mFriendName = name;
        this.mFriendId = id;
    }

    public String getFriendName() {
        return mFriendName;
    }

    public String getFriendId() {
        return mFriendId;
    }

    /** Loads count messages older than lastMessage (the unread ones above those shown). */
    public void loadChatMessagesV2(MessageInfo lastMessage, int count) {
        if (count <= 0) {
            return;
        }
        getChatManager().loadChatMessages(lastMessage, count, null);
    }
}
