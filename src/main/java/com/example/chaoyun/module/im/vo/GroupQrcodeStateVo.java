/*
 * Response model whose only own field is an integer state.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class GroupQrcodeStateVo extends BaseVo {

    public int state;
}
