/*
 * Per-conversation settings record holding a group or user id, a platform number, a type, a
 * message-blocking mode and flags for pinning, contact-book saving and blacklisting. Fields are
 * public with plain getters and setters. The nine-argument constructor sets every field except
 * placedTopTime. It is Serializable through EntityIml.
 */
package com.example.chaoyun.module.greendaos.entity;

public class ImVo implements EntityIml {
    /**
     * Boxed Long, null until assigned.
     */
    public Long id;

    public String groupId;//群聊id
    public String userId;//单聊id
    public String platform_num;
    public int type;//分类
    public int messageNoDisturb;//1 接收信息,2 屏蔽信息,3 屏蔽通知(接收信息,但不提醒)
    public boolean placedTop;//消息置顶
    /**
     * Not taken by the full constructor, so it stays 0 after construction until setPlacedTopTime
     * runs. A bean built with placedTop true therefore starts with a pin time of 0.
     */
    public long placedTopTime;//置顶时间戳
    public boolean saveBook;//通讯录
    public boolean blackList;//黑名单

    public boolean getBlackList() {
        return this.blackList;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Returns the raw 1/2/3 mode, and a fresh bean holds 0, which is none of the three.
     */
    public int getMessageNoDisturb() {
        return this.messageNoDisturb;
    }

    public boolean getPlacedTop() {
        return this.placedTop;
    }

    public long getPlacedTopTime() {
        return this.placedTopTime;
    }

    public String getPlatform_num() {
        return this.platform_num;
    }

    public boolean getSaveBook() {
        return this.saveBook;
    }

    public int getType() {
        return this.type;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setBlackList(boolean blackList) {
        this.blackList = blackList;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMessageNoDisturb(int messageNoDisturb) {
        this.messageNoDisturb = messageNoDisturb;
    }

    public void setPlacedTop(boolean placedTop) {
        this.placedTop = placedTop;
    }

    public void setPlacedTopTime(long placedTopTime) {
        this.placedTopTime = placedTopTime;
    }

    public void setPlatform_num(String platform_num) {
        this.platform_num = platform_num;
    }

    public void setSaveBook(boolean saveBook) {
        this.saveBook = saveBook;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Leaves all ids null, type and messageNoDisturb at 0 and every flag false.
     */
    public ImVo() {
    }

    /**
     * groupId, userId and platform_num are adjacent Strings, and the three booleans are adjacent
     * too, so swapped arguments compile unnoticed.
     */
    public ImVo(Long id, String groupId, String userId, String platform_num, int type, int messageNoDisturb,
            boolean placedTop, boolean saveBook, boolean blackList) {
        this.id = id;
        this.groupId = groupId;
        this.userId = userId;
        this.platform_num = platform_num;
        this.type = type;
        this.messageNoDisturb = messageNoDisturb;
        this.placedTop = placedTop;
        this.saveBook = saveBook;
        this.blackList = blackList;
    }
}
