/*
 * Wraps one int is_attention_user flag on top of BaseVo.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class FocusUserVo extends BaseVo {
    public int is_attention_user;
}
