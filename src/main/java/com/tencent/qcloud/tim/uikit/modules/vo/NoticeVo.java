/*
 * Notice payload with a header image, count, date text, method and scid.
 */
package com.tencent.qcloud.tim.uikit.modules.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * 关闭大通知
 */
public class NoticeVo extends BaseVo {

    public String header_image;
    public int notice_num;
    public String date_time;
    public String method;
    public int scid;


}
