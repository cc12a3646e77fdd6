/*
 * Keeps pre_pay_data as one plain string, not as a nested object.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class UserAuthOrderVo extends BaseVo {

    public String pre_pay_data;

}
