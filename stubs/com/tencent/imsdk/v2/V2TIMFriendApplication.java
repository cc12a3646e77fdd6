// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk; its core is native, libImSDK.so can't load here): a friend request as the receiver sees it.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMFriendApplication implements Serializable {
    public static final int V2TIM_FRIEND_APPLICATION_COME_IN = 1;
    public static final int V2TIM_FRIEND_APPLICATION_SEND_OUT = 2;

    String userID;
    String nickname;
    String faceUrl;
    long addTime;
    String addWording;
    int type;

    public String getUserID() {
        return userID;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getAddWording() {
        return addWording;
    }

    public int getType() {
        return type;
    }
}
