/*
 * Holds balance and op_balance, both starting at 0, plus a nested setting with fee rules, min_num
 * and max_num, daily minimum and maximum amounts, and withdraw strings.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class WithdrawalSettingVo extends BaseVo {

    public double balance = 0;
    public double op_balance = 0;
    public SettingBean setting;

    public static class SettingBean {
        public int fee_fun;
        public double fee_count_factor;
        public int  fee_count_rule;
        public double min_num;
        public double max_num;
        public double day_min_num;
        public double day_max_num;
        public String withdraw_fun;
        public String withdraw_rule;
    }
}
