/*
 * Passes a task's result to the holder's continuation and links the Task it returns back to that
 * holder. A failure or cancellation while producing that Task goes to the holder at once;
 * otherwise the holder listens for the next Task's outcome.
 */
package app.tasks;

import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.concurrent.CancellationException;

public final class ContinuationRunnable implements Runnable {
    public final ContinuationHolder listener;
    public final Task task;

    public ContinuationRunnable(ContinuationHolder listener, Task task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public final void run() {
        Task next;

        try {
            next = ContinuationHolder.getContinuation(this.listener).then(this.task.getResult());
        } catch (RuntimeExecutionException e) {
            // RuntimeExecutionException is unwrapped, so the holder gets the underlying Exception
            // cause if there is one, and the wrapper otherwise.
            if (e.getCause() instanceof Exception) {
                this.listener.onFailure((Exception) e.getCause());
            } else {
                this.listener.onFailure(e);
            }

            return;
        } catch (CancellationException e) {
            // A CancellationException, from reading the result or from then, cancels the holder
            // instead of failing it.
            this.listener.onCanceled();
            return;
        } catch (Exception e) {
            this.listener.onFailure(e);
            return;
        }

        // A null Task from then is reported as a NullPointerException failure.
        if (next == null) {
            this.listener.onFailure(new NullPointerException("Continuation returned null"));
        } else {
            next.addOnSuccessListener(TaskExecutors.backgroundExecutor, this.listener);
            next.addOnFailureListener(TaskExecutors.backgroundExecutor, this.listener);
            next.addOnCanceledListener(TaskExecutors.backgroundExecutor, this.listener);
        }
    }
}
