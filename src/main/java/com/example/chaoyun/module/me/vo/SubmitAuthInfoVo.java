/*
 * Holds order number, user id, app id, signature, nonce and face id strings.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * 提交认证信息
 */
public class SubmitAuthInfoVo extends BaseVo {


    public String order_no;
    public String user_id;
    public String app_id;
    public String sign;
    public String nonce_str;
    public String face_id;
}
