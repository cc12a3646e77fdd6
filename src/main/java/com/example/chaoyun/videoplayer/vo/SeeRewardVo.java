/*
 * Carries a watch-reward result: a brief message, a unit, a double amonut and a source.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * Description: 看视频奖励
 */
public class SeeRewardVo extends BaseVo {
    public String brief;
    public String unit;
    public double amonut;
    public String source;
}
