/*
 * Payload for turning a chat ban on or off: a user id that defaults to empty, and a method.
 */
package com.tencent.qcloud.tim.uikit.modules.vo;

/**
 * 打开或关闭禁止聊天
 */
public class TabooVo {
    public String user_id = "";
    public String method;
}
