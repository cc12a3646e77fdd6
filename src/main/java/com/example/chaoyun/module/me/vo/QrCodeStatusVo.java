/*
 * Holds two int QR code switches, qrcode_open and lq_qrcode_open.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * 二维码开关状态
 */
public class QrCodeStatusVo extends BaseVo{

    public int qrcode_open;
    public int lq_qrcode_open;
}
