/*
 * Carries a share result: icon, share_count, small and brief strings, plus the show_tip int flag.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * Description:分享视频
 */
public class ShareVideoVo extends BaseVo {

    public String icon;
    public String share_count;
    public String small;
    public String brief;
    public int show_tip;
}
