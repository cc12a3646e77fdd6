/*
 * Groups HomeCustomVo dataset items into one multi-item entry whose view type is css_type.
 */
package com.example.chaoyun.module.home.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveVo implements MultiItemEntity, Serializable {

    public int css_type;
    /**
     * Starts as an empty list, so items can be added without a null check.
     */
    public List<HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.DatasetDTO> datasetDTOList =new ArrayList<>();
    @Override
    public int getItemType() {
        return css_type;
    }
}
