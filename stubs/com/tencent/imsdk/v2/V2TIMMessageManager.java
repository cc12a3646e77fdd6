// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk; its core is native, libImSDK.so can't load here):
// the message manager. Files (images, sound, video) keep their local paths; images and videos are also served over HTTP (IMServer.upload).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class V2TIMMessageManager {
    final java.util.List<V2TIMAdvancedMsgListener> advancedMsgListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !advancedMsgListeners.contains(listener)) {
            advancedMsgListeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        advancedMsgListeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = IMServer.newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        m.text = text;
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage m = IMServer.newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        m.customElem = new V2TIMCustomElem();
        m.customElem.data = data;
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage m = createCustomMessage(data);
        m.customElem.description = description;
        m.customElem.extension = extension;
        return m;
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage m = IMServer.newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        m.imageElem = new V2TIMImageElem(imagePath);
        return m;
    }

    /** A new message with the given picture message's images (a received one has no local path). */
    public V2TIMMessage createForwardMessage(V2TIMMessage message) {
        V2TIMMessage m = IMServer.newMessage(message.elemType);
        m.imageElem = message.imageElem;
        return m;
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        V2TIMMessage m = IMServer.newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND);
        m.soundPath = soundPath;
        m.soundDuration = duration;
        return m;
    }

    public V2TIMMessage createVideoMessage(String videoFilePath, String type, int duration, String snapshotPath) {
        V2TIMMessage m = IMServer.newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO);
        V2TIMVideoElem v = new V2TIMVideoElem();
        v.videoPath = videoFilePath;
        v.videoUrl = IMServer.upload(videoFilePath);
        v.videoUUID = UUID.randomUUID().toString();
        v.duration = duration;
        v.snapshotPath = snapshotPath;
        v.snapshotUrl = IMServer.upload(snapshotPath);
        v.snapshotUUID = UUID.randomUUID().toString();
        if (snapshotPath != null) {
            android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeFile(snapshotPath, o);
            v.snapshotWidth = Math.max(o.outWidth, 0);
            v.snapshotHeight = Math.max(o.outHeight, 0);
        }
        m.videoElem = v;
        return m;
    }

    /** Sends to one user (receiver) or to a group (groupID). */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        return V2TIMManager.getInstance().send(message, receiver, groupID, onlineUserOnly, offlinePushInfo, callback);
    }

    /** The messages with one user, newest first, older than lastMsg (if given). */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(IMServer.c2cID(userID), count, lastMsg, callback);
    }

    /** The messages of one group, newest first, older than lastMsg (if given). */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(IMServer.groupConversationID(groupID), count, lastMsg, callback);
    }

    private void history(String conversationID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (IMServer.class) {
            IMServer.Conversation conv = IMServer.conversationsOf(me).get(conversationID);
            if (conv != null) {
                int end = conv.messages.size();
                if (lastMsg != null) {
                    for (int i = 0; i < conv.messages.size(); i++) {
                        if (conv.messages.get(i).msgID.equals(lastMsg.msgID)) {
                            end = i;
                            break;
                        }
                    }
                }
                for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                    result.add(conv.messages.get(i));
                }
            }
        }
        IMServer.ok(callback, result);
    }

    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) {
            IMServer.fail(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Set<String> ids = new HashSet<>();
        for (V2TIMMessage m : messages) {
            ids.add(m.msgID);
        }
        synchronized (IMServer.class) {
            for (IMServer.Conversation conv : IMServer.conversationsOf(me).values()) {
                for (int i = conv.messages.size() - 1; i >= 0; i--) {
                    if (ids.contains(conv.messages.get(i).msgID)) {
                        conv.messages.remove(i);
                    }
                }
                conv.head.lastMessage = conv.messages.isEmpty() ? null : conv.messages.get(conv.messages.size() - 1);
            }
        }
        IMServer.ok(callback);
    }

    /** How the logged-in user takes the group's messages (receive / receive without notice). */
    public void setGroupReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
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
            if (!group.members.containsKey(me)) {
                IMServer.fail(callback, IMServer.ERR_GROUP_PERMISSION_DENIED, "not a member of the group");
                return;
            }
            group.recvOpt.put(me, opt);
        }
        IMServer.ok(callback);
    }
}
