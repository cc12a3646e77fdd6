package app.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Turns a successful result, which may be null, into a follow-up Task, and may throw.
 */
public interface SuccessContinuation<TResult, TContinuationResult> {
    @NonNull
    Task<TContinuationResult> then(@Nullable TResult result) throws Exception;
}
