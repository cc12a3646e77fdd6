/*
 * One page of user entries with paging totals. The Integer totals can be null when absent.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class AnchorFansVo extends BaseVo{

    public Integer total_page;
    public Integer total_list;
    public List<ListDTO> list;

    public static class ListDTO {

        public String user_id;
        public String user_name;
        public String user_img;
        public String fans_num;
        /**
         * Attention state is held as a string, not a boolean.
         */
        public String is_attention;
    }
}
