package com.example.chaoyun.module.greendaos.entity;

import java.util.List;

/**
 * 群信息（本地缓存）
 */
public class GroupInfoVo implements EntityIml {
    public Long id;
    public String groupId;//群聊id
    public String groupName;//群名称
    public List<String> groupUrl;//群成员头像（URL编码后保存）
    public boolean isSelected;//选择状态，不保存

    public GroupInfoVo() {
    }
}
