/*
 * Response carrying a single string, pre_pay_data.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class AliPayVo extends BaseVo {
    public String pre_pay_data;

}
