/*
 * Wraps a single pre_pay_data string on top of BaseVo.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class PaySubmitV2 extends BaseVo {
    public String pre_pay_data;
}
