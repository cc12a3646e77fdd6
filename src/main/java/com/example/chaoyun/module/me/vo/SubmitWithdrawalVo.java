/*
 * Wraps a single tip string on top of BaseVo.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class SubmitWithdrawalVo extends BaseVo {


    /**
     * tip : 暂无收益
     */

    public String tip;
}
