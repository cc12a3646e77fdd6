// Stand-in for the TRTC calling module of TUIKit (com.tencent.liteav; never published, and TRTC is native): the call manager; with no call engine there is no pending invitation to process.
package com.tencent.liteav;

public class AVCallManager {
    private static final AVCallManager INSTANCE = new AVCallManager();

    public static AVCallManager getInstance() {
        return INSTANCE;
    }

    public void processInviteV2() {
    }
}
