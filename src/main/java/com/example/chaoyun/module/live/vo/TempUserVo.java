/*
 * Holds three strings: im_id, usersig and a tip.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class TempUserVo extends BaseVo {

    public String im_id;
    public String tip;
    public String usersig;
}
