/*
 * Serializable response pairing a switch state with welcome text; welcome_info is initialised, so
 * it is not null before a value is assigned.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;

public class GroupWelComInfoVo extends BaseVo implements Serializable {


    /**
     * 群聊欢迎语开关状态
     */
    public int state;
    /**
     * 欢迎语
     */
    public String welcome_info="";
}
