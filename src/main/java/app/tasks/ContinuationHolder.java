package app.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Queued by TaskImpl.onSuccessTask: runs the success continuation through ContinuationRunnable
 * and completes the chained task with the outcome of the task it returns.
 */
public final class ContinuationHolder<TResult, TContinuationResult>
        implements CancellableListener<TResult>, SuccessListener<TContinuationResult>, FailureListener, CancelCallback {
    public final Executor executor;
    public final SuccessContinuation<TResult, TContinuationResult> continuation;
    public final TaskImpl<TContinuationResult> task;

    public ContinuationHolder(@NonNull Executor executor,
                              @NonNull SuccessContinuation<TResult, TContinuationResult> continuation,
                              @NonNull TaskImpl<TContinuationResult> task) {
        this.executor = executor;
        this.continuation = continuation;
        this.task = task;
    }

    public static SuccessContinuation getContinuation(ContinuationHolder instance) {
        return instance.continuation;
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        this.executor.execute(new ContinuationRunnable(this, task));
    }

    @Override
    public final void cancel() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        this.task.setResult(result);
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        this.task.setException(e);
    }

    @Override
    public final void onCanceled() {
        this.task.trySetCanceled();
    }
}
