/*
 * Base for API calls run against a client handler. It has abstract hooks for executing, reporting
 * results, and handling runtime exceptions or failure statuses, plus a helper that turns a
 * RemoteException into a Status.
 */
package analytics.conversion;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import internal.helpers.VersionChecks;

public abstract class ExceptionSafeCallbacks {
    public final int statusCode;

    public ExceptionSafeCallbacks(int statusCode) {
        this.statusCode = statusCode;
    }

    public abstract void notifyResult(@NonNull PendingResultsRegistry pendingResults, boolean isComplete);


    public abstract void execute(ApiManager.ApiClientHandler<?> apiClient) throws DeadObjectException;


    public abstract void onException(@NonNull RuntimeException error);


    public abstract void setFailure(@NonNull Status status);

    /**
     * Delegates to fromRemoteException, so both give the same Status.
     */
    public static Status statusFromException(RemoteException error) {
        return fromRemoteException(error);
    }

    public static Status fromRemoteException(RemoteException error) {
        StringBuilder sb = new StringBuilder();
        // When the version check passes, a TransactionTooLargeException gets its type name put in
        // front, for example the message "data" becomes "TransactionTooLargeException: data".
        if (VersionChecks.isAtLeastFourthLegacyLevel() && (error instanceof TransactionTooLargeException)) {
            sb.append("TransactionTooLargeException: ");
        }
        sb.append(error.getLocalizedMessage());
        // Every remote failure gets the fixed code 8, with the built text as its message.
        return new Status(8, sb.toString());
    }
}
