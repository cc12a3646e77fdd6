/*
 * Model of a custom group message about joining the mic, with two user ids, the t_ user's name and
 * avatar, and a method string such as "mic.user.apply".
 */
package com.example.chaoyun.module.live.vo;

public class GroupLianMaiCustomMsg {

    /**
     * f_user_id : 2
     * t_user_id : 2
     * t_nick_name :
     * t_header_image : 2022051800435538800.png
     * method : mic.user.apply
     */

    public String f_user_id;
    public String t_user_id;
    public String t_nick_name;
    public String t_header_image;
    public String method;
}
