/*
 * Base type for posting Runnables against an activity; create returns a StopRunnableQueue built
 * around the given activity.
 */
package analytics.conversion;

import android.app.Activity;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public abstract class ActivityHandler {

    @KeepForSdk
    public static final ActivityHandler create(Activity activity) {
        return new StopRunnableQueue(activity);
    }

    @KeepForSdk
    public abstract ActivityHandler post(Runnable runnable);
}
