package analytics.conversion;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.internal.BasePendingResult;

import api.internal.base.BasePendingResult2;
import api.internal.base.ChainablePendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import api.internal.base.ResultTransform;

import java.util.concurrent.TimeUnit;

/**
 * Forwards each PendingResult call to the wrapped BasePendingResult and adds no state of its own.
 */
@KeepForSdk
public final class PendingResultWrapper<R extends Result> extends BasePendingResult2<R> {
    public final BasePendingResult<R> pendingResult;

    public PendingResultWrapper(PendingResult<R> pendingResult) {
        // Throws ClassCastException unless the argument is a BasePendingResult.
        this.pendingResult = (BasePendingResult<R>) pendingResult;
    }

    @Override
    public final void setResultCallbackWithTimeout(ResultCallback<? super R> callback, long timeout, TimeUnit unit) {
        pendingResult.OooO(callback, timeout, unit);
    }

    @Override
    public final void setResultCallback(PendingResult.ResultCallback callback) {
        pendingResult.OooO0OO(callback);
    }

    @Override
    public final R await() {
        return pendingResult.OooO0Oo();
    }

    @Override
    public final void cancel() {
        pendingResult.OooO0o();
    }

    @Override
    public final R awaitWithTimeout(long timeout, TimeUnit unit) {
        return pendingResult.OooO0o0(timeout, unit);
    }

    @Override
    public final boolean isCanceled() {
        return pendingResult.OooO0oO();
    }

    @Override
    public final void setCallback(ResultCallback<? super R> callback) {
        pendingResult.OooO0oo(callback);
    }

    @Override
    @NonNull
    public final <S extends Result> ChainablePendingResult<S> then(@NonNull ResultTransform<? super R, ? extends S> resultTransform) {
        return pendingResult.OooOO0(resultTransform);
    }

    @Override
    public final Integer getSessionId() {
        return pendingResult.OooOO0O();
    }

    @Override
    public final R getResult() {
        // Readiness is checked first, so the zero-timeout await below only runs once a result
        // exists. Otherwise an IllegalStateException is thrown.
        if (!isReady()) {
            throw new IllegalStateException("Result is not available. Check that isDone() returns true before calling get().");
        }
        return awaitWithTimeout(0, TimeUnit.MILLISECONDS);
    }

    @Override
    public final boolean isReady() {
        return pendingResult.OooOOO();
    }
}
