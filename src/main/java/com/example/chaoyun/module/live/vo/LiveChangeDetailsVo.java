/*
 * Paged response model for account change records. Each entry carries a title, amount, change
 * mode, monthly totals and dates.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class LiveChangeDetailsVo extends BaseVo {

    /**
     * list : [{"cid":"3","title":"金币账户消费-购买商品25456","create_time":"2022-01-15 11:10","amount":"56.00","change_mode":"2","month_total_inner":"12.00","month_total_out":"0.00","brief":"购买主播发送礼物消费 备注：直播间送礼XXXX","image":"","create_date":"2022-01-15","expanded":false}]
     * next_id : 3
     * has_more_data : 1
     */

    public int next_id;
    public int has_more_data;
    public List<ListDTO> list;

    public static class ListDTO {
        /**
         * cid : 3
         * title : 金币账户消费-购买商品25456
         * create_time : 2022-01-15 11:10
         * amount : 56.00
         * change_mode : 2
         * month_total_inner : 12.00
         * month_total_out : 0.00
         * brief : 购买主播发送礼物消费 备注：直播间送礼XXXX
         * image :
         * create_date : 2022-01-15
         */

        public boolean expanded;

        public String cid;
        public String title;
        public String create_time;
        public String amount;
        /**
         * change_mode is an int, while amounts and monthly totals are kept as strings (e.g.
         * "56.00").
         */
        public int change_mode;
        public String month_total_inner;
        public String month_total_out;
        public String brief;
        public String image;
        public String create_date;
    }
}
