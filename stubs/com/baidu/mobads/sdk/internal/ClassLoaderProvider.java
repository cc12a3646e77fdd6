// Stand-in for the Baidu Mobads SDK (com.baidu.mobads, not served): its remote ad container is never loaded, so
// nothing is fetched and every request ends on the caller's error / no-ad path.
package com.baidu.mobads.sdk.internal;

import android.content.Context;

/** Hands out the class loader of the remote container; none is loaded here, so the app's own is returned. */
public class ClassLoaderProvider {
    public static ClassLoader getClassLoader(Context context) {
        return ClassLoaderProvider.class.getClassLoader();
    }
}
