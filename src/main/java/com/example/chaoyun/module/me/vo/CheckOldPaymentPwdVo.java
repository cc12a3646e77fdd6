/*
 * Holds one string, check_secret, and can be serialized.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;

public class CheckOldPaymentPwdVo extends BaseVo implements Serializable {

    public String check_secret;
}
