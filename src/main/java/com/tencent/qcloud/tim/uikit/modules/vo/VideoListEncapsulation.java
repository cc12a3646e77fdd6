/*
 * Paging state and results for a video list: the page number, a has-more flag, cursor ids for the
 * next request, filters such as category, city and keyword, and a list of VideoListVo.ListBean
 * items.
 */
package com.tencent.qcloud.tim.uikit.modules.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * 视频列表对象Vo -- 封装一下单独做一个
 */
public class VideoListEncapsulation extends BaseVo implements Serializable {

    // ------------------------------------  下面是上滑加载下一页所需要提交的参数对象 --------------------------------------//
    public int page = 1;
    //     是否还有下一页
    public int has_more_data;
    //------------------------------------  以上是上滑加载下一页所需要提交的参数对象 --------------------------------------

    // 头条赋值
    public int position;

    public int category_id;
    public int max_vid; // 最大vid

    public List<VideoListVo.ListBean> list;

    //-----------------------  下面是上滑加载下一页所需要提交的参数对象 --------------------------------

    // 普通视频 当前最大视频id
    public int aid;
    // 红包视频 当前最大视频id
    public int vid;
    // 获取的总数量
    public int next_aid;
    public String next_scid;

    /**
     * next_vid starts at 1 and next_clid at "0", so a first request already has non-null cursors.
     */
    public int next_vid = 1;

    public String next_clid = "0";

    public String clid;

    public String city_code;

    public String userId;

    // 搜索关键字
    public String keyword;


}
