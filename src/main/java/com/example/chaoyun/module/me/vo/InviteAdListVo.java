/*
 * Holds invite page data: a QR code url, invitation code, invited count as a string, and ad rows
 * with picture, url and id.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class InviteAdListVo extends BaseVo{


    public String qrcode_url;
    public String invitation_code;
    public String invited_count;
    public List<AdlistBean> adlist;

    public static class AdlistBean {

        public String picture;
        public String url;
        public String id;
    }
}
