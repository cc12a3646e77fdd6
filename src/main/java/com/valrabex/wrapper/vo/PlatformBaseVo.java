/*
 * Describes a platform and, in list, related entries of type ListDTO that repeat most of its
 * fields and add type_id. Both classes are Serializable, so an instance can be serialized together
 * with its list; list itself starts null.
 */
package com.valrabex.wrapper.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class PlatformBaseVo extends BaseVo implements Serializable {
    public int is_like;
    public int is_system_platform;
    public int is_cps;
    public String pid;
    public String enterprise_name;
    /**
     * The explicit 0 matches the int default; ListDTO does the same.
     */
    public int is_open_gps = 0;
    public String like_the_platform_friends;
    public String category_name;
    public String description;
    public String platform_picture;
    public String platform_num;
    public String platform_web_url;
    public String picture;
    public String web_url;
    public String platform_name;
    public List<ListDTO> list;


    public static class ListDTO implements Serializable {
        public int is_open_gps = 0;
        public String pid;
        public String type_id;
        public String platform_name;
        public String platform_num;
        public String picture;
        public String enterprise_name;
        public String description;
        public String like_the_platform_friends;
        public String web_url;
        public int is_cps;
    }


}
