/*
 * Response model of group attributes: three integer states and a count kept as a string.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class GroupExtAttrVo extends BaseVo {

    public int all_disable_send_msg;
    public int add_friend_state;
    public int invite_state;
    public String single_disable_send_msg_count;
}
