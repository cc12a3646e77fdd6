package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class VideoVoV2 extends BaseVo {

    /**
     * cate_list reuses VideoVo.DataBean. The three show flags are ints that default to 0, closed.
     */
    public List<VideoVo.DataBean> cate_list;
    /**
     * 推荐下面的分类
     */
    public int cate_video_tuijian_show; // 0关闭 1开启
    /**
     * 同城分类
     */
    public int cate_video_city_show; // 0关闭 1开启
    /**
     * 关注分类
     */
    public int cate_video_follow_show; // 0关闭 1开启
}
