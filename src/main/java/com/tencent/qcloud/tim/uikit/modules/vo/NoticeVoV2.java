/*
 * Smaller notice payload: header image, count and date text, with no method or scid.
 */
package com.tencent.qcloud.tim.uikit.modules.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * 关闭小通知
 */
public class NoticeVoV2 extends BaseVo {

    public String header_image;
    public int notice_num;
    public String date_time;

}
