/*
 * Response model for a list of users, each with id, nickname, avatar and integer flags
 * is_attention and show_btn.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class AttentionVo extends BaseVo {

    public List<ListDTO> list;

    public static class ListDTO {
        /**
         * user_id : 2
         * nick_name :
         * header_image :
         * is_attention : 1
         */

        public String user_id;
        public String nick_name;
        public String header_image;
        /**
         * is_attention and show_btn are ints while the id and name fields are strings, matching
         * the sample's mix.
         */
        public int is_attention;
        public int show_btn;
    }
}
