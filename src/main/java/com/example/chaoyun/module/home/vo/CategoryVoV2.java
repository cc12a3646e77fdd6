/*
 * Holds a category list that reuses CategoryVo.DataBean, plus two int flags for city and
 * recommended news.
 */
package com.example.chaoyun.module.home.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class CategoryVoV2 extends BaseVo {

    public  int cate_news_city_show;//控制城市新闻是否显示
    public int cate_news_tuijian_show;//控制推荐新闻是否显示
    public List<CategoryVo.DataBean> cate_list;

}
