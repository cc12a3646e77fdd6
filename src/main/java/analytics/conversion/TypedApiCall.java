/*
 * Wraps a pending-result API call so it can run against a client handler. The call is registered
 * in the pending-results registry, and runtime errors become a failed status.
 */
package analytics.conversion;

import android.os.DeadObjectException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import api.internal.base.Api;
import com.google.android.gms.common.api.Result;

public final class TypedApiCall<A extends PendingResults.BaseApiCall<? extends Result, Api.ApiMarker>> extends ExceptionSafeCallbacks {
    public final A call;

    public TypedApiCall(int statusCode, A call) {
        super(statusCode);
        this.call = call;
    }

    @Override
    public final void setFailure(@NonNull Status status) {
        call.setFailure(status);
    }

    @Override
    public final void execute(ApiManager.ApiClientHandler<?> handler) throws DeadObjectException {
        try {
            // Only runtime exceptions are caught here.
            call.run(handler.getClient());
        } catch (RuntimeException e) {
            onException(e);
        }
    }

    @Override
    public final void notifyResult(@NonNull PendingResultsRegistry pendingResultsRegistry, boolean retained) {
        pendingResultsRegistry.addPendingResult(call, retained);
    }

    @Override
    public final void onException(@NonNull RuntimeException throwable) {
        // Builds status 10 whose message is the simple class name and the message. For example, an
        // IllegalStateException with message "closed" gives "IllegalStateException: closed"; a
        // null message appears as "null".
        String simpleName = throwable.getClass().getSimpleName();
        String localizedMessage = throwable.getLocalizedMessage();
        int length = String.valueOf(simpleName).length();
        StringBuilder sb = new StringBuilder(length + 2 + String.valueOf(localizedMessage).length());
        sb.append(simpleName).append(": ").append(localizedMessage);
        Status status = new Status(10, sb.toString());
        call.setFailure(status);
    }
}
