/*
 * Holds a page of live replays: int next_lvid and has_more_data, and ListDTO rows with id, title,
 * video url, cover, viewer count, duration and a selection flag; next_lvid is an int while each
 * lvid is a String.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class LivePlaybackVo extends BaseVo implements Serializable {


    public int next_lvid;
    public int has_more_data;
    public List<ListDTO> list;

    public static class ListDTO implements Serializable{

        public String lvid;
        public String title;
        public String video_url;
        public String cover_img;
        public String user_count;
        public String video_duration;

        public boolean isSelected;


    }
}
