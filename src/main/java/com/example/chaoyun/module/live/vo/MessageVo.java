/*
 * Serializable chat message model built in one of two ways: from group id, user id, nickname and
 * text, or by wrapping a LiveChatReplyVo.
 */
package com.example.chaoyun.module.live.vo;

import java.io.Serializable;

public class MessageVo implements Serializable {

    public String groupID;
    public String userID;
    public String nickName;
    public String text;


    public MessageVo(String groupID, String userID, String nickName, String text) {
        this.groupID = groupID;
        this.userID = userID;
        this.nickName = nickName;
        this.text = text;
    }

    /**
     * Only liveChatReplyVo is set here; groupID, userID, nickName and text stay null. The first
     * constructor leaves liveChatReplyVo null.
     */
    public MessageVo(LiveChatReplyVo liveChatReplyVo) {
        this.liveChatReplyVo = liveChatReplyVo;
    }

    public LiveChatReplyVo liveChatReplyVo;

}
