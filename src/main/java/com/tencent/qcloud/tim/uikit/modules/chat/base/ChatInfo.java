package com.tencent.qcloud.tim.uikit.modules.chat.base;

import java.io.Serializable;
import java.util.List;

/**
 * The chat a screen shows: type 1 is one-to-one (id is the other user), type 2 a group (id is the
 * group).
 */
public class ChatInfo implements Serializable {
    private String chatName;
    private int type = 1;
    private String id;
    private String imgUrl;
    private List<Object> imgUrlList;
    private int unreadCount;
    private int groupFriendNumber;
    private String appNumber;

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<Object> getImgUrlList() {
        return imgUrlList;
    }

    public void setImgUrlList(List<Object> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getGroupFriendNumber() {
        return groupFriendNumber;
    }

    public void setGroupFriendNumber(int groupFriendNumber) {
        this.groupFriendNumber = groupFriendNumber;
    }

    public String getAppNumber() {
        return appNumber;
    }

    public void setAppNumber(String appNumber) {
        this.appNumber = appNumber;
    }
}
