/*
 * Holds a single int field, show_auth.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class AuthStatusVo extends BaseVo {
    public int show_auth;

}
