/*
 * Plain data holder naming a conversation, its two user IDs and a time.
 */
package com.example.chaoyun.module.news.vo;

public class DeleteChatVo {
    public String conversationID;

    public String from_user_id;
    public String to_user_id;
    public long time;
}
