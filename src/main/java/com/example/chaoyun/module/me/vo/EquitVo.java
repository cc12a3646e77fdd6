/*
 * Wraps one string, equity_desc, on top of BaseVo.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class EquitVo extends BaseVo {
    public String equity_desc;
}
