/*
 * Wraps a single token string on top of BaseVo.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

//获取token
public class OCRTokenVo extends BaseVo{


    public String token;
}
