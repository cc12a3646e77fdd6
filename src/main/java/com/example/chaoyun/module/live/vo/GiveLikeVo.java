/*
 * Response model for a like action: the updated agree_count, two image names, a brief text and an
 * int show_tip flag.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class GiveLikeVo extends BaseVo {

    /**
     * agree_count : 1
     * small : 2022062016581255684.png
     * icon : 2022062016581255684.png
     * brief : 666
     * show_tip : 1
     */

    public String agree_count;
    public String small;
    public String icon;
    public String brief;
    public int show_tip;
}
