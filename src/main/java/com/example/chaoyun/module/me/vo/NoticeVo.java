/*
 * Holds three int switches for system, platform interaction and platform image messages.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class NoticeVo extends BaseVo{
    /**
     * open_system_msg : 2
     * open_platform_interaction_msg : 2
     * open_platform_image_msg : 2
     */

    public int open_system_msg;   //开启状态  1已开启   2未开启
    public int open_platform_interaction_msg;
    public int open_platform_image_msg;
}
