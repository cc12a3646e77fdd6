// Stand-in for the TRTC calling module of TUIKit (com.tencent.liteav; never published, and TRTC is native): the call engine. TRTC is a native SDK that can't load here, so no call is ever connected:
// an invitation handed in is not answered and stopping a call has nothing to stop.
package com.tencent.liteav.model;

import android.content.Context;

import java.util.List;

public class TRTCAVCallImpl {
    private static TRTCAVCallImpl instance;

    private TRTCAVCallImpl() {
    }

    public static synchronized TRTCAVCallImpl sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCAVCallImpl();
        }
        return instance;
    }

    public void stopCall() {
    }

    public void processInvite(String inviteID, String inviter, String groupID, List<String> inviteeList, String data) {
    }
}
