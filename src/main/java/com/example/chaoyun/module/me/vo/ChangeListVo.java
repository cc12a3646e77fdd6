/*
 * One page of balance-change entries plus a page size. Each entry carries its own amount, date and
 * time, a running balance after the change, and month totals held as strings.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class ChangeListVo extends BaseVo {

    public int page_size;
    public List<ListBean> list;

    public static class ListBean {

        public int cid;
        public String amount;
        /**
         * An int code, not a boolean.
         */
        public int change_mode;
        public String create_date;
        public String create_time;
        public String month_total_inner;
        public String month_total_out;
        public String f_nick_name;
        public String image;
        public String title;
        /**
         * The balance after this change, held as a string.
         */
        public String after_amount;
        public String brief;

    }


}
