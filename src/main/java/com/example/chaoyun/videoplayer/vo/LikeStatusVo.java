/*
 * Carries a like status as a string that starts empty rather than null.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class LikeStatusVo extends BaseVo {

    public String status = "";
}
