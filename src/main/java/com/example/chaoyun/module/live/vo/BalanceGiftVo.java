/*
 * Response model carrying a single balance_gift value as a string.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class BalanceGiftVo extends BaseVo {

    /**
     * balance_gift : 0
     */

    public String balance_gift;
}
