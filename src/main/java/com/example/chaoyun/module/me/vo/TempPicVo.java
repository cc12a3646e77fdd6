/*
 * Holds one picture entry with id, path, position, size and resource id; every constructor that
 * takes an id and path sets state to true, while the empty one leaves it false.
 */
package com.example.chaoyun.module.me.vo;

public class TempPicVo {
    public int id;
    public String path;
    public boolean state = false;
    public boolean isNew;
    public int thisPosition;  //当前第几个
    public int Width;
    public int  Height;
    public int resId;

    /**
     * Leaves every field at its default: state and isNew false, path null, each int zero.
     */
    public TempPicVo(){

    }


    public TempPicVo(int id, String path, boolean isNew) {
        this.id = id;
        this.path = path;
        this.state = true;
        this.isNew = isNew;
    }


    public TempPicVo(int id, String path, boolean isNew, int Width, int Height) {
        this.id = id;
        this.path = path;
        this.state = true;
        this.isNew = isNew;
        this.Width = Width;
        this.Height = Height;
    }

    public TempPicVo(int id, String path) {
        this.id = id;
        this.path = path;
        this.state = true;
    }


}
