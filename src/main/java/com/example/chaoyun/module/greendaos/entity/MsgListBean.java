package com.example.chaoyun.module.greendaos.entity;

import java.util.List;

/**
 * 平台消息（MessageDataBean 的一条消息）
 */
public class MsgListBean implements EntityIml {
    public Long id;
    /**
     * 所属 MessageDataBean 的 id
     */
    public Long MsgListID;
    public int type;//1 资讯推送  其它 文本
    public String title;
    public String platform_num;
    public String create_time;
    public String show_create_time;
    public long time;
    public int saas_id;
    public String platform_image;
    public String platform_picture;
    public String brief_description;
    public String brief_descriptionV2;//显示用，不保存
    public String pid;//服务端消息 id，分页时带上，不保存
    /**
     * 推送内容，各自保存在自己的表中（NewsPushBodyID / TextPushBodyID 指向本条 id）
     */
    public List<NewsPushBodyBean> news_push_body;
    public List<TextPushBodyBean> text_push_body;

    public MsgListBean() {
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMsgListID(Long MsgListID) {
        this.MsgListID = MsgListID;
    }
}
