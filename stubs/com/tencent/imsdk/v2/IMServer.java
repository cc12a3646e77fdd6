// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk; its core is native, libImSDK.so can't load here):
// the IM service kept in this process. It holds the users' profiles, friends, black lists, friend
// requests, groups and conversations. A message is stored in the conversations of its sender and of
// each receiver; a receiver who is not the logged-in user gets it through the listeners at their next
// login. Callbacks run on the main thread, after the call returns, as with the SDK.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class IMServer {
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_MSG_IN_PEER_BLACKLIST = 20007;
    static final int ERR_GROUP_PERMISSION_DENIED = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_FRIEND_IN_SELF_BLACKLIST = 30515;
    static final int ERR_SELF_IN_FRIEND_BLACKLIST = 30525;
    static final int ERR_NOT_FRIEND = 31704;

    static final class Group {
        final V2TIMGroupInfo info;
        final LinkedHashMap<String, V2TIMGroupMemberFullInfo> members = new LinkedHashMap<>();
        final Map<String, Integer> recvOpt = new HashMap<>();

        Group(V2TIMGroupInfo info) {
            this.info = info;
        }
    }

    static final class Conversation {
        final V2TIMConversation head = new V2TIMConversation();
        final List<V2TIMMessage> messages = new ArrayList<>();
    }

    static final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    static final Map<String, LinkedHashMap<String, V2TIMFriendInfo>> friends = new HashMap<>();
    static final Map<String, LinkedHashSet<String>> blackLists = new HashMap<>();
    static final Map<String, List<V2TIMFriendApplication>> applications = new HashMap<>();
    static final Map<String, Group> groups = new LinkedHashMap<>();
    static final Map<String, LinkedHashMap<String, Conversation>> conversations = new HashMap<>();
    static final Map<String, List<V2TIMMessage>> undelivered = new HashMap<>();
    private static int groupSeq;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private IMServer() {
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    /** The address at which the service serves a file a message sends (kept by the COS stand-in's server); null if it can't be read. */
    static String upload(String path) {
        if (path == null) {
            return null;
        }
        String name = new java.io.File(path).getName();
        try {
            return com.tencent.cos.xml.CosXmlService.putFile("im", UUID.randomUUID() + (name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ""), path);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    static void ok(final V2TIMCallback cb) {
        if (cb != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    cb.onSuccess();
                }
            });
        }
    }

    static <T> void ok(final V2TIMValueCallback<T> cb, final T value) {
        if (cb != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    cb.onSuccess(value);
                }
            });
        }
    }

    static void fail(final V2TIMCallback cb, final int code, final String desc) {
        if (cb != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    cb.onError(code, desc);
                }
            });
        }
    }

    static void fail(final V2TIMValueCallback<?> cb, final int code, final String desc) {
        if (cb != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    cb.onError(code, desc);
                }
            });
        }
    }

    /** Empties the service: no users, friends, groups or messages (a fresh IM app). */
    static synchronized void clear() {
        profiles.clear();
        friends.clear();
        blackLists.clear();
        applications.clear();
        groups.clear();
        conversations.clear();
        undelivered.clear();
    }

    // ---- users ----

    static synchronized V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo p = profiles.get(userID);
        if (p == null) {
            p = new V2TIMUserFullInfo();
            p.userID = userID;
            // The SDK gives empty strings, not null, for a profile's unset fields.
            p.nickName = "";
            p.faceUrl = "";
            profiles.put(userID, p);
        }
        return p;
    }

    static synchronized void updateProfile(String userID, V2TIMUserFullInfo info) {
        V2TIMUserFullInfo p = profile(userID);
        if (info.nickName != null) {
            p.nickName = info.nickName;
        }
        if (info.faceUrl != null) {
            p.faceUrl = info.faceUrl;
        }
        if (info.selfSignature != null) {
            p.selfSignature = info.selfSignature;
        }
        if (info.gender != 0) {
            p.gender = info.gender;
        }
        if (info.level != 0) {
            p.level = info.level;
        }
        if (info.allowType != 0) {
            p.allowType = info.allowType;
        }
        if (info.customInfo != null) {
            p.customInfo.putAll(info.customInfo);
        }
    }

    // ---- friends ----

    static synchronized LinkedHashMap<String, V2TIMFriendInfo> friendsOf(String userID) {
        LinkedHashMap<String, V2TIMFriendInfo> map = friends.get(userID);
        if (map == null) {
            map = new LinkedHashMap<>();
            friends.put(userID, map);
        }
        return map;
    }

    static synchronized LinkedHashSet<String> blackListOf(String userID) {
        LinkedHashSet<String> set = blackLists.get(userID);
        if (set == null) {
            set = new LinkedHashSet<>();
            blackLists.put(userID, set);
        }
        return set;
    }

    static synchronized List<V2TIMFriendApplication> applicationsOf(String userID) {
        List<V2TIMFriendApplication> list = applications.get(userID);
        if (list == null) {
            list = new ArrayList<>();
            applications.put(userID, list);
        }
        return list;
    }

    static synchronized V2TIMFriendInfo friendCopy(String owner, String userID) {
        V2TIMFriendInfo stored = friendsOf(owner).get(userID);
        V2TIMFriendInfo c = new V2TIMFriendInfo();
        c.userID = userID;
        c.friendRemark = stored != null ? stored.friendRemark : null;
        c.userProfile = profile(userID).copy();
        return c;
    }

    static synchronized void makeFriend(String owner, String userID) {
        if (!friendsOf(owner).containsKey(userID)) {
            V2TIMFriendInfo f = new V2TIMFriendInfo();
            f.userID = userID;
            friendsOf(owner).put(userID, f);
        }
    }

    static synchronized int relation(String me, String other) {
        boolean mine = friendsOf(me).containsKey(other);
        boolean theirs = friendsOf(other).containsKey(me);
        if (mine && theirs) {
            return V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY;
        }
        if (mine) {
            return V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST;
        }
        if (theirs) {
            return V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_OTHER_FRIEND_LIST;
        }
        return V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_NONE;
    }

    // ---- groups ----

    static synchronized String newGroupID() {
        groupSeq++;
        return "@TGS#" + groupSeq;
    }

    static synchronized V2TIMGroupMemberFullInfo addMember(Group group, String userID, int role) {
        V2TIMGroupMemberFullInfo m = group.members.get(userID);
        if (m == null) {
            m = new V2TIMGroupMemberFullInfo();
            m.userID = userID;
            m.joinTime = System.currentTimeMillis() / 1000;
            group.members.put(userID, m);
        }
        m.role = role;
        V2TIMUserFullInfo p = profile(userID);
        m.nickName = p.nickName;
        m.faceUrl = p.faceUrl;
        group.info.memberCount = group.members.size();
        return m;
    }

    static synchronized V2TIMGroupInfo groupCopy(Group group, String reader) {
        V2TIMGroupInfo c = group.info.copy();
        V2TIMGroupMemberFullInfo m = group.members.get(reader);
        if (m != null) {
            c.role = m.role;
            c.joinTime = m.joinTime;
        }
        Integer opt = group.recvOpt.get(reader);
        c.recvOpt = opt != null ? opt : V2TIMGroupInfo.V2TIM_GROUP_RECEIVE_MESSAGE;
        return c;
    }

    // ---- conversations and messages ----

    static String c2cID(String userID) {
        return "c2c_" + userID;
    }

    static String groupConversationID(String groupID) {
        return "group_" + groupID;
    }

    static synchronized LinkedHashMap<String, Conversation> conversationsOf(String owner) {
        LinkedHashMap<String, Conversation> map = conversations.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(owner, map);
        }
        return map;
    }

    /** The owner's view of a conversation: names and options are read as they stand now. */
    static synchronized V2TIMConversation conversationCopy(String owner, Conversation conv) {
        V2TIMConversation h = conv.head;
        V2TIMConversation c = new V2TIMConversation();
        c.conversationID = h.conversationID;
        c.type = h.type;
        c.userID = h.userID;
        c.groupID = h.groupID;
        c.unreadCount = h.unreadCount;
        c.lastMessage = h.lastMessage;
        if (h.type == V2TIMConversation.V2TIM_C2C) {
            V2TIMFriendInfo f = friendsOf(owner).get(h.userID);
            V2TIMUserFullInfo p = profile(h.userID);
            c.showName = f != null && f.friendRemark != null && !f.friendRemark.isEmpty() ? f.friendRemark
                    : p.nickName != null && !p.nickName.isEmpty() ? p.nickName : h.userID;
            c.faceUrl = p.faceUrl;
        } else {
            Group g = groups.get(h.groupID);
            if (g != null) {
                c.showName = g.info.groupName != null && !g.info.groupName.isEmpty() ? g.info.groupName : h.groupID;
                c.faceUrl = g.info.faceUrl;
                c.groupType = g.info.groupType;
                Integer opt = g.recvOpt.get(owner);
                c.recvOpt = opt != null ? opt : V2TIMGroupInfo.V2TIM_GROUP_RECEIVE_MESSAGE;
            } else {
                c.showName = h.groupID;
            }
        }
        return c;
    }

    /** Puts a message into the owner's conversation; returns that conversation. */
    static synchronized Conversation store(String owner, V2TIMMessage msg) {
        String id = msg.groupID != null ? groupConversationID(msg.groupID) : c2cID(msg.userID);
        LinkedHashMap<String, Conversation> map = conversationsOf(owner);
        Conversation conv = map.get(id);
        if (conv == null) {
            conv = new Conversation();
            conv.head.conversationID = id;
            if (msg.groupID != null) {
                conv.head.type = V2TIMConversation.V2TIM_GROUP;
                conv.head.groupID = msg.groupID;
            } else {
                conv.head.type = V2TIMConversation.V2TIM_C2C;
                conv.head.userID = msg.userID;
            }
            map.put(id, conv);
        }
        conv.messages.add(msg);
        conv.head.lastMessage = msg;
        if (!owner.equals(msg.sender)) {
            conv.head.unreadCount++;
        }
        return conv;
    }

    /**
     * Stores a sent message with the sender and every receiver. Returns the receivers' copies, keyed
     * by receiver, so that the caller can hand them to the listeners.
     */
    static synchronized Map<String, V2TIMMessage> deliver(V2TIMMessage msg, boolean onlineUserOnly, String online) {
        Map<String, V2TIMMessage> copies = new LinkedHashMap<>();
        List<String> receivers = new ArrayList<>();
        if (msg.groupID != null) {
            Group g = groups.get(msg.groupID);
            for (String member : g.members.keySet()) {
                if (!member.equals(msg.sender)) {
                    receivers.add(member);
                }
            }
        } else {
            receivers.add(msg.userID);
        }
        for (String receiver : receivers) {
            if (onlineUserOnly && !receiver.equals(online)) {
                continue;
            }
            V2TIMMessage copy = msg.copy();
            if (msg.groupID == null) {
                copy.userID = msg.sender;
                V2TIMFriendInfo f = friendsOf(receiver).get(msg.sender);
                copy.friendRemark = f != null ? f.friendRemark : null;
            } else {
                V2TIMGroupMemberFullInfo m = groups.get(msg.groupID).members.get(msg.sender);
                copy.nameCard = m != null ? m.nameCard : null;
            }
            if (!onlineUserOnly) {
                store(receiver, copy);
            }
            copies.put(receiver, copy);
        }
        if (!onlineUserOnly) {
            store(msg.sender, msg);
        }
        return copies;
    }

    static synchronized void queue(String receiver, V2TIMMessage msg) {
        List<V2TIMMessage> list = undelivered.get(receiver);
        if (list == null) {
            list = new ArrayList<>();
            undelivered.put(receiver, list);
        }
        list.add(msg);
    }

    static synchronized List<V2TIMMessage> takeUndelivered(String receiver) {
        List<V2TIMMessage> list = undelivered.remove(receiver);
        return list != null ? list : Collections.<V2TIMMessage>emptyList();
    }

    static V2TIMMessage newMessage(int elemType) {
        V2TIMMessage m = new V2TIMMessage();
        m.msgID = UUID.randomUUID().toString();
        m.elemType = elemType;
        return m;
    }
}
