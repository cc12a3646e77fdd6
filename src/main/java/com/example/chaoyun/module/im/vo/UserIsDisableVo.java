/*
 * Response model carrying one integer, disable_state.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class UserIsDisableVo extends BaseVo {
    public int disable_state;
}
