package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the logged-in user's conversations as last loaded, their unread total, and tells the
 * unread watchers when the total changes.
 */
public class ConversationManagerKit {
    private static final String TAG = "ConversationManagerKit";
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    private final List<MessageUnreadWatcher> unreadWatchers = new CopyOnWriteArrayList<>();
    private final Map<String, V2TIMConversation> conversations = new HashMap<>();
    private int unreadTotal;

    private ConversationManagerKit() {
    }

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    public void init() {
        refresh();
    }

    /** Loads the conversation list again and recounts the unread total. */
    public void refresh() {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            return;
        }
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                List<V2TIMConversation> list = result.getConversationList();
                int total = 0;
                synchronized (conversations) {
                    conversations.clear();
                    for (V2TIMConversation c : list) {
                        conversations.put(c.getConversationID(), c);
                        total += c.getUnreadCount();
                    }
                }
                updateUnreadTotal(total);
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "loadConversation failed " + code + " " + desc);
            }
        });
    }

    public List<V2TIMConversation> getConversations() {
        synchronized (conversations) {
            return new ArrayList<>(conversations.values());
        }
    }

    /** How the user takes the group's messages; receive (0) if the group has no conversation yet. */
    public int getGroupRecvOpt(String groupID) {
        synchronized (conversations) {
            for (V2TIMConversation c : conversations.values()) {
                if (groupID.equals(c.getGroupID())) {
                    return c.getRecvOpt();
                }
            }
        }
        return 0;
    }

    public void updateUnreadTotal(int total) {
        unreadTotal = total;
        for (MessageUnreadWatcher w : unreadWatchers) {
            w.updateUnread(total);
        }
    }

    public int getUnreadTotal() {
        return unreadTotal;
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (watcher != null && !unreadWatchers.contains(watcher)) {
            unreadWatchers.add(watcher);
            watcher.updateUnread(unreadTotal);
        }
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        if (watcher == null) {
            unreadWatchers.clear();
        } else {
            unreadWatchers.remove(watcher);
        }
    }

    /** Told the total of unread messages whenever it changes. */
    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }
}
