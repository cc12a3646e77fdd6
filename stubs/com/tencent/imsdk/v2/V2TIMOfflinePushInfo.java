// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk; its core is native, libImSDK.so can't load here): the offline-push details of a message, only kept.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
    String title;
    String desc;
    byte[] ext;
    String oppoChannelID;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public void setAndroidOPPOChannelID(String channelID) {
        this.oppoChannelID = channelID;
    }
}
