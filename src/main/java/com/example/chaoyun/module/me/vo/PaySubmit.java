/*
 * Wraps one batchcode string on top of BaseVo.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class PaySubmit extends BaseVo{

    public String batchcode;
}
