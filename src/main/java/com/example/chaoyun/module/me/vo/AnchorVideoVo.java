/*
 * One page of video entries with paging totals. The Integer totals can be null when absent.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class AnchorVideoVo extends BaseVo{

    public Integer total_page;
    public Integer total_list;
    public List<ListDTO> list;

    public static class ListDTO {

        public String video_img;
        public String video_title;
        public String video_id;
        /**
         * The count is held as a string.
         */
        public String dianzan_num;
        public String video_url;
    }
}
