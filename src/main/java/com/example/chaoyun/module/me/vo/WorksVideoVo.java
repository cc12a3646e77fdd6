/*
 * Holds one page of videos with total_page and total_list; each item has its media fields, counts,
 * status codes and create time.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class WorksVideoVo extends BaseVo {


    public Integer total_page;
    public Integer total_list;
    public List<ListDTO> list;

    public static class ListDTO {

        public String video_id;
        public String video_img;
        public String video_title;
        public String video_url;

        /**
         * Both violation and status codes are Strings, so compare them as text, such as "1", not
         * as ints.
         */
        public String violation;  //0为正常 1为下架 2为禁播 3正常 4封禁
        public String dianzan_num;
        public String commit_num;
        public String collect_num;
        public String share_num;
        public String status;  //状态 1正常 2 私有
        public String createtime;


    }
}
