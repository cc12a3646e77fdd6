/*
 * One page of product entries with paging totals. The totals are Integer rather than int, so they
 * stay null when the response omits them.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class AnchorCaseVo extends BaseVo{

    public Integer total_page;
    public Integer total_list;
    public List<ListDTO> list;

    public static class ListDTO {

        public String pro_img;
        public String pro_name;
        /**
         * The price is held as a string, not a number.
         */
        public String now_prices;
        public String pro_url;
        public String video_id;
        public String pro_id;
    }
}
