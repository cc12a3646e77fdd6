/*
 * Holds a switch string and an amount held as a double.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class AuthPayInfoVo extends BaseVo {

    public String fun_switch;
    /**
     * Held as a double, so amounts may carry binary rounding.
     */
    public double pay_money;

}
