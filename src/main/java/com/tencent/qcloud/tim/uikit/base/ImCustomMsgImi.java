/*
 * Class holding a single public static final string key, whose value is its name in lowercase.
 */
package com.tencent.qcloud.tim.uikit.base;

public class ImCustomMsgImi {

    /**
     * 客服 1V1聊天 客户端被移除好友
     */
    public static final String FRIEND_LIST_DELETE = "friend_list_delete";

}
