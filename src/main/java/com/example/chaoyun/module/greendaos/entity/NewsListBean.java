package com.example.chaoyun.module.greendaos.entity;

import java.util.List;

/**
 * 资讯列表（按分类缓存）
 */
public class NewsListBean implements EntityIml {
    public Long id;
    public String news_id;
    public String category_ids;//缓存所属分类
    public String max_news_id;
    public String title;
    public String name;
    public String create_time;
    public String detail_url;
    public String reply_count_text;
    public List<String> cover_image;
    public int is_ad;

    public NewsListBean() {
    }
}
