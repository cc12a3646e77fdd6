/*
 * Serializable card shared into a chat: title, description, image, link, id and source platform.
 * describe starts empty rather than null.
 */
package com.tencent.qcloud.tim.uikit.modules.vo;

import java.io.Serializable;

/**
 * 分享文字消息到聊天列表
 */
public class ShareFriendVo implements Serializable {
    public String describe = "";
    public String imgUrl;
    public String title;
    public int is_cps;
    public String platform_img;
    public String platform_name;
    public String platform_number;
    public String messageType;
    public String url;
    public String id;
}
