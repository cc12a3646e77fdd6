/*
 * Page of followed platforms, where page_limi gives the per-page limit and list holds the
 * PlatformBaseVo entries returned.
 */
package com.example.chaoyun.module.found.vo;

import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.PlatformBaseVo;

import java.util.List;

public class FocusVo extends BaseVo {

    /**
     * 	每页条数限制
     */
    public int page_limi;
    public List<PlatformBaseVo> list;

}
