/*
 * Wraps GroupMsgCustom with a business id, the acting user and a version that defaults to 0.
 */
package com.tencent.qcloud.tim.uikit.modules.vo;

public class GroupMsgCustomV2 {
    /**
     启用禁用聊天,设置管理员,移交群主,踢群
     version : 1
     businessID : setting_administrator
     */

    public String businessID;
    public GroupMsgCustom content;
    public int version = 0;
    public String opUser;
}
