/*
 * Holds a hosted account's double balance, a last-month label and ListBean billing rows, each with
 * title, amount, two time columns, pay flag, timestamp, month, and monthly income and payout.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.ArrayList;
import java.util.List;

public class HostingVo extends BaseVo {
    public String last_month;   //无上月数据
    public double balance;      //账户余额
    /**
     * Has no initializer and stays null unless set.
     */
    public List<ListBean> list;
    //响应用
    public List<ListBean> listBeanList = new ArrayList<>();

    public static class ListBean {
        public String title;        //托管账单
        public double amount;      //100000.00
        public String createtime;   //创建时间
        public String createtimeV2;   //创建时间2字第二列
        public int record_type;    //17 id
        public int ifpay;           //是否已经支付  0未支付1已经支付
        public long time;
        public String month;       //数据时间
        public double payout;  // 支出
        public double income;  // 收入

        public boolean expanded = true;  //默认展开状态
    }
}
