/*
 * Plain holder of one message: type, send time, user id and content.
 */
package com.example.chaoyun.module.im.vo;

public class MsgListVo {

    public int msg_type;
    public String send_time;
    public String user_id;
    public String content;
}
