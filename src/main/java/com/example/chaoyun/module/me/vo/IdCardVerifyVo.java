/*
 * Wraps a single request_id string on top of BaseVo.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class IdCardVerifyVo extends BaseVo{


    public String request_id;
}
