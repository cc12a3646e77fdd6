/*
 * Holds a model string and a nested config with gift_count and ratio as doubles.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class WithdrawalConfigVo extends BaseVo {

    public String model;
    public ConfigDTO config;

    public static class ConfigDTO{
        public double gift_count;
        public double ratio;
    }
}
