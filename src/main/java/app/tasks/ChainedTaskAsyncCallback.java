package app.tasks;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.concurrent.Executor;

/**
 * Queued by TaskImpl.continueWithTask: runs the continuation on the finished task and completes
 * the chained task with the outcome of the task the continuation returns.
 */
public final class ChainedTaskAsyncCallback<TResult, TContinuationResult>
        implements CancellableListener<TResult>, SuccessListener<TContinuationResult>, FailureListener, CancelCallback {
    public final Executor executor;
    public final Continuation<TResult, Task<TContinuationResult>> continuation;
    public final TaskImpl<TContinuationResult> task;

    public ChainedTaskAsyncCallback(@NonNull Executor executor,
                                    @NonNull Continuation<TResult, Task<TContinuationResult>> continuation,
                                    @NonNull TaskImpl<TContinuationResult> task) {
        this.executor = executor;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public final void onComplete(@NonNull final Task<TResult> source) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                Task<TContinuationResult> next;
                try {
                    next = continuation.apply(source);
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        task.setException((Exception) e.getCause());
                    } else {
                        task.setException(e);
                    }
                    return;
                } catch (Exception e) {
                    task.setException(e);
                    return;
                }
                if (next == null) {
                    onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    next.addOnSuccessListener(TaskExecutors.backgroundExecutor, ChainedTaskAsyncCallback.this);
                    next.addOnFailureListener(TaskExecutors.backgroundExecutor, ChainedTaskAsyncCallback.this);
                    next.addOnCanceledListener(TaskExecutors.backgroundExecutor, ChainedTaskAsyncCallback.this);
                }
            }
        });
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
