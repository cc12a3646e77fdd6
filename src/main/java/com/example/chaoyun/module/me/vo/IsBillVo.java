/*
 * Holds an int is_red flag and a total kept as a string.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class IsBillVo extends BaseVo {


    /**
     * is_red : 0
     * total : 0
     */

    public int is_red;
    public String total;
}
