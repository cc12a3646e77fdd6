/*
 * Holds one page of income rows: a gift balance, int next_id and has_more_data, a util string and
 * ListDTO rows with titles, brief, name, image, dates, monthly inner and outer totals and a unit.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class MyIncomeVo extends BaseVo{

    public String balance_gift;
    public int next_id;
    public int has_more_data;
    /**
     * The top-level field is spelled util while each row uses unit.
     */
    public String util;
    public List<ListDTO> list;



    public static class ListDTO {
        public int change_mode;   //0 是内部  1外部
        public String cid;
        public String title;
        public String small_title;
        public String brief;
        public String nick_name;
        public String image;
        public String create_date;
        public String month_total_inner;
        public String month_total_out;
        public String create_time;
        public String unit;
    }
}
