package com.example.chaoyun.module.webview.vo;

import java.util.List;

/**
 * Same event/value/callback shape as WebViewVo, with a smaller ValueBean.
 */
public class asdf {

    public String event;
    public ValueBean value;
    public String callback;

    public static class ValueBean{

        /**
         * type is a String; compare it against "0" to "5".
         */
        public String type; //0 ：收藏网页、 1 ：收藏图片、 2 ：保存图片、 3 ：不感兴趣图片、 4 ：收藏出错图片、 5 ：保存出错图片
        public String id; //媒资ID
        public String platform_num; //平台标识
        public String url; //网页地址
        public String title; //标题
        public String description; //内容描述
        public String weixin_callback; //分享微信 callback 名称
        public String weixin_pyq_callback; //分享微信朋友圈 callback 名称
        public String qq_callback; //分享 QQ callback 名称
        public String qzone_callback; //分享QQ控件 callback 名称
        public String platform_image; //分享到微信时使用的图片链接
        /**
         * album holds a callback name, not album data.
         */
        public String album; //第一个group的第六个图标的 callback 名称
        public List<String> show_btns; //展示按钮队列
        public List<String> btns; //展示按钮队列
        public String platform_name; //平台名称
        public String user_id; //当前用户id
        /**
         * An int flag, unlike ShareVo.isCollection, which is a boolean.
         */
        public int is_collection;//    收藏 0未收藏 1已收藏
    }
}
