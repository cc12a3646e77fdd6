/*
 * Describes one agent-sales income record: monthly buyer, order and amount totals plus bill ids,
 * income and upload status, all held as strings.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;

/**
 * 收入详情
 */
public class DaiHuoVo  extends BaseVo implements Serializable {

    public String createtime = "";//下载
    public String month_time = "";     //下载时间
    /**
     * Totals start at "0", unlike search_time, so a record built without them still shows zero
     * rather than null.
     */
    public String user_total = "0";       //成交代货用户数
    public String order_total = "0";    //成交代货笔数
    public String price_total = "0";    //总成交代货额

    public String bill_id = "0";        //账单ID，0未出单 ，其余已经出单
    public String bill_detail_id = "";   //账单明细ID
    public String income = "0.00";           //代货收益（出账金额）
    public String status = "";           //账单详情状态，0：未上传，1：已上传但未开启，2：已上传且正常开启
    public String search_time; //搜索时间




}
