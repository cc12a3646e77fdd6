package com.valrabex.wrapper.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * A reward to show in the reward dialog (after a like or share): its images, text and whether to
 * show the tip (show_tip 1).
 */
public class VpRewardVo extends BaseVo {

    public String small;
    public String icon;
    public String brief;
    public int show_tip;
}
