/*
 * Holds a user's profile, location codes, counters and account flags as public fields, with ints
 * for flags and counts and Strings for text.
 */
package com.valrabex.wrapper.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;

public class UserInfoVo extends BaseVo implements Serializable {
    public String nick_name;
    /**
     * The only field with a default: user_id is an empty string, while all other Strings start
     * null.
     */
    public String user_id = "";
    public int gender;
    public String app_number;
    public String phone;
    public String header_image;
    public String autograph;
    public String province;
    public String city;
    public String province_code;
    public String city_code;
    public int collection_count;
    public int adver_status;
    public int show_zuopin_menu;//前端展示作品菜单
    public int live_agreement;
    public String country_code;
    public int auth_status;
    public String social_circle_name;
    public int social_circle_open;
    public String updated_app_num;

    public int im_qunfa_open;
    public int im_view_phone_open;

    /**
     * An int here but a String in EnhanceConfigVo.
     */
    public int im_clear_all_msg_open;

    public int was_set_login_pwd;
    public int was_set_payment_pwd;

}
