/*
 * Carries a single tip string, which is null until assigned.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class UserLiveYuYueVo extends BaseVo {
    public String tip;
}
