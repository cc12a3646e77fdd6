/*
 * Event object for custom IM actions. custom_state carries the action key used to route the event,
 * and each constructor fills a different subset of the session id, numeric type, wallet id,
 * message and own-message flag. Fields that the chosen constructor does not set keep Java
 * defaults: null for references, 0 for type and false for isOneself. Receivers must therefore know
 * which constructor produced an event before reading its fields.
 */
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ImCustomEvent {
    public String custom_state;//字段用于id和事件分发
    public String sid;
    public MessageInfo messageInfo;//消息体
    /**
     * Only the two constructors that take an int set this field; every other constructor leaves it
     * at 0.
     */
    public int type;
    public String qianbao_id;//钱包id
    public boolean isOneself;//是否是自己的消息

    public ImCustomEvent(String id) {
        this.custom_state = id;
    }

    public ImCustomEvent(String custom_state, int type, String sid, boolean isOneself) {
        this.custom_state = custom_state;
        this.type = type;
        this.sid = sid;
        this.isOneself = isOneself;
    }

    public ImCustomEvent(String custom_state, String sid, String qianbao_id) {
        this.custom_state = custom_state;
        this.sid = sid;
        this.qianbao_id = qianbao_id;
    }

    public ImCustomEvent(String custom_state, int type, String sid, String qianbao_id, boolean isOneself) {
        this.custom_state = custom_state;
        this.type = type;
        this.sid = sid;
        this.qianbao_id = qianbao_id;
        this.isOneself = isOneself;
    }

    public ImCustomEvent(String custom_state, String sid, MessageInfo messageInfo) {
        this.custom_state = custom_state;
        this.sid = sid;
        this.messageInfo = messageInfo;
    }

    public ImCustomEvent(String custom_state, String sid, String qianbao_id, MessageInfo messageInfo) {
        this.custom_state = custom_state;
        this.sid = sid;
        this.qianbao_id = qianbao_id;
        this.messageInfo = messageInfo;
    }

    public ImCustomEvent(String custom_state, String sid) {
        this.custom_state = custom_state;
        this.sid = sid;
    }
}
