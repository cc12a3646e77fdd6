/*
 * Holds an event, a callback and a nested value of platform name, picture, number and url, without
 * extending BaseVo.
 */
package com.example.chaoyun.module.me.vo;

public class WebVo {

    public String event;
    public String callback;
    public ValueBean value;

    public static class ValueBean {
        public String platform_name;
        public String platform_picture;
        public String platform_num;
        public String url;


    }
}
