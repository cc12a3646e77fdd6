package com.example.chaoyun.module.greendaos.entity;

/**
 * 平台消息中的资讯推送
 */
public class NewsPushBodyBean implements EntityIml {
    public Long id;
    /**
     * 所属 MsgListBean 的 id
     */
    public Long NewsPushBodyID;
    public String news_id;
    public String title;
    public String cover_image;
    public String detail_url;

    public NewsPushBodyBean() {
    }

    public void setId(Long id) {
        this.id = id;
    }
}
