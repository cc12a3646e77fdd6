/*
 * Carries a page of saved text entries, with max_id and has_more for paging; each entry gives its
 * fid, poster name, contents, time and an int is_top.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class TextFavoriteListVo extends BaseVo implements Serializable {

    public int max_id;
    public int has_more;
    public List<ListDTO> list;

    public static class ListDTO implements Serializable{
        public String fid;
        public String say_user_name;
        public String contents;
        public String say_time;
        public int is_top;
        public boolean isSelected;
    }
}
