/*
 * Integer event codes numbered 0 through 29, each value used exactly once with no gaps. They cover
 * connection state, profile and friend changes, blacklist edits, conversation and chat-record
 * updates, unread counts, pinning, group refresh, calls and mass messages. Interface fields are
 * implicit compile-time constants, so a switch can use them as case labels. A new code needs a
 * value not already taken, because two equal values would collide as duplicate case labels.
 */
package com.tencent.qcloud.tim.uikit.base;

public interface ImEventImi {

    //------------------------------系统通知------------------------
    /**
     * 连接中
     */
    int CONNECTING = 0;

    /**
     * 连接成功
     */
    int CONNECT_SUCCESS = 1;
    /**
     * 连接失败
     */
    int CONNECT_FAILED = 2;
    /**
     * 踢下线
     */
    int KICKED_OFFLINE = 3;
    /**
     * 用户签名过期
     */
    int USER_SIG_EXPIRED = 4;

    /**
     * 本人信息已更新{@value}
     */
    int SELF_INFO_UPDATED = 5;
    /**
     * 新好友申请数量{@value}
     */
    int NEW_FRIEND_NUMBER = 6;
    /**
     * 删除好友{@value}
     */
    int DELETE_FRIEND = 7;


    /**
     * 查询管理群聊 /强制删除群聊会话和聊天记录
     * 会话发送改变 {@value}
     */
    int CONVERSATION_CHANGED = 8;
    /**
     * 添加黑名单{@value}
     */
    int ADD_BLACK_LIST = 9;
    /**
     * 移除黑名单{@value}
     */
    int DELETE_BLACK_LIST = 10;
    //--------------IM消息通知---------------------
    /**
     * 未读消息数量{@value}
     */
    int UNREAD_NUMBER = 11;
    /**
     * 置顶{@value}
     */
    int PLACED_TOP = 12;
    /**
     * 通讯录刷新 删除备注 修改备注{@value}
     */
    int SAVE_BOOK = 13;
    /**
     * 通过新的朋友验证
     */
    int NEW_FRIEND_VERIFICATION_SUCCESS = 14;
    /**
     * 查询当前消息是否屏蔽{@value}
     */
    int IS_MESSAGE_NO_DISTURB = 15;
    /**
     * 群聊刷新{@value}
     */
    int CREATE_GROUP_SUCCESS = 16;

    /**
     * Codes 17 and 18 continue the same numbering without doc comments.
     */
    int REFRESH_THIS_CHAT_VIEW = 17;

    int REFRESH_GROUP_ANNOUNCEMENT = 18;

    /**
     * 删除单个聊天记录{@value}
     */
    int DELETE_CHAT_RECORD = 19;



    /**
     * 删除单个聊天记录{@value}
     */
    int DELETE_CHAT_RECORD_V2 = 20;
    /**
     * 删除单个聊天记录{@value}
     */
    int DELETE_CHAT_RECORD_V3 = 21;



    /**
     * 群发消息推送{@value}
     */
    int MASS_TYPE = 22;
    /**
     * 删除单个聊天记录{@value}
     */
    int DELETE_CHAT_RECORD_V4 = 23;
    /**
     * 清空所有聊天记录{@value}
     */
    int CLEAR_ALL_CHAT_RECORD = 24;
    /**
     * 删除群{@value}
     */
    int DELETE_CHAT_GROUP = 25;
    /**
     * 点击群聊所有好友{@value}
     */
    int GET_ALL_FRIEND = 26;
    /**
     * 发送视频信号的人{@value}
     */
    int CALL = 27;
    /**
     * 对方接受申请{@value}
     */
    int AGREE_APPLY = 28;
    /**
     * 撒币{@value}
     */
    int SI_XING = 29;

}
