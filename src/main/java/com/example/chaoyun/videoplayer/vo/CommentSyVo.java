/*
 * Carries one page of comments with its paging counters. Each ListDTO can hold its own
 * CommentSyVo, so a comment's replies are kept as a nested page object.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class CommentSyVo extends BaseVo {

    /**
     * total_page and total_list start at 0, so paging checks on an unfilled object see no pages.
     */
    public int total_page = 0;
    public int thisPage;
    public int total_list = 0;
    public int comment_total;
    public List<ListDTO> list;

    public static class ListDTO extends BaseVo {

        public String comment_id;
        public String video_id;
        public String user_id;
        public String comment;
        public String createtime;
        public String user_name;
        public String user_img;
        public String is_creator;
        public int reply_num;
        /**
         * Defaults to false and records whether this comment's reply list is open.
         */
        public boolean isOpenReply ;//是否打开回复
        public CommentSyVo commentSyVo;
        
    }
}
