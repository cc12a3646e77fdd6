package com.tencent.qcloud.tim.uikit.modules.vo;

/**
 * 没有好友
 */
public class NoFriendVo {
    public String messageType = "";
    /**
     * NoFriendHolder uses this id for both the friend check and the add-friend screen.
     */
    public String id;

    public String msg; // "你还不是他(她)的好友，请",
    public String chatName; // "群主",
    public int type; // "2" 单聊  1   群聊  2

}
