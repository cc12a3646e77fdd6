/*
 * Describes a red envelope, with the sender's details, counts, money and remarks, plus open_list,
 * which holds one OpenListDTO for each recipient. Counts and amounts are kept as strings, not
 * numbers. Both classes implement Serializable, because Java serialization of the outer object
 * also writes every element of open_list.
 */
package com.example.chaoyun.module.webview.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class ClickRedEnvelopesVo extends BaseVo implements Serializable {

    public String header_image;
    public String nick_name;
    public String brief;
    public String hb_qty;
    public int hb_type;
    public int hb_type2;
    public String next_page;
    public String hb_open_qty;
    public String money;
    public String hb_remark;
    public List<OpenListDTO> open_list;

    public static class OpenListDTO implements Serializable {
        public String header_image;
        public String nick_name;
        public String receive_date;
        public String amount;
        public int is_max;

    }
}
