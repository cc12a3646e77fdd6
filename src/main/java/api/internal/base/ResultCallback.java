package api.internal.base;

import com.google.android.gms.common.api.Result;

import androidx.annotation.NonNull;

/**
 * An interface for receiving a {@link Result} instance.
 */
public interface ResultCallback<R extends Result> {
    /**
     * Called when a {@link Result} instance becomes available.
     * @param result The result instance.
     */
    void onResult(@NonNull R result);
}
