package com.example.chaoyun.videoplayer.vo;

/**
 * One entry of a share panel: its index (the share action), icon resource and name.
 */
public class VpShareVo {
    public int id;
    public int img;
    public String name;

    public VpShareVo(int id, int img, String name) {
        this.id = id;
        this.img = img;
        this.name = name;
    }
}
