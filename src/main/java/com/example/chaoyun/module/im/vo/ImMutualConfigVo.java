/*
 * Response model pairing the caller's three integer modes (self_) with a friend's matching three
 * (friend_), plus a last chat time.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class ImMutualConfigVo extends BaseVo {


    public int self_is_simi;
    public int self_xiaohui_mode;
    public int self_jiami_mode;
    public int friend_is_simi;
    public int friend_xiaohui_mode;
    public int friend_jiami_mode;
    public long last_chat_time;
}
