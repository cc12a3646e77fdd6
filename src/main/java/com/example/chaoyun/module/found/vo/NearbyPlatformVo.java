/*
 * Page of nearby platforms, where has_more is the string "1" when another page exists and each
 * ListDTO describes one platform entry.
 */
package com.example.chaoyun.module.found.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class NearbyPlatformVo extends BaseVo {

    /**
     * 	是否存在下一页(如果等于1则存在)
     */
    public String has_more;
    /**
     * 	每页条数限制
     */
    public int page_limi;
    public List<ListDTO> list;

    public static class ListDTO {
        public String platform_num;
        public String platform_name;
        public String description;
        public String picture;
        public int is_attention;
        public String descriptions;
        public String distance;
        public String pid;
        public String enterprise_name;
        public String web_url;
        public int is_cps;
        /**
         * Starts at 0, which is neither of the two documented states, until a response or caller
         * sets it.
         */
        public int is_open_gps= 0;//is_open_gps=1 打开  is_open_gps=2关闭
    }
}
