/*
 * Holds app id, order number, nonce, user id, face id, signature, API version and licence, all as
 * strings.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class OCRTencentVo extends BaseVo {


        public String app_id;
        public String order_no;
        public String nonce_str;
        public String user_id;
        public String face_id;
        public String sign;
        public String api_version;
        public String licence;
}
