package com.example.chaoyun.module.webview.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;

public class VideoLink extends BaseVo implements Serializable {

    public String ad_link; //Web点击广告链接内联
    /**
     * ad_time is in seconds; multiply by 1000 for millisecond APIs, so 30 gives 30000.
     */
    public int ad_time; //sdk每次启动时间间隔多少显示一次平台主推广告（秒）
    public int ad_out_open; //    int    1打开外链0禁止打开
    public String ad_out_picture; //string    app推广图片（内嵌）添加http://
    public String ad_out_title; //    string    app推广标题（内嵌）
    public String ad_out_link; //    string    app推广链接（内嵌）添加http://


}
