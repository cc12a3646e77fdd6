/*
 * Pairs a tab's id, int image id and name with a BaseMvpFragment instance, all set by the only
 * constructor.
 */
package com.example.chaoyun.module.me.vo;

import app.ui.base.BaseMvpFragment;

import com.valrabex.wrapper.core.model.BaseVo;

public class TabVo extends BaseVo {
    public String name;
    public int id;
    public int img;
    public BaseMvpFragment fragment;

    public TabVo(int id,int img,String name,BaseMvpFragment fragment) {
        this.id = id;
        this.img=img;
        this.name=name;
        this.fragment=fragment;
    }
}
