/*
 * Holds an access token, its expires_in as an int, a refresh token, openid, scope and unionid.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class WxAccessTokenVo extends BaseVo {

    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;


}
