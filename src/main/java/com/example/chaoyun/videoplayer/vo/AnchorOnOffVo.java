/*
 * Carries the live-room switch isopen as a string flag.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class AnchorOnOffVo extends BaseVo {
    public String isopen; //是否开启直播间  0不开启 1开启
}
