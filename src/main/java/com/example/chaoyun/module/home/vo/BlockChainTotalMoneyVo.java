/*
 * Carries two double amounts from a BaseVo response: an account balance and a coin count.
 */
package com.example.chaoyun.module.home.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * @description 区块链账号金额统计
 */
public class BlockChainTotalMoneyVo extends BaseVo {
    public double money;//红包余额
    public double pay_yunbi;//云币数量
}
