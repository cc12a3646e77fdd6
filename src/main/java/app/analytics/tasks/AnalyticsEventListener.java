/*
 * Callback interface that receives each analytics event's origin, name, parameters and timestamp
 * on a worker thread.
 */
package app.analytics.tasks;

import android.os.Bundle;

import androidx.annotation.WorkerThread;

public interface AnalyticsEventListener {
    @WorkerThread
    void onEvent(String origin, String name, Bundle params, long timestamp);
}
