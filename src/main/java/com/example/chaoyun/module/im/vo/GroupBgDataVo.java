/*
 * Plain holder of a group background: group id, type, image URL and mipmap id.
 */
package com.example.chaoyun.module.im.vo;

public class GroupBgDataVo {

    public String group_id;
    public int type;
    public String group_bg_img_url;
    public int mipmap_id;
}
