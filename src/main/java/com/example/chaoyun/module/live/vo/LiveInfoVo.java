/*
 * Response model for live-session summary figures: index flag, room id, gift count, duration,
 * views and peak online users.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class LiveInfoVo extends BaseVo {

    /**
     * live_video_to_user_index :
     * rid :
     * gift_count :
     * live_time :
     * view_count :
     * max_online_user :
     */

    public int live_video_to_user_index;
    /**
     * 是否显示直播结束页面
     */
    public int show_live_video;
    /**
     * These figures are kept as strings; the two index and show flags are ints.
     */
    public String rid;
    public String gift_count;
    public String live_time;
    public String view_count;
    public String max_online_user;
}
