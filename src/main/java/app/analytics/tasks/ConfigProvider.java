package app.analytics.tasks;

import android.os.Looper;

/**
 * The host's thread check: flag caches are refreshed only off the main thread.
 */
public final class ConfigProvider {

    public static boolean isMainThreadOrPackageSide() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
