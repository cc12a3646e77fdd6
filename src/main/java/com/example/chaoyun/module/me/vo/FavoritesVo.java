/*
 * Wraps one int is_favorite flag on top of BaseVo.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class FavoritesVo extends BaseVo{


    /**
     * is_favorite : 0
     */

    public int is_favorite;
}
