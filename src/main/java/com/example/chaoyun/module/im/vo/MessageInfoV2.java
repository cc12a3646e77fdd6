/*
 * Serializable message record holding an int type plus data path, URL, duration and video type.
 */
package com.example.chaoyun.module.im.vo;

import java.io.Serializable;

public class MessageInfoV2 implements Serializable {

    public int msgType;
    public String datapath;//以下为数据类字段，数据类还包括了以下字段
    public String dataurl;
    public int duration;
    public String videoType;

}
