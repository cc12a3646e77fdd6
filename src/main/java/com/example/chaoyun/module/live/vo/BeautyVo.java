/*
 * Client-side model of one beauty option, with an id, image resource, name and selected flag, plus
 * five adjustment levels.
 */
package com.example.chaoyun.module.live.vo;

public class BeautyVo {

    public int id; //美颜类型id
    public int imgId; //图片id
    public String name; //美颜名称
    public boolean isSel;//是否选中

    public BeautyVo(int id, int imgId, String name, boolean isSel) {
        this.id = id;
        this.imgId = imgId;
        this.name = name;
        this.isSel = isSel;
    }

    /**
     * Each level exists twice, a value and a *Show counterpart, and both sets start at 50.
     */
    public int smoothLevel = 50; //磨皮
    public int naturalLevel = 50;
    public int pituLevel = 50;
    public int whiteLevel = 50;
    public int ruddyLevel = 50;

    public int smoothLevelShow = 50;
    public int naturalLevelShow = 50;
    public int pituLevelShow = 50;
    public int whiteLevelShow = 50;
    public int ruddyLevelShow = 50;
}
