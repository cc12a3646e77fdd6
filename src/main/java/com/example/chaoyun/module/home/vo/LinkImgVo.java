/*
 * Pairs two int image values, default and selected, with a selection flag, all set by the
 * constructor.
 */
package com.example.chaoyun.module.home.vo;

public class LinkImgVo {
    public int defImg;
    public int selImg;
    public boolean isSelected;

    public LinkImgVo(int defImg, int selImg, boolean isSelected) {
        this.defImg = defImg;
        this.selImg = selImg;
        this.isSelected = isSelected;
    }
}
