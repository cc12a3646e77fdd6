package api.internal.base;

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
