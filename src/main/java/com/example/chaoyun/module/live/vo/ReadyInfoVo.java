/*
 * Groups six live-room fields that are read together; look_limit is the only int and stays 0 until
 * assigned, while the strings stay null.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class ReadyInfoVo extends BaseVo {

    public String push_mode;//推流方式
    public String room_name;//直播间名称
    public String cover_image;//封面图片
    public int look_limit;//观看资格
    public String live_id;//直播ID
    public String live_pro_state;//直播状态
}
