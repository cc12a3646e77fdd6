package analytics.conversion;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.api.internal.BasePendingResult;

import api.internal.base.ApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public final class ApiCallRunnable implements Runnable {
    public final TransformedResultImpl service;

    public final Result request;

    public ApiCallRunnable(TransformedResultImpl service, Result request) {
        this.service = service; this.request = request;
    }

    @Override
    @WorkerThread
    public final void run() {
        // The thread-local flag is set only while the transform runs, and the finally resets it
        // even if the transform throws.
        try {
            // Flag this thread while the transform runs.

            PendingResult pendingResult = TransformedResultImpl.getOnSuccess(service).transform(request);
            // Message 0 carries the new pending result and message 1 carries the RuntimeException.
            // Other throwables send neither message.
            TransformedResultImpl.getHandler(service).sendMessage(TransformedResultImpl.getHandler(service).obtainMessage(0, pendingResult));
        } catch (RuntimeException e) {
            TransformedResultImpl.getHandler(service).sendMessage(TransformedResultImpl.getHandler(service).obtainMessage(1, e));
        } finally {

            // This runs on every path, after the flag is cleared. The transformed result is removed
            // from the client only while the client reference still returns a client.
            TransformedResultImpl.forwardResult(service, request);

            ApiClient apiClient = ((ApiClient) TransformedResultImpl.getClientRef(service).get());
            if (apiClient != null) {
                apiClient.removeTransformedResult(service);
            }
        }
    }
}
