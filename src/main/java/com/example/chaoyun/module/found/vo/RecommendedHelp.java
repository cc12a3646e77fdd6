package com.example.chaoyun.module.found.vo;

/**
 * 首页推荐,我关注的解析类
 */

public class RecommendedHelp {
    public int type;//0表示有数据  1表示无数据
    /**
     * value is an untyped Object, so readers must cast it to whatever type was stored in it.
     */
    public Object value;
}
