/*
 * Detail of one news item: body contents, share fields, int reply and view counts, and int
 * favorite and agree flags.
 */
package com.example.chaoyun.module.home.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class NewsDetailVo extends BaseVo {

    public String news_id;
    public String contents;
    public int is_favorite;
    public int is_agree;
    public String create_time;
    public String share_url;
    public String share_image;
    public String share_title;
    public String share_desc;
    public int reply_count;
    public int views_count;
    public String title;
    public String author_name;

}
