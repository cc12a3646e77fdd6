/*
 * Holds a step-count submission; source defaults to "android" and the other fields start null.
 */
package com.example.chaoyun.module.me.vo;

/**
 * 提交步数
 */
public class StepVo {
    public String source = "android";
    public String equipment_id;//设备编号
    public String date_time;//时间
    public String user_id;
    public String steps;//步数
}
