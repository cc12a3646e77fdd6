package com.example.chaoyun.module.greendaos.entity;

/**
 * 平台消息中的文本推送
 */
public class TextPushBodyBean implements EntityIml {
    public Long id;
    /**
     * 所属 MsgListBean 的 id
     */
    public Long TextPushBodyID;
    public String title;
    public String value;

    public TextPushBodyBean() {
    }

    public void setId(Long id) {
        this.id = id;
    }
}
