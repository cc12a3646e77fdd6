package api.internal.base;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import analytics.conversion.JsonMerger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.api.Status;

/**
 * Transforms a {@link Result} instance into a {@link PendingResult} of another result type.
 */
public abstract class ResultTransform<R extends Result, S extends Result> {

    /**
     * Creates a new pending result from {@code result}.
     * @param result The {@code Result} from which a new result should be created.
     * @return A new PendingResult, or null.
     */
    @WorkerThread
    @Nullable
    public abstract PendingResult<S> transform(@NonNull R result);

    /**
     * Creates a {@link PendingResult} that fails with the given {@code status}.
     */
    @NonNull
    public final PendingResult<S> failedResult(@NonNull Status status) {
        // Any transform can return this in place of a real result; it carries the given status.
        return new JsonMerger<>(status);
    }

    /**
     * A hook for transforming a status; by default the status is returned unchanged.
     *
     * @param status The status to transform.
     * @return A transformed {@link Status} to use.
     */
    @NonNull
    public Status transformStatus(@NonNull Status status) {
        // This returns the status unchanged by default; subclasses override it to substitute a
        // different status.
        return status;
    }
}
