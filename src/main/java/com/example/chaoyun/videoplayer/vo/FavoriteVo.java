/*
 * Carries a single int favorite flag on a BaseVo subclass.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class FavoriteVo extends BaseVo {

    /**
     * is_favorite : 1 已收藏
     */

    public int is_favorite;
}
