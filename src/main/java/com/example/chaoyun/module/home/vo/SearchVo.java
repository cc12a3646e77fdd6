/*
 * Holds an id and a name, both set through the constructor.
 */
package com.example.chaoyun.module.home.vo;

public class SearchVo {
    public SearchVo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int id;
    public String name;

}
