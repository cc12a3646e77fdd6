/*
 * Holds one favorite flag; an unset is_favorite stays 0, which reads as not favorited.
 */
package com.example.chaoyun.module.webview.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class FavoritesVo extends BaseVo {

    /**
     * 0没有收藏
     * 1已收藏
     */
    public int is_favorite;

}
