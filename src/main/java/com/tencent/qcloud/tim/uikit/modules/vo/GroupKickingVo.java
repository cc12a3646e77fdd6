/*
 * Names the users removed from a group and the manager who removed them.
 */
package com.tencent.qcloud.tim.uikit.modules.vo;

import java.util.List;

/**
 * 群被踢
 */
public class GroupKickingVo {
    public List<String> delete_user_list;
    public String manage_name;
    public String method;
}
