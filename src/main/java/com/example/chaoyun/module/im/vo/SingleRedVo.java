/*
 * Response model with two integer flags, is_white and show_confirm.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class SingleRedVo extends BaseVo {
    public int is_white;
    public int show_confirm;
}
