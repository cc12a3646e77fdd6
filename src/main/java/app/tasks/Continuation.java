package app.tasks;

import androidx.annotation.NonNull;

/**
 * Maps a finished Task to a new value, and may throw any Exception.
 */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult apply(@NonNull Task<TResult> task) throws Exception;
}
