/*
 * Holds a filing number and its link as two strings.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class FilingNumberVo extends BaseVo{


    /**
     * num : 空
     * link : 空
     */

    public String num;
    public String link;
}
