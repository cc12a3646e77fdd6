/*
 * Carries a platform's number, picture and name plus the URL, icon and title of an extend link,
 * all as strings.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class PromoteBaseVo extends BaseVo {

    public String platform_num;
    public String platform_picture;
    public String platform_name;
    public String extend_url;
    public String extend_icon;
    public String extend_title;
}
