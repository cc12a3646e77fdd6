/*
 * Serializable response model for a detail screen, with status and display fields at the top.
 * self_open_info holds the caller's own amount. open_list entries each hold an amount, an is_max
 * flag, a nickname, an image and a receive time. Both nested types implement Serializable, so the
 * whole object graph can be serialized with Java serialization.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class RedEnvelopeDetailVo extends BaseVo implements Serializable {
    public int update_is_white;
    public int show_confirm;
    public int click_enabled;
    public String next_page;
    public String sid;
    public String qianbao_id;
    public String top_title;
    public String top_user_header_image;
    public selfOpenInfo self_open_info;
    public String red_status_tip;
    public String top_user_nick_name;
    public String amount_tip;
    public List<OpenListBean> open_list;


    public static class selfOpenInfo implements Serializable {
        public String amount;
    }

    public static class OpenListBean implements Serializable {
        public String amount;
        public int is_max;
        public String nick_name;
        public String header_image;
        public String receive_time;
    }
}
