/*
 * String keys for muting and unmuting every member or a single member, and for updating a member's
 * add-friend setting. Each constant's value is the same text as its own name.
 */
package com.tencent.qcloud.tim.uikit.base;

public interface DisableEventImi {

    /**
     * 全员禁言
     */
    String disable_all_send_msg = "disable_all_send_msg";

    /**
     * 全员开启发言
     */
    String allow_all_send_msg = "allow_all_send_msg";

    /**
     * 禁言 个人
     */
    String disable_single_send_msg = "disable_single_send_msg";

    /**
     * 全员开启发言 个人
     */
    String allow_single_send_msg = "allow_single_send_msg";

    /**
     * 成员加好友的状态设置
     */
    String update_add_friend_state = "update_add_friend_state";

}
