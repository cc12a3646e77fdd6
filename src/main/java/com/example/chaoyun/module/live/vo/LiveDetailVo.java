/*
 * Response model for a live room's detail. It covers status, follow, mute and ban flags, gifting
 * and share data, extension icon, platform card, intro product and PK opponent. It also carries
 * the ranking list, like count, pinned chat and mic permission. Integer codes follow the Chinese
 * notes beside each field.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class LiveDetailVo extends BaseVo {


    /**
     * 直播状态 0:回看 1：直播 2：预约中 3：禁言 4：禁播
     */

    public int status;

    /**
     * 是否关注 0：未关注 1关注
     */
    public int is_attention;


    /**
     * 是否禁言、是否禁播
     */

    public int is_jinyan, is_lahei;


    /**
     * open_gift is an int here but a String in PlayInfoListVo.
     */
    public int open_gift;
    /**
     * 分享标题 标题 简介  图片 url
     */

    public String share_title;
    public String share_desc;
    public String share_image;
    public String share_url;
    /**
     * 扩展图标
     */

    public int extend_icon;
    public String extend_title;
    public String extend_url;

    /**
     * 平台卡信息 图标 名称 PID
     */

    public String platform_picture;
    public String platform_name;
    public String platform_num;

    /**
     * 简介商品信息
     */

    public JianjieProductInfoDTO jianjie_product_info;


    /**
     * pK
     */
    public int pk_state;
    /**
     * pk_state is an int flag; pk_user_info holds the opponent's id, number, name and avatar.
     */
    public PkUserInfoDTO pk_user_info;


    /**
     * Reuses LiveCustomMessageVo.PaihangbanDTO, so ranking entries here and in custom messages
     * share one shape.
     */
    public List<LiveCustomMessageVo.PaihangbanDTO> paihangban;


    /**
     * 点赞数
     */
    public String agree_count;


    /**
     * 置顶
     */

    public SetTopCahtInfoDTO set_top_caht_info;

    /**
     * 发表评论赠送
     */
    public int reply_reward;

    /**
     * 是否允许上麦 1:允许
     */
    public int is_meet_permissions;

    /**
     * 直播专场状态 down : 下播已报名未开播，noup： 开播了未报名，noup_down:未开播未报名
     */
    public String live_pro_state;


    public static class PkUserInfoDTO {
        /**
         * user_id : 3
         * app_number :
         * nick_name :
         * header_image : 20214251927271168.jpg
         */

        public String user_id;
        public String app_number;
        public String nick_name;
        public String header_image;
    }

    /**
     * Uses the same product_* field names as LiveCustomMessageVo and PlayInfoListVo.ListDTO.
     */
    public static class JianjieProductInfoDTO {

        public String product_pid;
        public String product_name;
        public String product_picture;
        public String product_price;
        public String product_url;
    }

    /**
     * Pinned chat info. msg_content is declared as a String, so any nested JSON it carries must be
     * parsed separately by the caller.
     */
    public static class SetTopCahtInfoDTO {
        /**
         * user_id : 34
         * nick_name :
         * header_image : 2022060610460387523.png
         * expire_time : 1654663560
         * msg_content : {"contents":"的撒大声地爱上阿斯顿","id":46,"user_id":34,"nick_name":"","reply_user_id":"","reply_nick_name":"","browse_time":300,"create_time":1654662360,"header_image":"2022060610460387523.png"}
         */

        public String user_id;
        public String nick_name;
        public String header_image;
        public int expire_time;
        public String msg_content;
    }


}
