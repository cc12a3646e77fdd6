package com.tencent.qcloud.tim.uikit.modules.vo;

import java.io.Serializable;

/**
 * web页面传的参数
 */
public class WebParameterVo implements Serializable {
    /**
     * Strings default to empty, so a partly filled object never hands null to the web page.
     */
    public String loadUrl = ""; // 加载的网页
    public String title = "";   // 标题
    public String imgUrl = "";  // 分享图片
    public int is_system_platform = 0; // 是这平台: 0 不是 1 是
    public String platform_num = ""; // 号
    public String id = ""; // 审批ID

    public String author_name;


    public int selPosition;  // vip 权益设置， 缓冲view 上次设置

    public int saas_id;
    public int live_id;
    public int is_cps;
    public int live_type;
    public String platform_name;
    public String platform_picture;
    /**
     * Defaults to 0, so location stays off unless set to 1.
     */
    public int is_open_gps = 0;//是否开启获取系统Gps：0 未开启 1 开启
}
