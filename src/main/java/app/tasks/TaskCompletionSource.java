/*
 * Producer side of a task: owns a TaskImpl, hands it out typed as Task, and forwards result and
 * exception setters to it. The trySet variants return the boolean that TaskImpl gives back.
 */
package app.tasks;

import androidx.annotation.NonNull;

public class TaskCompletionSource<TResult> {
    public final TaskImpl<TResult> task = new TaskImpl<>();

    public TaskCompletionSource() {
    }

    /**
     * Registers a CancelForwarder, so canceling the handle tries to cancel this source's task.
     */
    public TaskCompletionSource(@NonNull CancelHandle cancellationSignal) {
        cancellationSignal.addCancelListener(new CancelForwarder(this));
    }

    /**
     * Static accessor that CancelForwarder uses to reach the task.
     */
    public static TaskImpl getTaskImpl(TaskCompletionSource source) {
        return source.task;
    }

    @NonNull
    public Task<TResult> getTask(){
        return task;
    }

    public void setException(@NonNull Exception e) {
        task.setException(e);
    }

    public void setResult(TResult result) {
        task.setResult(result);
    }

    public boolean trySetException(@NonNull Exception e) {
        return task.trySetException(e);
    }

    public boolean trySetResult(TResult result) {
        return task.trySetResult(result);
    }


}
