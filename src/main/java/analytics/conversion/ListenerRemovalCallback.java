/*
 * Completion listener that, once its task finishes, removes its TaskCompletionSource from the
 * collection PendingResultsRegistry.getPendingApiResults returns for the given registry.
 */
package analytics.conversion;

import androidx.annotation.NonNull;

import app.tasks.CompleteListener;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;

public final class ListenerRemovalCallback implements CompleteListener {
    public final PendingResultsRegistry manager;
    public final TaskCompletionSource listenerHolder;

    public ListenerRemovalCallback(PendingResultsRegistry manager, TaskCompletionSource listenerHolder) {
        this.manager = manager;
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        // The task is not read, so success, failure and cancellation all remove the entry alike.
        PendingResultsRegistry.getPendingApiResults(manager).remove(listenerHolder);
    }
}
