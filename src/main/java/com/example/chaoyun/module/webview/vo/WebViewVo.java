/*
 * Models one message from a web page. event names the action, callback names the JavaScript
 * function that receives the reply, and value carries the arguments. ValueBean puts the fields for
 * many kinds of actions side by side, such as collecting, sharing, location, ticket verification,
 * personal info, mini-program launch and payment. So a single message usually fills only a few of
 * them and leaves the rest null, 0 or false. Payment details sit in the nested PayDataDTO, reached
 * through pay_data.
 */
package com.example.chaoyun.module.webview.vo;

import java.util.List;

public class WebViewVo {
    public String event;
    public ValueBean value;
    public String callback;

    public static class ValueBean {
        public String type; //0 ：收藏网页、 1 ：收藏图片、 2 ：保存图片、 3 ：不感兴趣图片、 4 ：收藏出错图片、 5 ：保存出错图片
        public String id; //媒资ID
        /**
         * Both coordinates default to 0.0, so a message without a location cannot be told apart
         * from one at latitude 0, longitude 0.
         */
        public double latitude; //纬度
        public double longitude; //经度
        public String url; //网页地址
        public String title; //标题
        public String description; //内容描述
        public String weixin_callback; //分享微信 callback 名称
        public String weixin_pyq_callback; //分享微信朋友圈 callback 名称
        public String qq_callback; //分享 QQ callback 名称
        public String qzone_callback; //分享QQ控件 callback 名称
        public String friend_callback; //分享好友callback 名称
        public String img_list_url; //分享图片链接
        public List<String> show_btns; //展示按钮队列
        public List<String> btns; //展示按钮队列
        public String successUrl; //成功分享后跳转的正常的URL
        /**
         * Starts as an empty string rather than null, so it is non-null even when the payload
         * omits it.
         */
        public String user_id = "";
        public String ticket; //腾讯云用户票据信息
        public String randstr; //腾讯云用户票据随机串

        //完善个人信息
        public String user_name;
        public String icard_no;
        public String address;

        public List<String> img_list_url_str;  //拍照 分享图片列表信息


        public String name;//小程序原始id
        public String path;//小程序跳转页面路径 协议拉起小程序原始路径路径

        public String appId;//	小程序的 appid(c 端打通放在外层用协议拉起小程序 路径在		   url 里)

        /**
         * As an int it defaults to 0, so an omitted value reads the same as 0 (正式).
         */
        public int miniProgramType;//	小程序版本（0-正式；1-测试；2-预览）

        /**
         * An unset value stays 0, which matches the documented default of hidden.
         */
        public int icon_type;// 0 左上角按钮默认隐藏，1默认显示 (可选，默认 0)

        public int scale;// 媒资缩放比例

        public String platform_image; //返回的照片地址

        public String platform_name;
        public String platform_num;
        public String album;
        public int is_collection;
        public String adid;
        public String callback_link;
        public String callback_name;
        public String cb_url;
        public String img_url;
        public String mode;
        public String news_id;
        public long next_time;
        public int one_day_times;
        public int ret;
        public String str;
        public int time_len;
        public String uid;
        public String userName;

        /**
         * Stays null unless the message is about payment; code has to check for null before
         * reading its fields.
         */
        public ValueBean.PayDataDTO pay_data;

        /**
         * Every field is a String except version, so amounts such as order_amt are not parsed
         * here, and version is null rather than 0 when it is absent.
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
}
