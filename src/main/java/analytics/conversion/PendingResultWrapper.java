/*
 * Adapts a BasePendingResult to the PollablePendingResult type by passing callbacks, waits,
 * cancellation and readiness straight through to it. It adds getResult, a non-blocking read that
 * fails unless the result is ready, and getSessionId, which returns the wrapped result's zal()
 * value. then() always throws instead of chaining.
 */
package analytics.conversion;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.internal.BasePendingResult;

import api.internal.base.PollablePendingResult;
import api.internal.base.ChainablePendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import api.internal.base.ResultTransform;

import java.util.concurrent.TimeUnit;

@KeepForSdk
public final class PendingResultWrapper<R extends Result> extends PollablePendingResult<R> {
    public final BasePendingResult<R> pendingResult;

    public PendingResultWrapper(PendingResult<R> pendingResult) {
        // Because of this cast, any PendingResult that is not a BasePendingResult fails here with
        // ClassCastException rather than on first use.
        this.pendingResult = (BasePendingResult<R>) pendingResult;
    }

    @Override
    public final void setResultCallback(ResultCallback<? super R> callback, long timeout, TimeUnit unit) {
        pendingResult.setResultCallback(callback, timeout, unit);
    }

    @Override
    public final void addStatusListener(PendingResult.StatusListener callback) {
        pendingResult.addStatusListener(callback);
    }

    @Override
    public final R await() {
        return pendingResult.await();
    }

    @Override
    public final void cancel() {
        pendingResult.cancel();
    }

    @Override
    public final R await(long timeout, TimeUnit unit) {
        return pendingResult.await(timeout, unit);
    }

    @Override
    public final boolean isCanceled() {
        return pendingResult.isCanceled();
    }

    @Override
    public final void setResultCallback(ResultCallback<? super R> callback) {
        pendingResult.setResultCallback(callback);
    }

    @NonNull
    public final <S extends Result> ChainablePendingResult<S> then(@NonNull ResultTransform<? super R, ? extends S> resultTransform) {
        // The served BasePendingResult chains only the library's own ResultTransform type.
        throw new UnsupportedOperationException("then() takes the library's ResultTransform on this result");
    }

    public final Integer getSessionId() {
        return pendingResult.zal();
    }

    @Override
    public final R getResult() {
        // Checking readiness first turns an early call into an IllegalStateException instead of a
        // wait.
        if (!isReady()) {
            throw new IllegalStateException("Result is not available. Check that isDone() returns true before calling get().");
        }
        // A zero timeout is enough here because the result is already ready, so this returns
        // without blocking.
        return await(0, TimeUnit.MILLISECONDS);
    }

    @Override
    public final boolean isReady() {
        return pendingResult.isReady();
    }
}
