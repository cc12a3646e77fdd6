/*
 * Serializable record of a consulting article: link, image, id, title, platform number and author.
 */
package com.tencent.qcloud.tim.uikit.modules.vo;

import java.io.Serializable;

/**
 * 咨询
 */
public class ConsultingVo implements Serializable {
    public String url;
    public String img;
    public String news_id;
    public String messageType;
    public String title;
    public String platform_num;
    public String author_name;
}
