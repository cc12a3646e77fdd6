/*
 * Response model for a user's profile card: id, follow flag, name, avatar, friend flag, counts and
 * signature.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class LiveUserInfoVo extends BaseVo {

    /**
     * user_id :
     * nick_name :
     * header_image :
     * is_friend :
     * fans_count :
     * attention_count :
     * video_count :
     * autograph :
     * is_attention :
     */

    public String user_id;
    /**
     * is_attention is an int while is_friend and the counts are strings.
     */
    public int is_attention;
    public String nick_name;
    public String header_image;
    public String is_friend;
    public String fans_count;
    public String attention_count;
    public String video_count;
    public String autograph;
}
