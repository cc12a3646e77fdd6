package com.example.chaoyun.module.me.vo;

/**
 * One city of the fixed list in CityUtil: its name, its province and the icon of its province
 * group. expanded is the list's open/closed state, toggled per province run.
 */
public class City {

    public String name;
    public String province;
    public int icon;
    public boolean expanded;

    public City(String name, String province, int icon) {
        this.name = name;
        this.province = province;
        this.icon = icon;
    }
}
