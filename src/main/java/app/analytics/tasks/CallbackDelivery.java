/*
 * Carries the outcome of one HTTP upload (app id, status code, error, body and response headers)
 * and passes it to a ResponseCallback when run, so the callback runs on whichever executor the
 * Runnable is scheduled on.
 */
package app.analytics.tasks;

import app.auth.internal.Preconditions;

import androidx.annotation.WorkerThread;

import java.util.List;
import java.util.Map;

@WorkerThread
public final class CallbackDelivery implements Runnable {
    public final ResponseCallback callback;
    public final int statusCode;
    public final Throwable error;
    public final byte[] body;
    public final String appId;
    public final Map<String, List<String>> headers;

    public CallbackDelivery(
            String appId,
            ResponseCallback callback,
            int responseCode,
            Throwable throwable,
            byte[] body,
            Map<String, List<String>> headers
    ) {
        // Only the callback is checked; UploadTask passes a null error on success and a null body
        // on failure.
        Preconditions.checkNotNull(callback);
        this.callback = callback;
        this.statusCode = responseCode;
        this.error = throwable;
        this.body = body;
        this.appId = appId;
        this.headers = headers;
    }

    @Override
    public final void run() {
        this.callback.onResult(this.appId, this.statusCode, this.error, this.body, this.headers);
    }
}
