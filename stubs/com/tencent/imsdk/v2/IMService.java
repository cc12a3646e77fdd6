// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk; its core is native, libImSDK.so can't load here):
// the test hook of the in-process IM service (IMServer), beside the SDK's own classes. The real
// service is Tencent's cloud; a test starts it empty, as it starts the app's backend stand-in with
// fresh seed data.
package com.tencent.imsdk.v2;

import java.util.Map;

public final class IMService {

    private IMService() {
    }

    /**
     * The service's own send (its REST API, which the app's server uses): a custom message from
     * sender to a user or to a group, stored and delivered as if the sender had sent it. The
     * logged-in user, if a party to it, gets it through the listeners at once; the others at their
     * next login.
     */
    public static void sendCustomMessage(String sender, String receiver, String groupID, byte[] data) {
        V2TIMMessage msg = V2TIMManager.getMessageManager().createCustomMessage(data);
        String me = V2TIMManager.getInstance().getLoginUser();
        Map<String, V2TIMMessage> copies;
        synchronized (IMServer.class) {
            if (groupID != null) {
                if (!IMServer.groups.containsKey(groupID)) {
                    return;
                }
                msg.groupID = groupID;
            } else {
                msg.userID = receiver;
            }
            V2TIMUserFullInfo profile = IMServer.profile(sender);
            msg.sender = sender;
            msg.nickName = profile.nickName;
            msg.faceUrl = profile.faceUrl;
            msg.timestamp = System.currentTimeMillis() / 1000;
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            copies = IMServer.deliver(msg, false, sender);
            for (Map.Entry<String, V2TIMMessage> e : copies.entrySet()) {
                if (!e.getKey().equals(me)) {
                    IMServer.queue(e.getKey(), e.getValue());
                }
            }
        }
        V2TIMMessage mine = me == null ? null : me.equals(sender) ? msg : copies.get(me);
        if (mine != null) {
            V2TIMManager.getConversationManager().changed(me, mine);
            V2TIMManager.getInstance().handOn(me, mine);
        }
    }

    /**
     * The service's REST group lookup (its name, face and member count), for the app's server;
     * null for an unknown group.
     */
    public static V2TIMGroupInfo groupInfo(String groupID) {
        synchronized (IMServer.class) {
            IMServer.Group g = groupID == null ? null : IMServer.groups.get(groupID);
            return g == null ? null : g.info.copy();
        }
    }

    /**
     * The service's REST profile set (the app's server keeps a user's IM nickname and face in step
     * with the user's own).
     */
    public static void setProfile(String userID, String nickName, String faceUrl) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.nickName = nickName;
        info.faceUrl = faceUrl;
        IMServer.updateProfile(userID, info);
    }

    /** The service's REST friend list (the ids in a user's friend list), for the app's server. */
    public static java.util.List<String> friendIDs(String userID) {
        synchronized (IMServer.class) {
            return new java.util.ArrayList<>(IMServer.friendsOf(userID).keySet());
        }
    }

    /**
     * The service's REST add-member: the user joins the group as an ordinary member (one already in
     * it keeps his role). False for an unknown group.
     */
    public static boolean addGroupMember(String groupID, String userID) {
        synchronized (IMServer.class) {
            IMServer.Group g = groupID == null ? null : IMServer.groups.get(groupID);
            if (g == null) {
                return false;
            }
            if (!g.members.containsKey(userID)) {
                IMServer.addMember(g, userID, V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
            }
            return true;
        }
    }

    /** The service's REST dismiss: the group is gone for every member. False for an unknown group. */
    public static boolean dismissGroup(String groupID) {
        synchronized (IMServer.class) {
            return groupID != null && IMServer.groups.remove(groupID) != null;
        }
    }

    /** The service's REST member removal (the app's server has checked the caller's role). */
    public static void removeGroupMember(String groupID, String userID) {
        synchronized (IMServer.class) {
            IMServer.Group g = groupID == null ? null : IMServer.groups.get(groupID);
            if (g != null && g.members.remove(userID) != null) {
                g.info.memberCount = g.members.size();
            }
        }
    }

    /** The service's REST friend check, for the app's server: whether userID is in owner's friend list. */
    public static boolean isFriend(String owner, String userID) {
        synchronized (IMServer.class) {
            return IMServer.friendsOf(owner).containsKey(userID);
        }
    }

    /** Test hook: the IM service forgets every user, friendship, group and message. */
    public static void restart() {
        IMServer.clear();
    }
}
