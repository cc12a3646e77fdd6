package com.tencent.qcloud.tim.uikit.modules.vo;

/**
 * 删除聊天记录
 */
public class DeleteChatRecordVo {
    /**
     * Preset so a freshly built object already carries its business ID.
     */
    public String businessID = "clear_msg";

    public String from_group_id;// 会话ID 群
    public String from_user_id; // 会话ID 客服
    public String to_user_id; // 好友ID
    public String timestamp;  // 要删除的时间戳拼接两个IM的 ID 使其保持唯一
}
