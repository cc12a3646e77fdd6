/*
 * Response model carrying one string field, verify_contents, on top of BaseVo.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class CheckVerifyVo extends BaseVo {

    public String verify_contents;
}
