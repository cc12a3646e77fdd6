/*
 * Holds a page of orders with boxed totals that can be null, and ListDTO rows of order code,
 * product id, image, name and count, buyer, order and paid prices, estimated profit, status and
 * pay time, all strings.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class OrderDetailVo extends BaseVo{



    public Integer total_list;
    public Integer total_page;
    public List<ListDTO> list;


    public static class ListDTO {
        public String batchcode;
        public String pro_id;
        public String pro_img;
        public String pro_name;
        public String pro_num;
        public String user_id;
        public String user_name;
        public String order_price;
        public String pay_price;
        public String estimate_profit;
        public String status;
        public String paytime;
    }
}
