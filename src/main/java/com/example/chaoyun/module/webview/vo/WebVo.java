/*
 * Web event message that carries a url and platform identity in value, plus the name of the
 * JavaScript callback.
 */
package com.example.chaoyun.module.webview.vo;

public class WebVo {
    public String event;
    public ValueBean value;
    public String callback;//调用js的方法名

    public static class ValueBean {
        public String url;
        public String platform_name; //平台名称
        public String platform_num; //平台唯一标示
        public String platform_picture; //平台
    }
}
