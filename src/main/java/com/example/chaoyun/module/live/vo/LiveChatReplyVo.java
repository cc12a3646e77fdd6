/*
 * Model of a chat reply: sender id and name, contents, the replied-to user and a businessID.
 */
package com.example.chaoyun.module.live.vo;

public class LiveChatReplyVo {

    /**
     * user_id :
     * contents :
     * reply_user_id : 3
     * reply_nick_name :
     * businessID
     */

    public String user_id;
    public String contents;
    public String reply_user_id;
    public String reply_nick_name;
    /**
     * businessID starts as an empty string rather than null, so it can be compared or concatenated
     * without a null check when unset.
     */
    public String businessID = "";
    public String nick_name;
}
