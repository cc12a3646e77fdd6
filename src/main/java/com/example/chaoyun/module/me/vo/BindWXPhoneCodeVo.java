package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * Holds a single int field, show_auth.
 */
public class BindWXPhoneCodeVo  extends BaseVo{

    public int show_auth;

}
