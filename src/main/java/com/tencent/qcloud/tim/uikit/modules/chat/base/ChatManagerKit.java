package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The open chat's messages: loads the history, sends, deletes, and adds what arrives for this
 * chat while it is open. The messages live in the chat's MessageListAdapter.
 */
public class ChatManagerKit {
    private static final String TAG = "ChatManagerKit";
    private static ChatManagerKit sCurrent;

    private ChatInfo mChatInfo;
    private MessageListAdapter mAdapter;

    public void setChatInfo(ChatInfo chatInfo, MessageListAdapter adapter) {
        this.mChatInfo = chatInfo;
        this.mAdapter = adapter;
        sCurrent = this;
    }

    public ChatInfo getCurrentChatInfo() {
        return mChatInfo;
    }

    /** A new message that reached the logged-in user: added to the open chat if it belongs there. */
    public static void dispatchNewMessage(V2TIMMessage msg) {
        ChatManagerKit kit = sCurrent;
        if (kit == null || kit.mChatInfo == null || kit.mAdapter == null) {
            return;
        }
        boolean mine;
        if (kit.mChatInfo.getType() == 2) {
            mine = kit.mChatInfo.getId() != null && kit.mChatInfo.getId().equals(msg.getGroupID());
        } else {
            mine = TextUtils.isEmpty(msg.getGroupID()) && kit.mChatInfo.getId() != null
                    && kit.mChatInfo.getId().equals(msg.getUserID());
        }
        if (mine) {
            MessageInfo info = MessageInfoUtil.createMessageInfo(msg);
            if (info != null) {
                kit.mAdapter.addMessage(info);
            }
        }
    }

    /** Loads up to count older messages than lastMessage (all from the newest if null). */
    public void loadChatMessages(MessageInfo lastMessage, int count, final V2TIMValueCallback<List<MessageInfo>> callback) {
        if (mChatInfo == null) {
            return;
        }
        V2TIMMessage last = lastMessage != null ? lastMessage.getTimMessage() : null;
        V2TIMValueCallback<List<V2TIMMessage>> cb = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "loadChatMessages failed " + code + " " + desc);
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                List<V2TIMMessage> ordered = new ArrayList<>(list);
                Collections.reverse(ordered);
                List<MessageInfo> infos = MessageInfoUtil.createMessageInfoList(ordered);
                if (mAdapter != null) {
                    mAdapter.addOlderMessages(infos, last == null);
                }
                if (callback != null) {
                    callback.onSuccess(infos);
                }
            }
        };
        if (mChatInfo.getType() == 2) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(mChatInfo.getId(), count, last, cb);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(mChatInfo.getId(), count, last, cb);
        }
    }

    /** Sends the message to the open chat; it shows at once as sending, then with its result. */
    public void sendMessage(final MessageInfo message, final V2TIMValueCallback<MessageInfo> callback) {
        if (mChatInfo == null || message == null) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.addMessage(message);
        }
        boolean group = mChatInfo.getType() == 2;
        V2TIMManager.getMessageManager().sendMessage(message.getTimMessage(), group ? null : mChatInfo.getId(),
                group ? mChatInfo.getId() : null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                        if (mAdapter != null) {
                            mAdapter.updateMessage(message);
                        }
                        if (callback != null) {
                            callback.onError(code, desc);
                        }
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        message.setId(v2TIMMessage.getMsgID());
                        message.setMsgTime(v2TIMMessage.getTimestamp());
                        message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                        if (mAdapter != null) {
                            mAdapter.updateMessage(message);
                        }
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                    }
                });
    }

    /** Deletes the messages from the user's history and from the list. */
    public void deleteMessage(final List<MessageInfo> messages) {
        List<V2TIMMessage> timMessages = new ArrayList<>();
        for (MessageInfo info : messages) {
            if (info.getTimMessage() != null) {
                timMessages.add(info.getTimMessage());
            }
        }
        V2TIMManager.getMessageManager().deleteMessages(timMessages, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "deleteMessages failed " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                if (mAdapter != null) {
                    mAdapter.removeMessages(messages);
                }
            }
        });
    }

    public void destroyChat() {
        if (sCurrent == this) {
            sCurrent = null;
        }
        mChatInfo = null;
        mAdapter = null;
    }
}
