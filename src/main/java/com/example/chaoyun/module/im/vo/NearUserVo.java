/*
 * Response model listing users; each ListBean carries header image, distance as a string,
 * nickname, user id, and gender and level as ints.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class NearUserVo extends BaseVo {

    public List<ListBean> list;

    public static class ListBean {

        public String header_image;
        public String distance;
        public String nick_name;
        public int gender;
        public String user_id;
        public int level_val;
    }
}
