package app.analytics.tasks;

import android.os.Bundle;

import androidx.annotation.WorkerThread;

/**
 * Intercepts each measurement event before it is logged, with its origin, name, params and
 * timestamp.
 */
public interface EventCallbackBase {
    @WorkerThread
    void onEvent(String origin, String name, Bundle params, long timestamp);
}
