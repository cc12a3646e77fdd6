/*
 * Content of a group admin notice: the setting type, plus the names and ids of the acting manager
 * and the target user.
 */
package com.tencent.qcloud.tim.uikit.modules.vo;

public class GroupMsgCustom {
    /**
     启用禁用聊天,设置管理员,移交群主,踢群
     version : 1
     businessID : setting_administrator
     */

    public int settingType;
    public String groupManageUserName;
    public String settingAdministratorUserName;
    public String groupManagerUserId;
    public String settingAdministratorUserId;

}
