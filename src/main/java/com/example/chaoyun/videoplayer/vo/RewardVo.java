/*
 * Carries reward settings and today's progress for each action: agree, reply, share and release
 * for videos, and agree, reply and share for live rooms. Each action has an open switch, a
 * quantity string, a daily cap and a finished count. Watching rewards for videos and for live
 * rooms are kept instead as lists of time-based tiers.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class RewardVo extends BaseVo {

    public List<SeeRewardListBean> see_reward_list;
    public int  see_reward_open ;//观看奖励开关,1 开,0 关

    /**
     * Each group of four follows the same pattern. These four values match DailyTaskVo's fields
     * apart from type, so one group fits one DailyTaskVo.
     */
    public int agree_reward_open;
    public String agree_reward_qty;
    public int agree_day_reward_num;
    public int agree_finished_num;

    public int reply_reward_open;
    public String reply_reward_qty;
    public int reply_day_reward_num;
    public int reply_finished_num;

    public int share_reward_open;
    public String share_reward_qty;
    public int share_day_reward_num;
    public int share_finished_num;

    public int release_reward_open;
    public String release_reward_qty;
    public int release_day_reward_num;
    public int release_finished_num;

    public int live_see_reward_open ;
    public List<LiveSeeRewardListDTO> live_see_reward_list;

    public int live_agree_reward_open;
    public String live_agree_reward_qty;
    public int live_agree_day_reward_num;
    public int live_agree_finished_num;

    public int live_reply_reward_open;
    public String live_reply_reward_qty;
    public int live_reply_day_reward_num;
    public int live_reply_finished_num;

    public int live_share_reward_open;
    public String live_share_reward_qty;
    public int live_share_day_reward_num;
    public int live_share_finished_num;


    /**
     * Same fields as SeeRewardListBean except show_total_time. Because the two are separate types,
     * code that handles both tier lists cannot share one element type.
     */
    public static class LiveSeeRewardListDTO {
        public int is_finished;
        public String reward_qty;
        public int  time ;
        public  long total_time;
        public String show_txt ;
    }
    

    public static class SeeRewardListBean {

        public int time;
        public  long total_time;
        public String reward_qty;
        public int is_finished;
        public String show_txt ;

        public long  show_total_time ;//有可能观看次数不足  用于显示所需观看次数
    }
}
