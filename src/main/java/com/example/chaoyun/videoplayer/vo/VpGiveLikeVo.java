/*
 * Carries a like result: is_agree and agree_count, plus the same tip fields as ShareVideoVo.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class VpGiveLikeVo extends BaseVo{

    public String agree_count;
    public String small;
    public String brief;
    public int show_tip;
    public int is_agree;
    public String icon;
}
