package app.lib.core.common.conversion;

import android.app.Activity;

/**
 * Whether an activity can no longer be used: missing, finishing or destroyed.
 */
public class ActivityUtils {
    public static boolean isUnavailable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
