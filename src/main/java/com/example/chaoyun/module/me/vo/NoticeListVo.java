/*
 * Holds notice rows with message, sender and post details, a show flag and circle type.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class NoticeListVo extends BaseVo{


    public List<ListDTO> list;

    public static class ListDTO {

        public String msgid;
        public String user_id;
        public int msg_type;
        public String header_image;
        public String nick_name;
        public String reply_txt;
        public String detail_text;
        /**
         * A single String here, whereas GlobalListVo.ListDTO keeps detail_pictures as a list.
         */
        public String detail_pictures;
        public String detail_video_image;
        public String create_time;
        public int is_show;
        public String scid;
        public int circle_type;
    }
}
