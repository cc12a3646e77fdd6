package api.internal.base;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import analytics.conversion.PendingResultWrapper;
import analytics.conversion.SimplePendingResult;
import app.auth.internal.Preconditions;

import android.os.Looper;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Every factory checks its argument and then seeds a BasePendingResult before returning it. The
 * nested classes differ only in how createFailedResult answers a status.
 */
@KeepForSdk
public final class PendingResults {

    @KeepForSdk
    public PendingResults() { }

    /**
     * Creates a {@link PendingResult} that is immediately canceled.
     */
    public static PendingResult<Status> createCanceledStatus() {
        BasePendingResult<Status> pendingResult = new SimplePendingResult(Looper.getMainLooper());
        // No result is stored here; the returned object only has cancel applied.
        pendingResult.cancel();
        return pendingResult;
    }

    /**
     * Creates a {@link PendingResult} that holds the given result and is immediately canceled.
     *
     * Requires that {@code result} is non-null and has a canceled status.
     */
    public static <R extends Result> PendingResult<R> createCanceledResult(R result) {
        Preconditions.checkNotNullWithMessage(result, "Result must not be null");
        // The code must equal 16, and ImmediateResult relies on this when it matches statuses.
        Preconditions.checkArgumentWithMessage(result.getStatus().getStatusCode() == 16,
                "Status code must be CommonStatusCodes.CANCELED");
        // ImmediateResult returns the stored result only for a status whose code matches it; any
        // other code throws.
        BasePendingResult pendingResult = new ImmediateResult<>(result);
        pendingResult.cancel();
        return pendingResult;
    }

    /**
     * Creates an immediate {@link PendingResult} that is pre-stored with the given failure result.
     *
     * @param result A failure result; a success result is rejected.
     * @param apiClient The client handed to the underlying pending result.
     */
    @KeepForSdk
    public static <R extends Result> PendingResult<R> createFailedResult(
            R result, ApiClient apiClient) {
        Preconditions.checkNotNullWithMessage(result, "Result must not be null");
        Preconditions.checkArgumentWithMessage(!result.getStatus().isSuccess(),
                "Status code must not be SUCCESS");
        // The client goes to the base constructor, and StoredResult answers every status with this
        // same result.
        BasePendingResult pendingResult = new StoredResult<>(apiClient, result);
        pendingResult.setResult(result);
        return pendingResult;
    }

    /**
     * Creates an immediate pending result that is pre-stored with the given result and has no
     * client.
     */
    @KeepForSdk
    public static <R extends Result> PollablePendingResult<R> createImmediateResult(
            R result) {
        Preconditions.checkNotNullWithMessage(result, "Result must not be null");
        // FailedResult throws from createFailedResult, so the result passed to setResult below is the only one
        // this object can hand out.
        BasePendingResult pendingResult = new FailedResult<>(null);
        pendingResult.setResult(result);
        return new PendingResultWrapper<>(pendingResult);
    }

    /**
     * Creates a {@link PendingResult} on the main looper that is pre-stored with the given status.
     */
    @KeepForSdk
    public static PendingResult<Status> createImmediateStatus(Status status) {
        Preconditions.checkNotNullWithMessage(status, "Result must not be null");
        // This is always bound to the main looper, unlike createStatusWithLooper, which takes the
        // client instead.
        BasePendingResult<Status> pendingResult = new SimplePendingResult(Looper.getMainLooper());
        pendingResult.setResult(status);
        return pendingResult;
    }

    /**
     * Creates an immediate pending result that is pre-stored with the given result for the given
     * client.
     */
    @KeepForSdk
    public static <R extends Result> PollablePendingResult<R> createResultWithLooper(R result,
                                                                                      ApiClient apiClient) {
        Preconditions.checkNotNullWithMessage(result, "Result must not be null");
        BasePendingResult pendingResult = new FailedResult<>(apiClient);
        pendingResult.setResult(result);
        return new PendingResultWrapper<>(pendingResult);
    }

    /**
     * Creates a {@link PendingResult} that is pre-stored with the given status for the given
     * client.
     */
    @KeepForSdk
    public static PendingResult<Status> createStatusWithLooper(Status status,
                                                               ApiClient apiClient) {
        Preconditions.checkNotNullWithMessage(status, "Result must not be null");
        BasePendingResult<Status> pendingResult = new SimplePendingResult(apiClient);
        pendingResult.setResult(status);
        return pendingResult;
    }

    /** Hands out its stored result only for a status with the same code. */
    public static final class ImmediateResult<R extends Result> extends BasePendingResult<R> {
        public final R result;

        public ImmediateResult(R result) {
            super(Looper.getMainLooper());
            this.result = result;
        }

        @Override
        public final R createFailedResult(Status status) {
            // Only the codes are compared; every other field of either status is ignored.
            if (status.getStatusCode() != this.result.getStatus().getStatusCode()) {
                throw new UnsupportedOperationException("Creating failed results is not supported");
            }
            return this.result;
        }
    }

    /** Hands out its stored result for any status. */
    public static final class StoredResult<R extends Result> extends BasePendingResult<R> {

        public final R result;

        public StoredResult(ApiClient apiClient, R result) {
            super(apiClient != null ? apiClient.getLooper() : Looper.getMainLooper());
            this.result = result;
        }

        @Override
        public final R createFailedResult(Status status) {
            return this.result;
        }
    }

    /** Refuses to create a result from a status. */
    public static final class FailedResult<R extends Result> extends BasePendingResult<R> {

        public FailedResult(ApiClient apiClient) {
            super(apiClient != null ? apiClient.getLooper() : Looper.getMainLooper());
        }

        @Override
        public final R createFailedResult(Status status) {
            // Any call throws, so instances work only when a result was already stored through
            // setResult.
            throw new UnsupportedOperationException("Creating failed results is not supported");
        }
    }
}
