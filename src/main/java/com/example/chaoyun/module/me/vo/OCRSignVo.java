/*
 * Holds a nonce ticket, signature, nonce string, user id, app id and order number as strings.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * OCR H5签名
 */
public class OCRSignVo extends BaseVo{


        public String nonce_ticket;
        public String sign;
        public String nonce_str;
        public String user_id;
        public String app_id;
        public String order_no;
}
