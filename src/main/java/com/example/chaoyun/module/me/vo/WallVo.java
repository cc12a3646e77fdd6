/*
 * Holds a withdraw amount, fee, fee unit and two factor values, all as strings.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class WallVo extends BaseVo {

    public String withdraw_money;
    public String fee;
    public String fee_unit;
    public String fee_factor;
    public String cee_count_factor;

}
