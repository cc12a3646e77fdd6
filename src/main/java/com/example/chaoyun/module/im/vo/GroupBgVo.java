/*
 * Selectable background entry keyed by an int named imgUrl; the one-argument constructor leaves
 * isSelected at its default false.
 */
package com.example.chaoyun.module.im.vo;

public class GroupBgVo {

    public boolean isSelected;
    public int imgUrl;

    public GroupBgVo(int imgUrl) {
        this.imgUrl = imgUrl;
    }

    public GroupBgVo(boolean isSelected, int imgUrl) {
        this.isSelected = isSelected;
        this.imgUrl = imgUrl;
    }
}
