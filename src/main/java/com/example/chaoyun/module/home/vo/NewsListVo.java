/*
 * List of news entries for a multi-item adapter. Each ListDTO returns css_type as its view type,
 * so the style numbers documented on css_type become view types directly.
 */
package com.example.chaoyun.module.home.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class NewsListVo extends BaseVo {

    public List<ListDTO> list;
    public static class ListDTO implements MultiItemEntity {
        public String news_id;
        /**
         * Ids and counts are strings here, whereas NewsDetailVo holds its counts as ints.
         */
        public String category_id;
        public String source_type;
        public String title;
        public String author_id;
        public String views_count;
        public String reply_count;
        public String create_time;
        public String detail_url;
        public String reply_count_text;
        /**
         * 1- 无图
         * 2- 左图右文
         * 3- 多图
         * 4- 大图
         * 5- 组合样式
         */
        public int css_type;
        /**
         * A list of strings, which leaves room for several covers in the multi-image style.
         */
        public List<String> cover_image;
        public String name;
        /**
         * is_ad is a string here but an int in NewsVo.Ad.
         */
        public String is_ad;

        @Override
        public int getItemType() {
           return css_type;
        }
    }
}
