/*
 * Wraps pre_pay_data as a nested object of seven payment request strings.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class WeiChatPayVo extends BaseVo {

    public PrePayDataDTO pre_pay_data;

    public static class PrePayDataDTO {

        public String appid;
        public String partnerid;
        public String prepayid;
        /**
         * Named packagex since package is a Java keyword and cannot name a field.
         */
        public String packagex;
        public String noncestr;
        public String timestamp;
        public String sign;

    }
}
