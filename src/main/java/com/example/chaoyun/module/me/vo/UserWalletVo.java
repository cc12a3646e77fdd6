/*
 * Holds one wallet's flags, unit and two double balances.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;

public class UserWalletVo extends BaseVo implements Serializable {

    public int wallet_fun;//是否是默认钱包
    public String wallet_unit;//钱包单位
    public double sys_wallet;//钱包余额
    public double origin_wallet;//钱包
    /**
     * Starts at -1 rather than 0, so a value never set can be told apart from a set 0.
     */
    public int is_exist_orgin = -1;//是否存在转换钱包
    public int pay_password;//是否有钱包密码
    public int is_open_bc_wallet;  //是否开通了区块链钱包

}
