/*
 * Carries a user's ids and a user_token, with its user_token_time, all as strings.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class SYUserInfoVo extends BaseVo {

    public String user_id;
    public String app_id;
    public String customer_id_lock;
    public String user_token;
    public String user_token_time;
}
