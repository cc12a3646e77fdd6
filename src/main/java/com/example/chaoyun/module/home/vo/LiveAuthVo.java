/*
 * Wraps one int state in a BaseVo response.
 */
package com.example.chaoyun.module.home.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * @description 主播认证返回状态
 */
public class LiveAuthVo extends BaseVo {
    public int state;
}
