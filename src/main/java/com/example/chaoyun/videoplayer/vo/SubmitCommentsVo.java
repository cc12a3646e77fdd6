/*
 * Carries a comment or reply result with the same tip fields as ShareVideoVo, plus row, which
 * holds the new comment as a CommentsVo.ListBean.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * Description:评论和回复评论
 */
public class SubmitCommentsVo extends BaseVo {
    public String icon;
    public String reply_count;
    public String small;
    public String brief;
    public int show_tip;
    public CommentsVo.ListBean row;

}
