// Stand-in for TUIKit-live (com.tencent.qcloud.tim.tuikit.live; not served here): the live kit's entry
// point. The app starts it by reflection under another name, which is not here, so it holds no context.
package com.tencent.qcloud.tim.tuikit.live;

import android.content.Context;

public class TUIKitLive {
    private static Context appContext;

    private TUIKitLive() {
    }

    public static Context getAppContext() {
        return appContext;
    }
}
