/*
 * Plain holder of sid, type, sender and recipient ids and nicknames, title, brief, method, and
 * three int flags.
 */
package com.example.chaoyun.module.im.vo;

public class SingRedVo {
    public String sid;
    public String type;
    public String send_user_id;
    public String send_user_nick_name;
    public String to_user_id;
    public String to_user_nick_name;
    public String title;
    public int icon_is_opened;
    public String brief;
    public int is_white;
    public int is_confirm;
    public String method;
}
