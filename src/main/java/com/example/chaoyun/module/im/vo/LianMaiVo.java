/*
 * Plain holder of a method string and the sender's id, app number, nickname and header image.
 */
package com.example.chaoyun.module.im.vo;

public class LianMaiVo {

    public String method;
    public String send_user_id;
    public String send_app_number;
    public String send_nick_name;
    public String send_header_image;
}
