// Stand-in for the TRTC calling module of TUIKit (com.tencent.liteav; never published, and TRTC is native): the video call screen. Calls can't be placed here (TRTC is native), so it is not opened.
package com.tencent.liteav.ui;

import android.content.Context;

import com.tencent.liteav.login.UserModel;

import java.util.List;

public class TRTCVideoCallActivity {
    public static void startCallSomeone(Context context, List<UserModel> models) {
    }
}
