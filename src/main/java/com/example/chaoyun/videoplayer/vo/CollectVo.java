/*
 * Carries a collect state and a collect count, both as strings.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class CollectVo extends BaseVo {

    public String is_collect;
    public String collect_count;
}
