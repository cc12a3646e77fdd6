/*
 * Holds a single name string and does not extend BaseVo.
 */
package com.example.chaoyun.videoplayer.vo;

public class VpFlVo {

    public String name;
}
