// Stand-in for the TRTC calling module of TUIKit (com.tencent.liteav; never published, and TRTC is native): the group-call member picker. Calls can't be placed here (TRTC is native), so it is not
// opened.
package com.tencent.liteav;

import android.content.Context;

public class SelectContactActivity {
    public static void start(Context context, String groupId, int type) {
    }
}
