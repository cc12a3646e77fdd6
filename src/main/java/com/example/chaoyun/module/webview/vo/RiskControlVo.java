/*
 * Ad start limit for one ad_id; unlike most of these classes, it does not extend BaseVo.
 */
package com.example.chaoyun.module.webview.vo;

public class RiskControlVo {

    public String ad_id;

    //毫秒
    public long ad_start_limit_time;
    public boolean ad_start_limit_time_tomorrow; //限制开始时间是否为明天:true明天, false其他
}
