/*
 * Serializable media message data: type, duration, data path, data url and video type.
 */
package com.tencent.qcloud.tim.uikit.modules.vo;

import java.io.Serializable;

public class MessageInfoV4 implements Serializable {

    public int msgType;
    public long duration;

    public String datapath;


    public String dataurl;

    public String videoType;


}
