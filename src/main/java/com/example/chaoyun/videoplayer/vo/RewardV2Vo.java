/*
 * Holds a single long time value and does not extend BaseVo.
 */
package com.example.chaoyun.videoplayer.vo;

public class RewardV2Vo {

    public long time;
}
