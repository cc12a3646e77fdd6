/*
 * Declares the single method that receives an upload's app id, status code, error, body and
 * response headers.
 */
package app.analytics.tasks;

import androidx.annotation.WorkerThread;

import java.util.List;
import java.util.Map;

@WorkerThread
public interface ResponseCallback {
    void onResult(String appId, int httpResponseCode, Throwable ex, byte[] body,
                  Map<String, List<String>> headers);
}
