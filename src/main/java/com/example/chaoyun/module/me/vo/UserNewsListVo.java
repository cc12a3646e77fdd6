/*
 * Holds a page of news entries with has_more_data; each entry has id, title, status name, reply
 * count, reject reason and detail URL.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class UserNewsListVo extends BaseVo {

    public int has_more_data;

    public List<ListDTO> list;

    public static class ListDTO {
        public int news_id;
        public String title;
        public String status_name;
        public String reply_count;
        public String reject_reason;
        public String detail_url;

        public boolean isSelected;


    }
}
