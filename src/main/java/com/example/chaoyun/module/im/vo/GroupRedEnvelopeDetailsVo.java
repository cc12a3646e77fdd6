/*
 * Serializable response model of display fields: a header user, titles and brief as strings, and
 * the integer flags show_open_btn, look_shouqi_detail and look_linqu_detail. It also holds the
 * next_page and sid strings, and it has no open list.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;

public class GroupRedEnvelopeDetailsVo extends BaseVo implements Serializable {
    public String update_is_white;
    public String update_icon_is_opened;
    public int show_open_btn;
    public String update_brief;
    public String top_user_header_image;
    public int look_shouqi_detail;
    public String top_user_nick_name;
    public int look_linqu_detail;
    public String next_page;
    public String sid;
    public String top_title;
    public String top_title_small;

}
