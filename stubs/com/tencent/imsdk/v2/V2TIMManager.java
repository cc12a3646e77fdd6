// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk; its core is native, libImSDK.so can't load here):
// the IM entry point of this app. The service itself is the in-process IMServer: what one user sends
// reaches the other users' conversations, and the listeners of the logged-in user.
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMFriendshipManager FRIENDSHIP_MANAGER = new V2TIMFriendshipManager();
    private static final V2TIMOfflinePushManager OFFLINE_PUSH_MANAGER = new V2TIMOfflinePushManager();

    private volatile boolean initialized;
    private volatile String loginUser;
    private volatile V2TIMSDKListener sdkListener;
    final List<V2TIMSimpleMsgListener> simpleMsgListeners = new CopyOnWriteArrayList<>();

    V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP_MANAGER;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return OFFLINE_PUSH_MANAGER;
    }

    /** The service is in this process, so the connection is made at once. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, final V2TIMSDKListener listener) {
        initialized = true;
        sdkListener = listener;
        if (listener != null) {
            IMServer.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnecting();
                    listener.onConnectSuccess();
                }
            });
        }
        return true;
    }

    /**
     * Logs the user in (the UserSig is signed with the app's secret key on its server and can't be
     * checked here; an empty one is refused). Messages that reached the user while logged out are then
     * handed to the listeners.
     */
    public void login(final String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            IMServer.fail(callback, IMServer.ERR_INVALID_PARAMETERS, "invalid userID or userSig");
            return;
        }
        loginUser = userID;
        IMServer.profile(userID);
        IMServer.ok(callback);
        for (V2TIMMessage msg : IMServer.takeUndelivered(userID)) {
            handOn(userID, msg);
        }
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        IMServer.ok(callback);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !simpleMsgListeners.contains(listener)) {
            simpleMsgListeners.add(listener);
        }
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleMsgListeners.remove(listener);
    }

    public String sendGroupTextMessage(String text, String groupID, int priority, final V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage msg = MESSAGE_MANAGER.createTextMessage(text);
        return send(msg, null, groupID, false, null, callback);
    }

    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority, final V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage msg = MESSAGE_MANAGER.createCustomMessage(customData);
        return send(msg, null, groupID, false, null, callback);
    }

    /**
     * Groups made by the app's backend through the service's server API are not known here, so
     * joining an unknown group makes it.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        String me = loginUser;
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (groupID == null || groupID.isEmpty()) {
            IMServer.fail(callback, IMServer.ERR_INVALID_PARAMETERS, "invalid groupID");
            return;
        }
        synchronized (IMServer.class) {
            IMServer.Group group = IMServer.groups.get(groupID);
            if (group == null) {
                V2TIMGroupInfo info = new V2TIMGroupInfo();
                info.groupID = groupID;
                info.groupType = "AVChatRoom";
                group = new IMServer.Group(info);
                IMServer.groups.put(groupID, group);
            }
            if (!group.members.containsKey(me)) {
                IMServer.addMember(group, me, V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
            }
        }
        IMServer.ok(callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        String me = loginUser;
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (IMServer.class) {
            IMServer.Group group = IMServer.groups.get(groupID);
            if (group == null || group.members.remove(me) == null) {
                IMServer.fail(callback, IMServer.ERR_GROUP_NOT_FOUND, "not a member of the group");
                return;
            }
            group.info.memberCount = group.members.size();
        }
        IMServer.ok(callback);
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        String me = loginUser;
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (IMServer.class) {
            IMServer.Group group = IMServer.groups.get(groupID);
            if (group == null) {
                IMServer.fail(callback, IMServer.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            if (!me.equals(group.info.owner)) {
                IMServer.fail(callback, IMServer.ERR_GROUP_PERMISSION_DENIED, "only the owner may dismiss the group");
                return;
            }
            IMServer.groups.remove(groupID);
        }
        IMServer.ok(callback);
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (userIDList == null || userIDList.isEmpty()) {
            IMServer.fail(callback, IMServer.ERR_INVALID_PARAMETERS, "empty userIDList");
            return;
        }
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        synchronized (IMServer.class) {
            for (String id : userIDList) {
                result.add(IMServer.profile(id).copy());
            }
        }
        IMServer.ok(callback, result);
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        String me = loginUser;
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        IMServer.updateProfile(me, info);
        final V2TIMUserFullInfo updated = IMServer.profile(me).copy();
        IMServer.ok(callback);
        final V2TIMSDKListener listener = sdkListener;
        if (listener != null) {
            IMServer.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSelfInfoUpdated(updated);
                }
            });
        }
    }

    /** Checks, stamps, stores and hands on one message. Returns its id, or null if refused. */
    String send(final V2TIMMessage msg, String receiver, String groupID, boolean onlineUserOnly,
                V2TIMOfflinePushInfo pushInfo, final V2TIMValueCallback<V2TIMMessage> callback) {
        String me = loginUser;
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        if (msg == null || ((receiver == null || receiver.isEmpty()) && (groupID == null || groupID.isEmpty()))) {
            IMServer.fail(callback, IMServer.ERR_INVALID_PARAMETERS, "no receiver");
            return null;
        }
        Map<String, V2TIMMessage> copies;
        synchronized (IMServer.class) {
            if (groupID != null && !groupID.isEmpty()) {
                IMServer.Group group = IMServer.groups.get(groupID);
                if (group == null) {
                    msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                    IMServer.fail(callback, IMServer.ERR_GROUP_NOT_FOUND, "group not found");
                    return null;
                }
                if (!group.members.containsKey(me)) {
                    msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                    IMServer.fail(callback, IMServer.ERR_GROUP_PERMISSION_DENIED, "not a member of the group");
                    return null;
                }
                msg.groupID = groupID;
                msg.userID = null;
            } else {
                if (IMServer.blackListOf(receiver).contains(me)) {
                    msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                    IMServer.fail(callback, IMServer.ERR_MSG_IN_PEER_BLACKLIST, "in the receiver's black list");
                    return null;
                }
                msg.userID = receiver;
                msg.groupID = null;
            }
            V2TIMUserFullInfo profile = IMServer.profile(me);
            msg.sender = me;
            msg.nickName = profile.nickName;
            msg.faceUrl = profile.faceUrl;
            msg.timestamp = System.currentTimeMillis() / 1000;
            msg.offlinePushInfo = pushInfo;
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            copies = IMServer.deliver(msg, onlineUserOnly, me);
            for (Map.Entry<String, V2TIMMessage> e : copies.entrySet()) {
                if (!e.getKey().equals(me)) {
                    IMServer.queue(e.getKey(), e.getValue());
                }
            }
        }
        IMServer.ok(callback, msg);
        if (!onlineUserOnly) {
            CONVERSATION_MANAGER.changed(me, msg);
        }
        V2TIMMessage own = copies.get(me);
        if (own != null) {
            handOn(me, own);
        }
        return msg.msgID;
    }

    /** Hands a message that reached the logged-in user to the listeners the app registered. */
    void handOn(final String me, final V2TIMMessage msg) {
        final String text = msg.text;
        final byte[] data = msg.customElem != null ? msg.customElem.data : null;
        IMServer.post(new Runnable() {
            @Override
            public void run() {
                // One's own message reaches one's client when the service sent it for one (a REST
                // send, to a group or a user: synced to the sender's devices); one's own sends are not
                // echoed (a group send hands nothing back, a one-to-one send to oneself is the receiver's).
                if (!me.equals(msg.sender) || msg.groupID != null || !me.equals(msg.userID)) {
                    for (V2TIMAdvancedMsgListener l : MESSAGE_MANAGER.advancedMsgListeners) {
                        l.onRecvNewMessage(msg);
                    }
                }
                for (V2TIMSimpleMsgListener l : simpleMsgListeners) {
                    if (msg.groupID == null) {
                        if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                            V2TIMUserInfo sender = new V2TIMUserInfo();
                            sender.userID = msg.sender;
                            sender.nickName = msg.nickName;
                            sender.faceUrl = msg.faceUrl;
                            l.onRecvC2CCustomMessage(msg.msgID, sender, data);
                        }
                    } else {
                        V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo();
                        sender.userID = msg.sender;
                        sender.nickName = msg.nickName;
                        sender.nameCard = msg.nameCard;
                        sender.faceUrl = msg.faceUrl;
                        if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                            l.onRecvGroupTextMessage(msg.msgID, msg.groupID, sender, text);
                        } else if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                            l.onRecvGroupCustomMessage(msg.msgID, msg.groupID, sender, data);
                        }
                    }
                }
            }
        });
        CONVERSATION_MANAGER.changed(me, msg);
    }
}
