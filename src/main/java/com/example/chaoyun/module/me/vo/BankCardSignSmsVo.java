package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * Holds a single order number string.
 */
public class BankCardSignSmsVo extends BaseVo {
    public String order_no;

}
