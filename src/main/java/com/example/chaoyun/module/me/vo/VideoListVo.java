/*
 * Carries a page of videos with a next_clid string and an int has_more_data; each row keeps cover,
 * agree count, ids, icon status and reject reason, plus an isSelected flag.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class VideoListVo extends BaseVo {

    public String next_clid;
    public int has_more_data;

    public List<ListBean> list;

    public static class ListBean {
        public String icon_status;
        public String cover_image;
        public String agree_count;
        public String clid;
        public String reject_reason;
        public String user_id;

        public int vid;
        public int aid;


        public boolean isSelected;

    }
}
