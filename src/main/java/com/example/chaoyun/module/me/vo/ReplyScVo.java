/*
 * Holds a reply count string and reply rows with author and replied-user ids, text, both names and
 * an ip address string; GlobalListVo.ListDTO embeds these rows.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class ReplyScVo extends BaseVo implements Serializable {
    public String reply_count;
    public List<ReplyListDTO> reply_list;

    public static class ReplyListDTO implements Serializable{
        public String rid;
        public String user_id;
        public String reply_user_id;
        public String contents;
        public String nick_name;
        public String reply_nick_name;
        public String ip_addr;

        public int xDeviation;
    }
}
