package com.example.chaoyun.module.home.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * recharge_rate is a string while the amounts are doubles, so parse it before use.
 */
public class TzRedPayInfoVo extends BaseVo {

    //recharge_amount - -累计充值金额
    public  double recharge_amount;

    //recharge_rate - -充值利率
    public String recharge_rate;

    //total - -累计收益
    public double total;


}
