/*
 * Wraps a list of VideoVo.ListDTO entries as one multi-item entry whose view type is css_type, so
 * a group of short videos can take a single adapter position.
 */
package com.example.chaoyun.module.home.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 推短视频
 */
public class VideoFuVo  extends BaseVo implements MultiItemEntity {

    /**
     * list : [{"css_type":2,"vid":2},{"css_type":2,"vid":1},{"css_type":2,"vid":1},{"css_type":2,"vid":1}]
     */
    public List<VideoVo.ListDTO> list;
    public int css_type;

    @Override
    public int getItemType() {
        return css_type;
    }
}
