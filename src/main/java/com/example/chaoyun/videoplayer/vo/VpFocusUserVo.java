/*
 * Carries the follow state of a user as one int, is_attention_user.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class VpFocusUserVo extends BaseVo {

    public int is_attention_user;
}
