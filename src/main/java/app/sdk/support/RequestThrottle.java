package app.sdk.support;

import android.os.SystemClock;

public class RequestThrottle {
    public static long lastCheckTime = -1;

    public static final long INTERVAL_MS = 3000L;

    /**
     * Returns true when called again within {@link #INTERVAL_MS} of the last accepted call.
     */
    public static synchronized boolean isThrottled() {
        long currentTime = SystemClock.elapsedRealtime();
        boolean throttled;
        if (currentTime - lastCheckTime >= INTERVAL_MS) {
            lastCheckTime = currentTime;
            throttled = false;
        } else {
            throttled = true;
        }
        return throttled;
    }
}
