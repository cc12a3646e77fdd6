// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk; its core is native, libImSDK.so can't load here):
// the conversation manager of the logged-in user.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class V2TIMConversationManager {
    private volatile V2TIMConversationListener listener;

    V2TIMConversationManager() {
    }

    public void setConversationListener(V2TIMConversationListener listener) {
        this.listener = listener;
    }

    /** Conversations, latest message first, from index nextSeq. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> all = new ArrayList<>();
        synchronized (IMServer.class) {
            for (IMServer.Conversation conv : IMServer.conversationsOf(me).values()) {
                all.add(IMServer.conversationCopy(me, conv));
            }
        }
        Collections.sort(all, new Comparator<V2TIMConversation>() {
            @Override
            public int compare(V2TIMConversation a, V2TIMConversation b) {
                long ta = a.lastMessage != null ? a.lastMessage.timestamp : 0;
                long tb = b.lastMessage != null ? b.lastMessage.timestamp : 0;
                return Long.compare(tb, ta);
            }
        });
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = Math.min(from + Math.max(count, 0), all.size());
        IMServer.ok(callback, new V2TIMConversationResult(to, to >= all.size(), new ArrayList<>(all.subList(from, to))));
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (IMServer.class) {
            IMServer.conversationsOf(me).remove(conversationID);
        }
        IMServer.ok(callback);
    }

    /** Tells the listener that the conversation holding this message changed. */
    void changed(String me, V2TIMMessage msg) {
        final V2TIMConversationListener l = listener;
        if (l == null) {
            return;
        }
        String id = msg.groupID != null ? IMServer.groupConversationID(msg.groupID) : IMServer.c2cID(msg.userID);
        final List<V2TIMConversation> list = new ArrayList<>();
        synchronized (IMServer.class) {
            IMServer.Conversation conv = IMServer.conversationsOf(me).get(id);
            if (conv == null) {
                return;
            }
            list.add(IMServer.conversationCopy(me, conv));
        }
        IMServer.post(new Runnable() {
            @Override
            public void run() {
                l.onConversationChanged(list);
            }
        });
    }
}
