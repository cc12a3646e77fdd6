/*
 * Wraps one nested user_info object holding only a nick name and a header image string.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class TransitionUserInfoVo extends BaseVo {

    public UserInfoDTO user_info;

    public static class UserInfoDTO {
        public String nick_name;
        public String header_image;

    }
}
