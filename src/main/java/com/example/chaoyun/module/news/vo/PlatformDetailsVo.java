/*
 * Response model for a platform's profile, holding its names, number, contact phone with area
 * code, description and picture list.
 */
package com.example.chaoyun.module.news.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class PlatformDetailsVo extends BaseVo {

    public String platform_name;
    public String enterprise_name;
    public String platform_num;
    public String contact_phone_area_code;
    public String contact_phone;
    public String description;
    public List<String> picture_list;
}
