/*
 * Pairs a category id with the fragment built for it, so a category's fragment can be found by its
 * id.
 */
package com.example.chaoyun.module.home.vo;

import app.ui.base.BaseStateFragment;

/**
 * @description 新闻Fragment集合实体类
 */

public class NewsFragmentVo {
    //分类 id
    public int category_id;
    //对应分类的Fragment
    public BaseStateFragment fragment;

    public NewsFragmentVo(int category_id, BaseStateFragment fragment) {
        this.category_id = category_id;
        this.fragment = fragment;
    }
}
