/*
 * Carries a single lock_location string on top of BaseVo.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class ThisLocalityVo extends BaseVo {

    public String lock_location;

}
