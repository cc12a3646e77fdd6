package app.permission;

import internal.helpers.VersionChecks;

import android.content.Context;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Utilities for checking whether the calling code is inside of an Instant App.
 */
@KeepForSdk
public class InstantAppCheck {

    /**
     * Together with instantAppCache this is the cache key. A cached answer is reused only for this
     * exact application context instance.
     */
    public static Context appContext;

    public static Boolean instantAppCache;

    /**
     * Check to see if the calling context is inside of an instant app; the result is cached per
     * application context.
     *
     * @param context The Android context.
     * @return true if calling context is an instant app.
     */
    @KeepForSdk
    public static synchronized boolean isInstantApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (appContext != null && instantAppCache != null && appContext == applicationContext) {
            return instantAppCache;
        }
        // Cleared first so that an exception from the lookup below leaves no stale answer from
        // another context behind.
        instantAppCache = null;
        if (VersionChecks.isSdkAtLeast26()) {
            instantAppCache = applicationContext.getPackageManager().isInstantApp();
        } else {
            // Without the platform API, the presence of the instant apps runtime class decides.
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                instantAppCache = true;
            } catch (ClassNotFoundException ignored) {
                instantAppCache = false;
            }
        }
        appContext = applicationContext;
        return instantAppCache;
    }
}
