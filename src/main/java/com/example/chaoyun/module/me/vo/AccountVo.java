/*
 * Plain holder for an id, an image string and a name; it does not extend BaseVo.
 */
package com.example.chaoyun.module.me.vo;

public class AccountVo {
    public AccountVo() {
    }

    public int id;
    public String img;
    public String name;

}
