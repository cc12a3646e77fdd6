/*
 * Holds one page of list items with total_page and total_list counts; the outer type and its item
 * type are both Serializable.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class TemplateVo extends BaseVo implements Serializable {

    public Integer total_page;
    public Integer total_list;
    public List<ListDTO> list;

    public static class ListDTO implements Serializable{
        /**
         * Every text field starts as an empty string and each price or profit field as "0", so an
         * object made by the constructor holds no null here until a field is assigned.
         */
        public String video_id = "";
        public String video_img = "";
        public String video_title = "";
        public String video_url = "";
        public String pro_id = "";
        public String pro_img = "";
        public String pro_name = "";
        public String pool_id = "";
        public String now_price = "0";
        public String for_price = "0";
        public String profit = "0";
        public String next_profit = "0";
    }
}
