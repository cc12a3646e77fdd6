/*
 * Paged response model for a live room's product list. The paging fields next_pid, next_id and
 * has_more are all strings.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class LiveProductListVo extends BaseVo {

    /**
     * list : [{"lid":"1","pid":"152","name":"Topshop/Trolls童趣ISLAND免费领取商品","picture":"","price":"1.00","is_explain":"0","rid":"123456","url":""}]
     * next_pid : 152
     * next_id : 1
     * has_more : 1
     */

    public String next_pid;
    public String next_id;
    public String has_more;
    public List<ListDTO> list;

    public static class ListDTO {
        /**
         * lid : 1
         * pid : 152
         * name : Topshop/Trolls童趣ISLAND免费领取商品
         * picture :
         * price : 1.00
         * is_explain : 0
         * rid : 123456
         * url :
         */

        public boolean isTui = false;

        public String lid;
        public String pid;
        public String name;
        public String picture;
        public String price;
        public String is_explain;
        public String rid;
        public String url;
        public String tg_state;
    }
}
