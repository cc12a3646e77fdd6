/*
 * Paged response model for gift records, with a cursor, a more-data flag and a list of entries.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class GetGiftListVo extends BaseVo {

    /**
     * list : [{"id":"7","gift_name":"测试包赚钱2","gift_qty":"1","picture":"1653638271721.png","create_time":1653384952,"nick_name":"","gift_total_coin":"1"},{"id":"6","gift_name":"大鲸鱼","gift_qty":"1","picture":"1653638280977.png","create_time":1653384311,"nick_name":"","gift_total_coin":"1"}]
     * next_id : 6
     * has_more_data : 1
     */

    public String next_id;
    public int has_more_data;
    public List<ListDTO> list;

    public static class ListDTO {
        /**
         * id : 7
         * gift_name : 测试包赚钱2
         * gift_qty : 1
         * picture : 1653638271721.png
         * create_time : 1653384952
         * nick_name :
         * gift_total_coin : 1
         */

        public String id;
        public String gift_name;
        public String gift_qty;
        public String picture;
        /**
         * The sample gives create_time as a number, but it is declared as a String.
         */
        public String create_time;
        public String nick_name;
        public String gift_total_coin;
        public String util;

    }
}
