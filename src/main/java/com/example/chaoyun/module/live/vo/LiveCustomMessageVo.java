/*
 * Serializable model for one live-room custom message. Its field groups cover likes, mic invites,
 * gifts, rankings, platform cards, follows and products. The method string tells which group of
 * fields is meaningful for a given message.
 */
package com.example.chaoyun.module.live.vo;

import java.io.Serializable;
import java.util.List;

public class LiveCustomMessageVo implements Serializable {

    /**
     * 点赞
     */

    public String agree_count;

    /**
     * extend_icon：1：图标，2：文字，3，关注，4：不显示
     */

    public String method;
    public String extend_title;
    /**
     * Values follow the note above: 1 icon, 2 text, 3 follow, 4 hidden.
     */
    public int extend_icon;
    public String extend_url;
    public int set_top_time;
    /**
     * live_id starts as an empty string rather than null.
     */
    public String live_id = "";

    /**
     * 邀请上麦
     */
    public String f_user_id;
    public String t_user_id;
    public String t_nick_name;
    public String t_header_image;

    /**
     * 礼物
     */
    public int gift_qty;
    public String gift_name;

    public String content;
    public List<PaihangbanDTO> paihangban;
    public String user_id;
    public String nick_name;
    public String header_image;
    public String gift_picture;


    /**
     * 平台卡
     */
    public String platform_name;
    public String platform_picture;
    public String platform_num;

    /**
     * 关注
     */
    public String to_user;
    public String send_user_id;

    /**
     * 商品
     */
    public String product_pid;
    public String product_name;
    public String product_picture;
    public String product_price;
    public String product_url;

    public String gift_count;

    /**
     * This nested type is also reused by LiveDetailVo and PlayInfoListVo.ListDTO for their
     * paihangban lists.
     */
    public static class PaihangbanDTO implements Serializable {
        /**
         * user_id : 4
         * nick_name :
         * header_image : 2022060610460387523.png
         */

        public String user_id;
        public String nick_name;
        public String header_image;
    }
}
