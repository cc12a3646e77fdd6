// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk; its core is native, libImSDK.so can't load here):
// the group manager, with the groups kept by IMServer.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {
    V2TIMGroupManager() {
    }

    private static String me() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    /** Makes a group owned by the user, with the given first members. */
    public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList, V2TIMValueCallback<String> callback) {
        String me = me();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String groupID;
        synchronized (IMServer.class) {
            groupID = info.groupID != null && !info.groupID.isEmpty() ? info.groupID : IMServer.newGroupID();
            if (IMServer.groups.containsKey(groupID)) {
                IMServer.fail(callback, IMServer.ERR_INVALID_PARAMETERS, "group id in use");
                return;
            }
            V2TIMGroupInfo stored = info.copy();
            stored.groupID = groupID;
            stored.owner = me;
            IMServer.Group group = new IMServer.Group(stored);
            IMServer.groups.put(groupID, group);
            IMServer.addMember(group, me, V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER);
            if (memberList != null) {
                for (V2TIMCreateGroupMemberInfo m : memberList) {
                    if (m.userID != null && !m.userID.equals(me)) {
                        IMServer.addMember(group, m.userID, V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
                    }
                }
            }
        }
        IMServer.ok(callback, groupID);
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        String me = me();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMGroupInfo> result = new ArrayList<>();
        synchronized (IMServer.class) {
            for (IMServer.Group g : IMServer.groups.values()) {
                if (g.members.containsKey(me)) {
                    result.add(IMServer.groupCopy(g, me));
                }
            }
        }
        IMServer.ok(callback, result);
    }

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        String me = me();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMGroupInfoResult> result = new ArrayList<>();
        synchronized (IMServer.class) {
            for (String id : groupIDList) {
                IMServer.Group g = IMServer.groups.get(id);
                if (g == null) {
                    result.add(new V2TIMGroupInfoResult(IMServer.ERR_GROUP_NOT_FOUND, "group not found", null));
                } else {
                    result.add(new V2TIMGroupInfoResult(0, "", IMServer.groupCopy(g, me)));
                }
            }
        }
        IMServer.ok(callback, result);
    }

    /** Changes the fields that are set in info (name, notification, introduction, face). Members only. */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        String me = me();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (IMServer.class) {
            IMServer.Group g = IMServer.groups.get(info.groupID);
            if (g == null) {
                IMServer.fail(callback, IMServer.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            if (!g.members.containsKey(me)) {
                IMServer.fail(callback, IMServer.ERR_GROUP_PERMISSION_DENIED, "not a member of the group");
                return;
            }
            if (info.groupName != null) {
                g.info.groupName = info.groupName;
            }
            if (info.notification != null) {
                g.info.notification = info.notification;
            }
            if (info.introduction != null) {
                g.info.introduction = info.introduction;
            }
            if (info.faceUrl != null) {
                g.info.faceUrl = info.faceUrl;
            }
        }
        IMServer.ok(callback);
    }

    /** All members in one page (nextSeq 0 means there is no more). */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        String me = me();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMGroupMemberFullInfo> result = new ArrayList<>();
        synchronized (IMServer.class) {
            IMServer.Group g = IMServer.groups.get(groupID);
            if (g == null) {
                IMServer.fail(callback, IMServer.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            for (V2TIMGroupMemberFullInfo m : g.members.values()) {
                V2TIMGroupMemberFullInfo c = m.copy();
                V2TIMUserFullInfo p = IMServer.profile(m.userID);
                c.nickName = p.nickName;
                c.faceUrl = p.faceUrl;
                V2TIMFriendInfo f = IMServer.friendsOf(me).get(m.userID);
                c.friendRemark = f != null ? f.friendRemark : null;
                result.add(c);
            }
        }
        IMServer.ok(callback, new V2TIMGroupMemberInfoResult(0, result));
    }

    /** Sets a member's name card: the member's own, or anyone's for the owner. */
    public void setGroupMemberInfo(String groupID, V2TIMGroupMemberFullInfo info, V2TIMCallback callback) {
        String me = me();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (IMServer.class) {
            IMServer.Group g = IMServer.groups.get(groupID);
            if (g == null) {
                IMServer.fail(callback, IMServer.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            V2TIMGroupMemberFullInfo m = g.members.get(info.userID);
            if (m == null || !(me.equals(info.userID) || me.equals(g.info.owner))) {
                IMServer.fail(callback, IMServer.ERR_GROUP_PERMISSION_DENIED, "no right to change this member");
                return;
            }
            m.nameCard = info.nameCard;
        }
        IMServer.ok(callback);
    }

    public void inviteUserToGroup(String groupID, List<String> userList, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        String me = me();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMGroupMemberOperationResult> result = new ArrayList<>();
        synchronized (IMServer.class) {
            IMServer.Group g = IMServer.groups.get(groupID);
            if (g == null) {
                IMServer.fail(callback, IMServer.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            if (!g.members.containsKey(me)) {
                IMServer.fail(callback, IMServer.ERR_GROUP_PERMISSION_DENIED, "not a member of the group");
                return;
            }
            for (String id : userList) {
                if (!g.members.containsKey(id)) {
                    IMServer.addMember(g, id, V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
                }
                result.add(new V2TIMGroupMemberOperationResult(id, V2TIMGroupMemberOperationResult.OPERATION_RESULT_SUCC));
            }
        }
        IMServer.ok(callback, result);
    }

    /** Owner and admins only. */
    public void kickGroupMember(String groupID, List<String> memberList, String reason,
                                V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        String me = me();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMGroupMemberOperationResult> result = new ArrayList<>();
        synchronized (IMServer.class) {
            IMServer.Group g = IMServer.groups.get(groupID);
            if (g == null) {
                IMServer.fail(callback, IMServer.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            V2TIMGroupMemberFullInfo self = g.members.get(me);
            if (self == null || self.role < V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                IMServer.fail(callback, IMServer.ERR_GROUP_PERMISSION_DENIED, "only the owner or an admin may remove members");
                return;
            }
            for (String id : memberList) {
                boolean removed = !id.equals(g.info.owner) && g.members.remove(id) != null;
                result.add(new V2TIMGroupMemberOperationResult(id, removed
                        ? V2TIMGroupMemberOperationResult.OPERATION_RESULT_SUCC
                        : V2TIMGroupMemberOperationResult.OPERATION_RESULT_FAIL));
            }
            g.info.memberCount = g.members.size();
        }
        IMServer.ok(callback, result);
    }

    /** Owner only; the new owner must be a member. */
    public void transferGroupOwner(String groupID, String userID, V2TIMCallback callback) {
        String me = me();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (IMServer.class) {
            IMServer.Group g = IMServer.groups.get(groupID);
            if (g == null) {
                IMServer.fail(callback, IMServer.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            if (!me.equals(g.info.owner)) {
                IMServer.fail(callback, IMServer.ERR_GROUP_PERMISSION_DENIED, "only the owner may transfer the group");
                return;
            }
            V2TIMGroupMemberFullInfo target = g.members.get(userID);
            if (target == null) {
                IMServer.fail(callback, IMServer.ERR_INVALID_PARAMETERS, "not a member of the group");
                return;
            }
            target.role = V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER;
            g.members.get(me).role = V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
            g.info.owner = userID;
        }
        IMServer.ok(callback);
    }
}
