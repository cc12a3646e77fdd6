/*
 * Holds one page of saved chat items: max_id, has_more and month ints plus ListDTO rows. Each row
 * has an id, type string, url, creation dates, cover image, video length, a selection flag and a
 * pin flag.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class ImFavoriteVo extends BaseVo implements Serializable {


    public int max_id;
    public List<ListDTO> list;
    public int has_more;
    public int month;


    public static class ListDTO implements Serializable{
        /**
         * fid : 250
         * type : text
         * url : : 测试123123
         * create_date : 2022年06月15日
         * create_date_cn : 2022年06月20日
         * cover_image
         * video_time
         */

        public String fid;
        public String type;
        public String url;
        public String create_date;
        public String create_date_cn;
        public String cover_image;

        /**
         * Unlike the two string dates, create_date_en is an int.
         */
        public int create_date_en;
        public int video_time;
        public boolean isSelected;   //是否选中
        public int is_top;     //置顶   0 未置顶  1 置顶
    }
}
