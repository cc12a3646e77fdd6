/*
 * Holds a balance and a nested group of int switches.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class ChangeMoneyVo extends BaseVo {

    public double balance;
    public SettingBean setting;

    public static class SettingBean {
        public int wallet_recharge_fun;
        public int wallet_withdraw_fun;
        public int wallet_switch;
        /**
         * All four switches are ints, not booleans.
         */
        public int wallet_qrcode_state;
    }
}
