/*
 * Carries the same single batchcode field as PaySubmit, on top of BaseVo.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * 提交支付
 */
public class PaySubmitVo extends BaseVo {


    public String batchcode;
}
