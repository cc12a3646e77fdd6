/*
 * Response model with a send flag and a count tip as strings, plus a list of extend modes.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class MsgStatusVo extends BaseVo {

    public String is_send_msg;
    public String send_msg_count_tip;
    public List<String> im_extend_mode;
}
