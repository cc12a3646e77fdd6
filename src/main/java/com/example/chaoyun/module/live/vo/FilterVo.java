/*
 * Client-side model of one filter option, with id, image, name and selected flag set through the
 * constructor.
 */
package com.example.chaoyun.module.live.vo;

/**
 * 滤镜
 */
public class FilterVo {

    public int id;
    public int img;
    public String name;
    public boolean isSel;

    public FilterVo(int id , int img , String name, boolean isSel) {
        this.id = id;
        this.img = img;
        this.name = name;
        this.isSel = isSel;
    }
}
