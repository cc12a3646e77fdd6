/*
 * Wraps a single int disable_state flag on top of BaseVo.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class DisableVo extends BaseVo{


    /**
     * disable_state : 0
     */

    public int disable_state;
}
