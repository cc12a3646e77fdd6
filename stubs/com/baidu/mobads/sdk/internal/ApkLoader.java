// Stand-in for the Baidu Mobads SDK (com.baidu.mobads, not served): its remote ad container is never loaded, so
// nothing is fetched and every request ends on the caller's error / no-ad path.
package com.baidu.mobads.sdk.internal;

import android.content.Context;

/** Loader of the remote container apk. No apk is served, so every load reports failure. */
public class ApkLoader {
    public interface LoadCallback {
        void onLoadFinished(boolean success);
    }

    public static class LoadException extends Exception {
        public LoadException(String message) {
            super(message);
        }
    }

    private final Context context;

    public ApkLoader(Context context) {
        this.context = context;
    }

    /** The directory the remote apk would be stored in. */
    public static String getApkDirectory(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/bddownload/";
    }

    /** Starts the load; reports the result to the callback. */
    public void startLoad(LoadCallback callback) {
        if (callback != null) {
            callback.onLoadFinished(false);
        }
    }

    /** The container factory class of the loaded apk: none. */
    public Class<?> getLoadedClass() {
        return null;
    }
}
