/*
 * Wraps one int is_open switch on top of BaseVo.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class GraphicalVo extends BaseVo{

    /**
     * is_open : 1
     */

    public int is_open;
}
