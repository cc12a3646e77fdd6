/*
 * Holds one daily-task row as five plain values, set once by the constructor. Unlike most of these
 * classes, it does not extend BaseVo.
 */
package com.example.chaoyun.videoplayer.vo;

/**
 * @Description: 每日任务
 */
public class DailyTaskVo {
    public int type ;
    public int reward_open;
    public String reward_qty;
    public int day_reward_num;
    public int finished_num;

    /**
     * No check ties finished_num to day_reward_num, so callers must compare the two themselves.
     */
    public DailyTaskVo(int type,int reward_open,String reward_qty,int day_reward_num,int finished_num){
        this.type = type ;
        this.reward_open =reward_open ;
        this.reward_qty = reward_qty;
        this.day_reward_num = day_reward_num ;
        this.finished_num = finished_num;
    }
}
