package app.tasks;

import androidx.annotation.NonNull;

/**
 * Completion callback queued by PendingListeners, with an extra cancel method.
 */
public interface CancellableListener<TResult> {
    void onComplete(@NonNull Task<TResult> task);

    void cancel();
}
