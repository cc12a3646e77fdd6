/*
 * A video list reusing VideoListVo.ListBean, with a more-data flag and a cursor string.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class CollectListVo extends BaseVo {

    public int has_more_data;
    /**
     * The cursor string that goes with has_more_data.
     */
    public String next_clid;

    public List<VideoListVo.ListBean> video_list;
}
