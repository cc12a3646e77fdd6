/*
 * Holds a balance, a last-month label and statement rows as ListBean entries, each with title,
 * amount, two time columns, pay flag, timestamp, monthly income and payout, record type and month.
 * Fields and types match HostingVo except that balance here is a String rather than a double, so
 * values moved between the two need converting.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.ArrayList;
import java.util.List;

public class OriginVo extends BaseVo {

    /**
     * balance : 0.01
     * list : [{"title":"本月情况","amount":0.01,"createtime":"","createtimeV2":"","record_type":0,"ifpay":0,"month":"2022年10月","income":23,"payout":45}]
     * last_month : 无上月数据
     */

    public String balance;
    public String last_month;
    /**
     * Starts null, while listBeanList starts as an empty list.
     */
    public List<ListBean> list;
    //响应集合
    public List<ListBean> listBeanList = new ArrayList<>();

    public static class ListBean {
        /**
         * title : 本月情况
         * amount : 0.01
         * createtime :
         * createtimeV2 ;第二列数据
         * record_type : 0
         * ifpay : 0
         * month : 2022年10月
         * income : 23
         * payout : 45
         */
        public String title;
        public double amount;
        public String createtime;
        public String createtimeV2;
        public int ifpay;
        public long time;
        public double income;
        public double payout;
        public int record_type;
        public String month;
        public boolean expanded = true;  //默认展开状态
    }
}
