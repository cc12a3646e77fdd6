// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk; its core is native, libImSDK.so can't load here):
// the offline-push manager. There is no push service here; the calls are accepted.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
    V2TIMOfflinePushManager() {
    }

    public void doBackground(int unreadCount, V2TIMCallback callback) {
        IMServer.ok(callback);
    }

    public void doForeground(V2TIMCallback callback) {
        IMServer.ok(callback);
    }
}
