/*
 * Plain holder that does not extend BaseVo; extend_mode and extend_icon start at 1 instead of
 * Java's default 0.
 */
package com.example.chaoyun.module.live.vo;

public class PromoteVo {

    public String external_id;
    public String live_id;
    public String rid;
    public int extend_mode=1;
    public String extend_url;
    public String extend_title;
    public int extend_icon=1;
}
