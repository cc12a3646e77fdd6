/*
 * Plain data holder; show_tip is an int that defaults to 0, and the four strings default to null.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class ReplyLiveVo extends BaseVo {

    public int show_tip;
    public String small;
    public String icon;
    public String reply_reward;
    public String brief;
}
