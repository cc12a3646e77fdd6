/*
 * Holds one user's openid, nickname, int sex, language and location strings, head image URL,
 * unionid and a privilege list whose element type is left open, so its items read only as Object;
 * it is Serializable.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class WxUserInfoVo extends BaseVo implements Serializable {

    public String openid;
    public String nickname;
    public int sex;
    public String language;
    public String city;
    public String province;
    public String country;
    public String headimgurl;
    public List<?> privilege;
    public String unionid;

}
