/*
 * Response model for a group detail view, with header fields about a top user plus titles and
 * tips. self_open_info holds the caller's own amount. open_list holds one OpenListBean per entry,
 * carrying amount, time and user display data. Every field is a public field with no logic.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class GroupDetailsVo extends BaseVo {
    public String update_is_white;
    public String update_icon_is_opened;
    public int is_ping;
    public String update_brief;
    public String top_user_header_image;
    public SelfOpenInfoBean self_open_info;
    public String top_user_nick_name;
    public String amount_tip;
    public String sid;
    public String top_title;
    public List<OpenListBean> open_list;

    public static class SelfOpenInfoBean {

        public String amount;
    }

    public static class OpenListBean {

        public String amount;
        public String timestamp;
        public String rid;
        public String nick_name;
        public String header_image;
        public String receive_time;
        /**
         * is_max is a double here, unlike the int field of the same name in RedEnvelopeDetailVo.
         */
        public double is_max;
    }
}
