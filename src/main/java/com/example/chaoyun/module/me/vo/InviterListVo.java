/*
 * Holds a page size and invited-user rows with id, avatar, name, user id and join time, plus a
 * friend flag that starts false.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class InviterListVo extends BaseVo{


    public int page_size;
    public List<ListBean> list;

    public static class ListBean {

        public int id;
        public String header_image;
        public String nick_name;
        public String user_id;
        public String create_time;

        //是否加过好友
        public boolean isAddFriend;
    }
}
