// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk; its core is native, libImSDK.so can't load here):
// the test hook of the in-process IM service (IMServer), beside the SDK's own classes. The real
// service is Tencent's cloud; a test starts it empty, as it starts the app's backend stand-in with
// fresh seed data.
package com.tencent.imsdk.v2;

public final class IMService {

    private IMService() {
    }

    /** Test hook: the IM service forgets every user, friendship, group and message. */
    public static void restart() {
        IMServer.clear();
    }
}
