/*
 * Holds one batchcode string for a recharge order.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class VirtualRechargeOrderVo extends BaseVo {

    public String batchcode;

}
