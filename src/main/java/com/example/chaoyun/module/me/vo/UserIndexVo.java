/*
 * Holds one user's profile header: id, name, image, content and social counts, and a set of int
 * flags and ids.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;

public class UserIndexVo extends BaseVo implements Serializable {

    public String user_id;
    public String nick_name;
    public String header_image;
    /**
     * Every count field is a String, so any arithmetic on them needs parsing first.
     */
    public String live_video_count;
    public String video_count;
    public String cllect_video_count;
    public String news_count;
    public String zuopin_count;
    public String fans_count;
    public String attention_count;
    public String agree_count;
    public String like_count;
    public String zp_source;
    /**
     * Apart from sixin_open_state, the fields from here on are ints and read 0 when never set.
     */
    public int is_self;
    public int open_gift;
    public int open_submit_news;
    public int open_submit_video;
    public String sixin_open_state;
    public int is_friend;
    public int is_attention;
    public int is_liveing;
    public int live_id;

}
