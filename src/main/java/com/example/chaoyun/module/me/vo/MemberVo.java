/*
 * Holds a member profile: user id, phone, name, avatar, gender, autograph and signature texts,
 * province and city with codes, app number, auth status, country code and favorite count.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class MemberVo extends BaseVo {


    public String user_id;
    public String phone;
    public String nick_name;
    public String header_image;
    public String gender;
    public String autograph;
    public String province;
    public String city;
    public String province_code;
    public String city_code;
    public String app_number;
    public int auth_status;
    public String country_code;
    public int collection_count;   //收藏数量
    public String user_sign;       //用户签名

    public String updated_app_num;//编号已更新  -1 时候更新
    public int live_agreement;//1 的时候同意直播协议
}
