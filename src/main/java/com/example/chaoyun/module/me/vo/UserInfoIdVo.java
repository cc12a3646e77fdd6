/*
 * Holds two int fields, status and auth_status, and is Serializable.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;

public class UserInfoIdVo extends BaseVo implements Serializable {
    public int status;
    public int auth_status;
}
