/*
 * Carries one page of videos with a user summary. total_page and total_list drive paging, user
 * describes the account, and list holds each video's URLs, creator, product and counters. Every
 * nested type is Serializable, so a whole page can be serialized at once.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SyVideoVo extends BaseVo implements Serializable {

    public int total_page;
    public int total_list;
    public UserDTO user;
    /**
     * Starts as an empty ArrayList, so code can iterate it or call size() before any data arrives.
     */
    public List<ListDTO> list = new ArrayList<>();

    public static class UserDTO implements Serializable {

        public String user_id;
        public String user_phone;
        public String user_name;
        /**
         * Declared as Integer rather than int, so it can be null, and unboxing it into an int then
         * throws NullPointerException.
         */
        public Integer is_achor;  //是主播
    }

    public static class ListDTO implements Serializable {

        public String video_id;
        public String video_title;
        public String video_url;
        public String pro_id;
        public String video_img;
        public String share_url;
        public String type;
        public String pro_url;
        public String createtime;
        public String dianzan_num;
        public String share_num;
        public String is_collect;
        public String collect_num;
        public String creator_phone;
        public String commit_num;
        public String creator_id;
        public String creator_name;
        public String creator_img;
        public String pro_img;
        public String pro_name;
        /**
         * Also an Integer, so reading it as an int needs a null check first.
         */
        public Integer pro_price;
        public String is_like;
        public String play_num;
        public String isout;
        public String is_attention;
        /**
         * Plain ints that default to 0, so any aspect ratio computed from the width and height
         * needs a zero check.
         */
        public int video_width;
        public int video_height;
    }
}
