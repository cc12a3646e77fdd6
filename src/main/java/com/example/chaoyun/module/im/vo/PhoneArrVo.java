/*
 * Response model listing entries; each ListBean holds header image, friend flag, mail name,
 * nickname, phone and user id, all as strings.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class PhoneArrVo extends BaseVo {


    public List<ListBean> list;

    public static class ListBean {

        public String header_image;
        public String is_friend;
        public String mail_name;
        public String nick_name;
        public String phone;
        public String user_id;
    }
}
