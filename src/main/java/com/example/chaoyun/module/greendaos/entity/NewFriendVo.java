package com.example.chaoyun.module.greendaos.entity;

/**
 * 新的朋友（好友申请）
 */
public class NewFriendVo implements EntityIml {
    public Long id;
    public String user_id;
    public String nickName;
    public String faceUrl;
    public String addWording;//验证信息
    public long addTime;//申请时间（秒）
    public int type;//申请类型
    public int isAdd;//1 已添加
    public int isFriend;//1 已是好友
    public int isWithinThreeDays;//显示分组，不保存

    public NewFriendVo() {
    }
}
