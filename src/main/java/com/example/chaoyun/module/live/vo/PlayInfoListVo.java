/*
 * Serializable paged response model for live rooms. It holds paging markers, visitor and gift
 * switches, a welcome text and a list of rooms. Each room entry mirrors much of LiveDetailVo and
 * also holds client-side state: a disabled flag, a message list, a reservation object and an end
 * flag.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlayInfoListVo extends BaseVo implements Serializable {

    /**
     * has_more : 0
     * rid :
     * gift_count :
     * agree_count :
     * nick_name :
     * header_image :
     * room_num :
     * room_name :
     * play_url :
     * user_count :
     * max_rid :
     * open_gift :
     * is_jinyan :
     * list : [{"id":"2","user_id":"2","room_id":"1","push_url":"rtmp://127.0.0.1/live/session_1061","play_url":"","cover_image":"dfasdf","room_num":"123","room_name":"一号","welcom_info":"eee","rid":"","user_count":"","user_id2":"","nick_name":"","header_image":"dfasdf","gift_count":""}]
     */

    public int has_more_data;
    public String max_rid;

    /**
     * 游客是否可以评论和点赞 0：不可以1：可以
     */
    public String must_user_auth;

    /**
     * 打赏相关 0：已关闭 1：已开启
     */
    public String open_gift;

    public String welcome_info;

    public List<ListDTO> list;

    /**
     * Each room entry is itself a BaseVo and Serializable, so it can be passed on its own.
     */
    public static class ListDTO extends BaseVo implements Serializable {
        /**
         * user_id : 2
         * room_id : 1
         * push_url : rtmp://127.0.0.1/live/session_1061
         * play_url :
         * cover_image : dfasdf
         * room_num : 123
         * room_name : 一号
         * welcom_info : eee
         * rid :
         * user_count :
         * nick_name :
         * header_image : dfasdf
         * gift_count :
         * agree_count :
         */

        public int isDisabled = 0;
        /**
         * Starts as an empty, non-null list held per room. Its MessageVo elements are
         * Serializable.
         */
        public List<MessageVo> messageVoList = new ArrayList<>();

        public String user_id;
        public String room_id;
        public String push_url;
        public String play_url;
        public String cover_image;
        public String room_num;
        public String room_name;
        public String welcom_info;
        public String rid;
        public String user_count;
        public String live_id;

        public int live_pk;

        /**
         * 直播状态 0:回看 1：直播
         */
        public int status;

        public int is_lahei;


        public int is_jinyan;

        public int open_gift;

        public String nick_name;
        public String header_image;
        public String gift_count;

        /**
         * Not part of the sample response; it stays null until assigned.
         */
        public LiveYuYueInfoVo liveYuYueInfoVo;

        /**
         * Client-side end marker that starts false.
         */
        public boolean live_end = false;

        public String agree_count;
        public int is_meet_permissions;
        public int reply_reward;
        public int extend_icon;
        /**
         * Same PaihangbanDTO shape as LiveDetailVo.paihangban.
         */
        public List<LiveCustomMessageVo.PaihangbanDTO> paihangban;
        public int is_attention;

        /**
         * 直播间简介商品
         */

        public String product_url;
        public String product_name;
        public String product_picture;
        public String product_price;
        public String product_pid;

        /**
         * 分享信息
         */
        public String share_title;
        public String share_desc;
        public String share_image;
        public String share_url;


        public String extend_title;
        public String extend_url;


        public String platform_name;
        public String platform_picture;
        public String platform_num;

        public String h5_url;

        /**
         * 专场状态
         */
        public String live_pro_state;

    }
}
