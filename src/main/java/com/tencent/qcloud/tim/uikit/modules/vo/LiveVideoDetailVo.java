/*
 * Serializable record for one live video entry: owner, stream and cover, viewer count as text,
 * share fields, messageType, lvid and an is_attention flag.
 */
package com.tencent.qcloud.tim.uikit.modules.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;

/**
 * 视频列表对象Vo
 */
public class LiveVideoDetailVo extends BaseVo implements Serializable {

    public String user_id;
    public String video_url;
    public String cover_img;
    public String user_count;
    public String nick_name;
    public String header_image;
    public String share_desc;
    public String share_title;
    public String share_image;
    public String share_url;
    public String messageType;
    public String lvid;
    public int is_attention;

}
