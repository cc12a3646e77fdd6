/*
 * Holds a withdrawal rate as a double on top of BaseVo.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/***
 * 获取提现手续费
 */
public class PoundageVo extends BaseVo{


    public double withdraw_rate;
}
