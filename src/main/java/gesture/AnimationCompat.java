/*
 * Runs a Runnable on a view's next animation frame through View.postOnAnimation.
 */
package gesture;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class AnimationCompat {
    public static void post(View view, Runnable runnable) {
        runOnAnimation(view, runnable);
    }

    /**
     * TargetApi only silences lint and performs no version check.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void runOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
