/*
 * Same token fields as WxAccessTokenVo except that there is no unionid.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class WxRefreshTokenVo extends BaseVo {

    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;

}
