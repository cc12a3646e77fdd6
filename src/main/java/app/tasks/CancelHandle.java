package app.tasks;

import androidx.annotation.NonNull;

/**
 * Abstract cancellation state that can be queried and can register listeners; registration returns
 * a CancelHandle.
 */
public abstract class CancelHandle {
    public abstract CancelHandle addCancelListener(@NonNull CancelListener listener);
    public abstract boolean isCanceled();
}
