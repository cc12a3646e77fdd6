/*
 * Wraps one content string for the invite rules.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class InviteRuleVo extends BaseVo {

    public String content;
}
