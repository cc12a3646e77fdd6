/*
 * Holds a single long timestamp field on top of BaseVo.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class GetServerVo extends BaseVo {

    /**
     * timestamp : 1664155131
     */

    public long timestamp;
}
