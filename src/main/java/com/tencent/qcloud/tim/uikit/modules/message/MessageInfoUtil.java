package com.tencent.qcloud.tim.uikit.modules.message;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Builds IM messages for sending and turns received IM messages into MessageInfo. */
public class MessageInfoUtil {
    public static final String GROUP_CREATE = "group_create";
    public static final String GROUP_MANAGER_SETTING = "group_manager_setting";

    /** The members of the open group chat, so that a sender's group nickname can be shown. */
    private static List<FriendVo> groupFriendVoList = new ArrayList<>();

    public static void setGroupFriendVoList(List<FriendVo> list) {
        groupFriendVoList = list != null ? list : new ArrayList<FriendVo>();
    }

    public static List<FriendVo> getGroupFriendVoList() {
        return groupFriendVoList;
    }

    public static MessageInfo buildTextMessage(String text) {
        V2TIMMessage timMessage = V2TIMManager.getMessageManager().createTextMessage(text);
        MessageInfo info = new MessageInfo();
        setMessageInfoCommonAttributes(info, timMessage);
        info.setExtra(text);
        info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
        return info;
    }

    public static MessageInfo buildCustomMessage(String data) {
        V2TIMMessage timMessage = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8));
        MessageInfo info = new MessageInfo();
        setMessageInfoCommonAttributes(info, timMessage);
        info.setExtra(data);
        info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
        return info;
    }

    public static MessageInfo buildImageMessage(String path) {
        V2TIMMessage timMessage = V2TIMManager.getMessageManager().createImageMessage(path);
        MessageInfo info = new MessageInfo();
        setMessageInfoCommonAttributes(info, timMessage);
        info.setDataPath(path);
        info.setExtra("[图片]");
        info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
        return info;
    }

    public static MessageInfo buildVideoMessage(String imgPath, String videoPath, int width, int height, long duration) {
        String type = videoPath.contains(".") ? videoPath.substring(videoPath.lastIndexOf('.') + 1) : "mp4";
        V2TIMMessage timMessage = V2TIMManager.getMessageManager().createVideoMessage(videoPath, type, (int) (duration / 1000), imgPath);
        MessageInfo info = new MessageInfo();
        setMessageInfoCommonAttributes(info, timMessage);
        info.setDataPath(imgPath);
        info.setExtra("[视频]");
        info.setMsgType(MessageInfo.MSG_TYPE_VIDEO);
        return info;
    }

    /** A custom group message (a tip such as "group created") with the given JSON body. */
    public static V2TIMMessage buildGroupCustomMessage(String data) {
        return V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8));
    }

    /** A new message with the same content as the given one, to send to another chat. */
    public static MessageInfo buildForwardMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage == null) {
            return null;
        }
        switch (v2TIMMessage.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                return buildTextMessage(v2TIMMessage.getTextElem().getText());
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                // The forward carries the service's media: a received picture, voice or video has no file here.
                return createMessageInfo(V2TIMManager.getMessageManager().createForwardMessage(v2TIMMessage));
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                V2TIMCustomElem elem = v2TIMMessage.getCustomElem();
                return buildCustomMessage(elem.getData() != null ? new String(elem.getData(), StandardCharsets.UTF_8) : "");
            default:
                MessageInfo info = createMessageInfo(v2TIMMessage);
                if (info == null) {
                    return null;
                }
                return buildTextMessage(String.valueOf(info.getExtra()));
        }
    }

    /** The MessageInfo of a received or loaded IM message; null if there is none. */
    public static MessageInfo createMessageInfo(V2TIMMessage timMessage) {
        if (timMessage == null) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        setMessageInfoCommonAttributes(info, timMessage);
        switch (timMessage.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
                info.setExtra(timMessage.getTextElem().getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
                byte[] data = timMessage.getCustomElem() != null ? timMessage.getCustomElem().getData() : null;
                info.setExtra(data != null ? new String(data, StandardCharsets.UTF_8) : "");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
                info.setDataPath(timMessage.getImageElem().getPath());
                info.setExtra("[图片]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                info.setMsgType(MessageInfo.MSG_TYPE_AUDIO);
                info.setExtra("[语音]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                info.setMsgType(MessageInfo.MSG_TYPE_VIDEO);
                info.setExtra("[视频]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS:
                info.setMsgType(MessageInfo.MSG_TYPE_TIPS);
                info.setExtra("[群提示]");
                break;
            default:
                return null;
        }
        return info;
    }

    public static List<MessageInfo> createMessageInfoList(List<V2TIMMessage> list) {
        List<MessageInfo> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (V2TIMMessage m : list) {
            MessageInfo info = createMessageInfo(m);
            if (info != null) {
                result.add(info);
            }
        }
        return result;
    }

    private static void setMessageInfoCommonAttributes(MessageInfo info, V2TIMMessage timMessage) {
        info.setTimMessage(timMessage);
        info.setId(timMessage.getMsgID());
        info.setGroup(!TextUtils.isEmpty(timMessage.getGroupID()));
        String sender = timMessage.getSender();
        if (TextUtils.isEmpty(sender)) {
            sender = V2TIMManager.getInstance().getLoginUser();
        }
        info.setFromUser(sender);
        info.setSelf(sender != null && sender.equals(V2TIMManager.getInstance().getLoginUser()));
        info.setMsgTime(timMessage.getTimestamp() > 0 ? timMessage.getTimestamp() : System.currentTimeMillis() / 1000);
        info.setStatus(timMessage.getStatus());
        if (info.isGroup()) {
            for (FriendVo vo : groupFriendVoList) {
                if (sender != null && sender.equals(vo.identifier) && !TextUtils.isEmpty(vo.nameCard)) {
                    info.setGroupNameCard(vo.nameCard);
                }
            }
        }
    }
}
