/*
 * Carries a page of users with an int has_more_data; each row gives aid, user id, name, image and
 * is_attention.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class UserListVo extends BaseVo {

    public int has_more_data;
    public List<ListBean> list;

    public static class ListBean {
        public int aid;
        public String user_id;
        public String nick_name;
        public String header_image;
        public int is_attention;
    }
}
