/*
 * Holds a page of circle videos: has_more_data, next_scid and ListDTO rows with ids, video url,
 * cover, like and reply counts, rotation, size and a selection flag; like count and rotation are
 * strings here but ints in GlobalListVo.ListDTO.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class SocialCircleVideoListVo extends BaseVo implements Serializable {

    public int has_more_data;
    public String next_scid;
    public List<ListDTO> list;

    public static class ListDTO implements Serializable {

        public boolean isSelected;
        public String scid;
        public String user_id;
        public String detail_video_url;
        public String agree_count;
        public String reply_count;
        public String detail_video_image;
        public String video_image_rotate;
        public int detail_height;
        public int detail_width;

    }
}
