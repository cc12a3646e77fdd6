package widget.core.swipe.back.helper;

import android.app.Activity;
import android.os.Build;

/**
 * Switches an activity's window between opaque and translucent.
 */
public class SwipeUtils {

    public static void convertActivityFromTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) activity.setTranslucent(false);
    }

    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) activity.setTranslucent(true);
    }
}
