// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk; its core is native, libImSDK.so can't load here): the result of reading one user's friend info.
package com.tencent.imsdk.v2;

public class V2TIMFriendInfoResult {
    final int resultCode;
    final int relation;
    final V2TIMFriendInfo friendInfo;

    V2TIMFriendInfoResult(int resultCode, int relation, V2TIMFriendInfo friendInfo) {
        this.resultCode = resultCode;
        this.relation = relation;
        this.friendInfo = friendInfo;
    }

    public int getResultCode() {
        return resultCode;
    }

    public V2TIMFriendInfo getFriendInfo() {
        return friendInfo;
    }
}
