/*
 * Carries the details of a video red-envelope claim: counts, amount and sender as strings, the
 * numeric hb_type and hb_type2 codes, and the list of claimers.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.module.webview.vo.ClickRedEnvelopesVo;

import java.io.Serializable;
import java.util.List;

/**
 * Description:小视频领取红包detail信息
 */
public class ClickVideoRedVo extends BaseVo implements Serializable {

    public String hb_qty;
    public String money;
    public String hb_remark;
    public String nick_name;
    public String header_image;
    public String next_page;
    public String hb_open_qty;
    public String brief;  //领取完成提示
    /**
     * Compared as an int, so the documented codes must match the int values sent. It stays 0 on a
     * new object until set.
     */
    public int hb_type ;//# 回复、评论红包 21   视频红包    27 直播间点击红包  29
    public int hb_type2 ;

    /**
     * Elements use the webview module's ClickRedEnvelopesVo.OpenListDTO type, not the nested class
     * declared below.
     */
    public List<ClickRedEnvelopesVo.OpenListDTO> open_list;


    public static class OpenListDTO implements Serializable {

        public String nick_name;
        public String header_image;
        public String amount;
        public String receive_date;
        public int is_max; 

    }
}
