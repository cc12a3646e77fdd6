package com.example.chaoyun.videoplayer.bean;

/**
 * One link type on the release screen (name from R.array.s_vp_link); isSelected marks the chosen one.
 */
public class LinkVo {
    public String name;
    public boolean isSelected;
}
