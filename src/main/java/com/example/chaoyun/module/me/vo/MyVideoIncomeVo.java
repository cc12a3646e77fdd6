/*
 * Holds video income: total, last-month value, int next_id and has_more_data, a unit and ListDTO
 * rows with id, time, change amount, month, month total and brief, all strings.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class MyVideoIncomeVo extends BaseVo{


    public String total;
    public String last_month;
    public int next_id;
    public int has_more_data;
    public String unit;
    public List<ListDTO> list;

    public static class ListDTO {
        public String id;
        public String create_time;
        public String change_qty;
        public String create_month;
        public String month_total;
        public String brief;
    }
}
