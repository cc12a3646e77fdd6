// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk; its core is native, libImSDK.so can't load here):
// the friendship manager of the logged-in user (friends, requests, black list), kept by IMServer.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class V2TIMFriendshipManager {
    public static final int V2TIM_FRIEND_TYPE_SINGLE = V2TIMFriendInfo.V2TIM_FRIEND_TYPE_SINGLE;
    public static final int V2TIM_FRIEND_TYPE_BOTH = V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH;
    public static final int V2TIM_FRIEND_ACCEPT_AGREE = 0;
    public static final int V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD = 1;

    private volatile V2TIMFriendshipListener listener;

    V2TIMFriendshipManager() {
    }

    private static String me() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    public void setFriendListener(V2TIMFriendshipListener listener) {
        this.listener = listener;
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        String me = me();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMFriendInfo> result = new ArrayList<>();
        synchronized (IMServer.class) {
            for (String id : IMServer.friendsOf(me).keySet()) {
                result.add(IMServer.friendCopy(me, id));
            }
        }
        IMServer.ok(callback, result);
    }

    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        String me = me();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMFriendInfoResult> result = new ArrayList<>();
        synchronized (IMServer.class) {
            for (String id : userIDList) {
                result.add(new V2TIMFriendInfoResult(0, IMServer.relation(me, id), IMServer.friendCopy(me, id)));
            }
        }
        IMServer.ok(callback, result);
    }

    /** Sets the remark of a friend. */
    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        String me = me();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (IMServer.class) {
            V2TIMFriendInfo stored = IMServer.friendsOf(me).get(info.userID);
            if (stored == null) {
                IMServer.fail(callback, IMServer.ERR_NOT_FRIEND, "not a friend");
                return;
            }
            stored.friendRemark = info.friendRemark;
        }
        IMServer.ok(callback);
    }

    /** Sends a friend request; the other user accepts it from their request list. */
    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        String me = me();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String target = application.userID;
        if (target == null || target.isEmpty() || target.equals(me)) {
            IMServer.fail(callback, IMServer.ERR_INVALID_PARAMETERS, "invalid userID");
            return;
        }
        int code = 0;
        synchronized (IMServer.class) {
            if (IMServer.blackListOf(me).contains(target)) {
                code = IMServer.ERR_FRIEND_IN_SELF_BLACKLIST;
            } else if (IMServer.blackListOf(target).contains(me)) {
                code = IMServer.ERR_SELF_IN_FRIEND_BLACKLIST;
            } else if (!IMServer.friendsOf(me).containsKey(target)) {
                long now = System.currentTimeMillis() / 1000;
                V2TIMUserFullInfo p = IMServer.profile(me);
                V2TIMFriendApplication in = new V2TIMFriendApplication();
                in.userID = me;
                in.nickname = p.nickName;
                in.faceUrl = p.faceUrl;
                in.addTime = now;
                in.addWording = application.addWording;
                in.type = V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN;
                replace(IMServer.applicationsOf(target), in);
                V2TIMFriendApplication out = new V2TIMFriendApplication();
                out.userID = target;
                out.nickname = IMServer.profile(target).nickName;
                out.faceUrl = IMServer.profile(target).faceUrl;
                out.addTime = now;
                out.addWording = application.addWording;
                out.type = V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT;
                replace(IMServer.applicationsOf(me), out);
            }
        }
        IMServer.ok(callback, new V2TIMFriendOperationResult(target, code, ""));
    }

    private static void replace(List<V2TIMFriendApplication> list, V2TIMFriendApplication application) {
        for (Iterator<V2TIMFriendApplication> it = list.iterator(); it.hasNext(); ) {
            if (it.next().userID.equals(application.userID)) {
                it.remove();
            }
        }
        list.add(application);
    }

    public void getFriendApplicationList(V2TIMValueCallback<V2TIMFriendApplicationResult> callback) {
        String me = me();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMFriendApplication> list;
        int unread = 0;
        synchronized (IMServer.class) {
            list = new ArrayList<>(IMServer.applicationsOf(me));
        }
        for (V2TIMFriendApplication a : list) {
            if (a.type == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN) {
                unread++;
            }
        }
        IMServer.ok(callback, new V2TIMFriendApplicationResult(unread, list));
    }

    /** Accepts a request: the requester gets the user as a friend; with AGREE_AND_ADD, both ways. */
    public void acceptFriendApplication(V2TIMFriendApplication application, int responseType,
                                        V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        final String me = me();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String from = application.userID;
        final List<V2TIMFriendInfo> added = new ArrayList<>();
        synchronized (IMServer.class) {
            IMServer.makeFriend(from, me);
            if (responseType == V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD) {
                IMServer.makeFriend(me, from);
                added.add(IMServer.friendCopy(me, from));
            }
            for (Iterator<V2TIMFriendApplication> it = IMServer.applicationsOf(me).iterator(); it.hasNext(); ) {
                if (it.next().userID.equals(from)) {
                    it.remove();
                }
            }
            for (Iterator<V2TIMFriendApplication> it = IMServer.applicationsOf(from).iterator(); it.hasNext(); ) {
                if (it.next().userID.equals(me)) {
                    it.remove();
                }
            }
        }
        IMServer.ok(callback, new V2TIMFriendOperationResult(from, 0, ""));
        final V2TIMFriendshipListener l = listener;
        if (l != null && !added.isEmpty()) {
            IMServer.post(new Runnable() {
                @Override
                public void run() {
                    l.onFriendListAdded(added);
                }
            });
        }
    }

    /** SINGLE removes them from the user's list; BOTH also removes the user from theirs. */
    public void deleteFromFriendList(List<String> userIDList, int deleteType,
                                     V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        String me = me();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMFriendOperationResult> result = new ArrayList<>();
        synchronized (IMServer.class) {
            for (String id : userIDList) {
                boolean was = IMServer.friendsOf(me).remove(id) != null;
                if (deleteType == V2TIM_FRIEND_TYPE_BOTH) {
                    was |= IMServer.friendsOf(id).remove(me) != null;
                }
                result.add(new V2TIMFriendOperationResult(id, was ? 0 : IMServer.ERR_NOT_FRIEND, ""));
            }
        }
        IMServer.ok(callback, result);
    }

    public void checkFriend(List<String> userIDList, int checkType, V2TIMValueCallback<List<V2TIMFriendCheckResult>> callback) {
        String me = me();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMFriendCheckResult> result = new ArrayList<>();
        synchronized (IMServer.class) {
            for (String id : userIDList) {
                int relation = IMServer.relation(me, id);
                if (checkType == V2TIM_FRIEND_TYPE_SINGLE) {
                    relation = IMServer.friendsOf(me).containsKey(id)
                            ? V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST
                            : V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_NONE;
                }
                result.add(new V2TIMFriendCheckResult(id, 0, relation));
            }
        }
        IMServer.ok(callback, result);
    }

    /** Blocking someone also ends the friendship both ways. */
    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        String me = me();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMFriendOperationResult> result = new ArrayList<>();
        synchronized (IMServer.class) {
            for (String id : userIDList) {
                IMServer.blackListOf(me).add(id);
                IMServer.friendsOf(me).remove(id);
                IMServer.friendsOf(id).remove(me);
                result.add(new V2TIMFriendOperationResult(id, 0, ""));
            }
        }
        IMServer.ok(callback, result);
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        String me = me();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMFriendOperationResult> result = new ArrayList<>();
        synchronized (IMServer.class) {
            for (String id : userIDList) {
                IMServer.blackListOf(me).remove(id);
                result.add(new V2TIMFriendOperationResult(id, 0, ""));
            }
        }
        IMServer.ok(callback, result);
    }

    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        String me = me();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMFriendInfo> result = new ArrayList<>();
        synchronized (IMServer.class) {
            for (String id : IMServer.blackListOf(me)) {
                result.add(IMServer.friendCopy(me, id));
            }
        }
        IMServer.ok(callback, Collections.unmodifiableList(result));
    }
}
