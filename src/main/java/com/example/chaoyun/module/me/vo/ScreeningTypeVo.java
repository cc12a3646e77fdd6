/*
 * Holds an option's name, selection flag and id; the two-argument constructor leaves id at 0.
 */
package com.example.chaoyun.module.me.vo;

public class ScreeningTypeVo {
    public String name;
    public boolean isSelected;
    public int id;


    public ScreeningTypeVo() {
    }

    public ScreeningTypeVo(String title, boolean b) {
        this.name=title;
        this.isSelected=b;
    }
}
