/*
 * Home feed response holding page_limi, a show_type string ("1" recommended, "2" latest), carousel
 * banner strings in banner_list and the PlatformBaseVo entries in list.
 */
package com.example.chaoyun.module.found.vo;

import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.PlatformBaseVo;

import java.io.Serializable;
import java.util.List;

public class RecommendedVoV2 extends BaseVo implements Serializable {

    /**
     * 	每页条数限制
     */
    public int page_limi;
    /**
     * 显示推荐还是最新，1推荐 2最新
     */
    public String show_type;
    /**
     * 轮播图
     */
    public List<String>banner_list;
    /**
     * 平台数据
     */
    public List<PlatformBaseVo> list;
}
