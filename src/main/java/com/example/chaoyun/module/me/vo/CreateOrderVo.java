/*
 * Holds a single order code string.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class CreateOrderVo extends BaseVo {

    public String batchcode;//订单编号
}
