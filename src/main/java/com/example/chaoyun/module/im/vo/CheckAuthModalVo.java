/*
 * Response model whose only own field is the integer flag is_show.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class CheckAuthModalVo extends BaseVo {

    public int is_show;
}
