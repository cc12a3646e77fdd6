/*
 * Tells whether a context still has a live activity behind it: an activity is checked directly, a
 * ContextWrapper only through its immediate base context, and any other context counts as alive.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityHelper {
    /**
     * 判断上下文是否存活
     */
    public static boolean isContextAlive(Context context) {

        if (context instanceof Activity) {
            return !isActivityFinished((Activity) context);
        }
        else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                return !isActivityFinished((Activity) contextWrapper.getBaseContext());
            }
        }
        // Reached for any context not backed one level down by an activity, including wrappers
        // whose base is another wrapper.
        return true;
    }

    /**
     * 判断Activity的状态
     */
    public static boolean isActivityFinished(Activity activity) {
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        return false;
    }

}
