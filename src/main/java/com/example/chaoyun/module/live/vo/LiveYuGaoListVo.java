/*
 * Response model for a list of scheduled live entries, each with ids, title, user count and an int
 * is_tuisong flag.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class LiveYuGaoListVo extends BaseVo {

    /**
     * lrid : 11
     * title : 测试直播标题2022-05-02 22:58:06
     * user_count : 0
     * is_tuisong : 1
     * lyid : 11
     */


    public List<ListDTO> list;

    public static class ListDTO {
        public String lrid;
        public String title;
        public String user_count;
        /**
         * is_tuisong is the only int field; the sample shows 1.
         */
        public int is_tuisong;
        public String lyid;
    }
}
