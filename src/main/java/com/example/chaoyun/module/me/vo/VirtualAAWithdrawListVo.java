/*
 * Holds a page of withdraw records, with next_id and has_more_data for paging; every record field,
 * money included, is a string.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class VirtualAAWithdrawListVo extends BaseVo {

    public int next_id;
    public int has_more_data;
    public List<ListDTO> list;

    public static class ListDTO{
        public String id;
        public String money;
        public String title;
        public String image;
        public String status;
        public String create_date;
        public String create_time;
        public String month_total_withdraw;

    }
}
