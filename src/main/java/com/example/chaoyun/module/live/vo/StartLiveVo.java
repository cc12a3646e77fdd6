/*
 * Bundles room, push, share, platform and extend fields. The platform_* and extend_* fields repeat
 * those of PromoteBaseVo instead of inheriting them, so the two classes are edited separately, and
 * here extend_icon is an int where PromoteBaseVo uses a String.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class StartLiveVo extends BaseVo {

    public String room_id;
    public String room_name;
    public String push_url;
    public String room_num;
    public String agree_count;
    public String gift_count;
    public int open_gift;
    public String share_url;
    public String share_image;
    public String share_title;
    public String share_desc;
    public String welcom_info;
    public String platform_num;
    public String platform_picture;
    public String platform_name;
    public String extend_url;
    public String extend_title;
    public int extend_icon;
}
