/*
 * Plain model with a method string and the lyid and lrid ids.
 */
package com.example.chaoyun.module.live.vo;

public class LiveYuYueVo {

    public String method;
    public String lyid;
    public String lrid;
}
