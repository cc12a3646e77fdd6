/*
 * Holds payment data together with mini-program launch fields: miniProgramType, userName and
 * appId. Here miniProgramType is an Integer, so an absent value is null, whereas the int field in
 * WebViewVo.ValueBean becomes 0.
 */
package com.example.chaoyun.module.webview.vo;

public class sdf {

    public PayDataDTO pay_data;
    public Integer miniProgramType;
    public String userName;
    public String appId;

    /**
     * Has the same field list as WebViewVo.ValueBean.PayDataDTO, but it is a separate type:
     * neither can be assigned to the other, and a field added to one does not appear in the other.
     */
    public static class PayDataDTO {
        public Integer version;
        public String mer_no;
        public String create_time;
        public String create_ip;
        public String pay_extra;
        public String extend;
        public String store_id;
        public String mer_key;
        public String sign_type;
        public String expire_time;
        public String accsplit_flag;
        public String product_code;
        public String mer_order_no;
        public String clear_cycle;
        public String order_amt;
        public String extend_params;
        public String activity_no;
        public String merch_extend_params;
        public String sign;
        public String goods_name;
        public String jump_scheme;
        public String meta_option;
        public String return_url;
        public String notify_url;
        public String limit_pay;
        public String benefit_amount;
    }
}
