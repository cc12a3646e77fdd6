// Stand-in for the Baidu Mobads SDK (com.baidu.mobads, not served): its remote ad container is never loaded, so
// nothing is fetched and every request ends on the caller's error / no-ad path.
package com.baidu.mobads.container.util;

import android.content.Context;
import android.os.Build;

/** Device build facts. */
public class BuildUtils {
    private static final BuildUtils INSTANCE = new BuildUtils();

    public static BuildUtils getInstance(Context context) {
        return INSTANCE;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getSDK() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
