/*
 * Wraps a single int login mode on top of BaseVo.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class LoginTypeVo extends BaseVo {

    /**
     * mode : 3
     */

    public int mode;
}
