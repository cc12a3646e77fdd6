/*
 * One page of city video results. has_more_data and max_vid sit beside a list of entries whose
 * counts, flags, dimensions and ids arrive as strings; vid is the only int.
 */
package com.example.chaoyun.module.home.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class CityVideoVo extends BaseVo {

    public int has_more_data;
    public int max_vid;
    public List<ListBean> list;

    public static class ListBean {

        public String agree_count;
        public String cover_image;
        public String description;
        public String extend_icon;
        public String extend_title;
        public String extend_url;
        /**
         * is_agree, is_attention_user and is_favorite are strings, not booleans or ints.
         */
        public String is_agree;
        public String is_attention_user;
        public String is_favorite;
        public String nick_name;
        public String platform_name;
        public String platform_num;
        public String platform_picture;
        public String reply_count;
        public String share_count;
        public String share_url;
        public String user_id;
        /**
         * Duration, height and width are strings, so numeric use needs parsing.
         */
        public String video_duration;
        public String video_height;
        public String video_url;
        public String video_width;
        public int vid;
        public String header_image;//头像
    }
}
