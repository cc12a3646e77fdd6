/*
 * Has the same shape as ReplyLiveVo without reply_reward: an int show_tip and three strings.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class ShareLiveRoomVo extends BaseVo {

    public int show_tip;
    public String small;
    public String icon;
    public String brief;
}
