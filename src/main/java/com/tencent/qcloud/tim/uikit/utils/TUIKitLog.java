package com.tencent.qcloud.tim.uikit.utils;

import android.util.Log;

/** The kit's log, with a common tag prefix. */
public class TUIKitLog {
    private static final String PREFIX = "TUIKit-";

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
