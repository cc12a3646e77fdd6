/*
 * Reads battery and screen state from the sticky battery broadcast and PowerManager.
 * getBatteryStatus packs plugged-in and screen-on flags into an int, and getBatteryLevel caches a
 * level fraction in the static fields and re-reads it at most once a minute.
 */
package internal.helpers;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.os.SystemClock;

public final class BatteryUtils {
    public static final IntentFilter batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
    public static float cachedBatteryLevel = Float.NaN;
    public static long lastLevelUpdateMillis = 0;

    // Bit 0: plugged in, bit 1: screen on; -1 if unavailable
    @TargetApi(20)
    public static int getBatteryStatus(Context context) {
        int status = 0;
        if (context == null || context.getApplicationContext() == null) {
            return -1;
        }
        // A null receiver returns the current sticky battery intent without registering anything.
        Intent batteryStatus = context.getApplicationContext().registerReceiver(null, batteryFilter);
        // Any of the low three bits of the plugged extra counts as plugged; a missing intent
        // counts as unplugged.
        if (((batteryStatus == null ? 0 : batteryStatus.getIntExtra("plugged", 0)) & 7) != 0) {
            status = 1;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        if (powerManager == null) {
            return -1;
        }
        boolean screenOn;
        if (VersionChecks.isSdkAtLeast20()) {
            screenOn = powerManager.isInteractive();
        } else {
            screenOn = powerManager.isScreenOn();
        }
        int i;
        if (screenOn) {
            i = 2;
        } else {
            i = 0;
        }
        // Example: plugged with the screen off gives 1, unplugged with the screen on gives 2, and
        // both give 3.
        return status | i;
    }

    public static synchronized float getBatteryLevel(Context context) {
        synchronized (BatteryUtils.class) {
            // Re-reads after 60000 ms of elapsed time, or while the cache is still NaN; a level of
            // 45 with a scale of 100 caches 0.45.
            if (SystemClock.elapsedRealtime() - lastLevelUpdateMillis >= 60000 || Float.isNaN(cachedBatteryLevel)) {
                Intent batteryStatus = context.getApplicationContext().registerReceiver(null, batteryFilter);
                if (batteryStatus != null) {
                    cachedBatteryLevel = ((float) batteryStatus.getIntExtra("level", -1)) / ((float) batteryStatus.getIntExtra("scale", -1));
                }
                lastLevelUpdateMillis = SystemClock.elapsedRealtime();
                return cachedBatteryLevel;
            }
            float f = cachedBatteryLevel;
            return f;
        }
    }
}
