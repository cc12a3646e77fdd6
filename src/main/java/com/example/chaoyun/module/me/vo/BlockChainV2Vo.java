/*
 * Holds three int flags and three string settings, one of them a fee rate.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class BlockChainV2Vo extends BaseVo{

    public int wallet_fun;
    public int whitepaper_fun;
    public int issue_data_fun;
    public String fee_fun;
    /**
     * The rate is kept as a string, not a number.
     */
    public String fee_rate;
    public String red_paper_fun;
}
