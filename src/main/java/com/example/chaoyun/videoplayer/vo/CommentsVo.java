/*
 * Carries comments in two levels. Each ListBean is a top-level comment, and its childrens list
 * holds the replies, each ChildrensBean naming the user it answers. has_more_data tells whether
 * another page exists.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class CommentsVo extends BaseVo implements Serializable{

    public int has_more_data  ;//是否有下一页  0没有 1有
    public List<ListBean> list;

    public static class ListBean implements Serializable {

        /**
         * vid and cid are ints here but Strings in ChildrensBean, so copying them between the two
         * levels needs a conversion.
         */
        public int vid;
        public int cid;
        public String user_id;
        public String nick_name;
        public String reply_content;
        public String create_time;
        public String header_image;
        public int is_owner  ;//是不是自己的 1是 0不是
        public int open_reply ;

        public List<ChildrensBean> childrens ;


        public static class ChildrensBean implements  Serializable{
            public String at_user_id ;
            /**
             * Starts as an empty string rather than null, so it can be joined into reply text
             * without a null check. at_user_id has no such default.
             */
            public String at_nick_name = "";
            public String vid ;
            public String cid ;
            public String user_id ;
            public String nick_name ;
            public String reply_content ;
            public String create_time ;
            public String header_image ;
            public int is_owner  ;//是不是自己的 1是 0不是

        }
    }
}
