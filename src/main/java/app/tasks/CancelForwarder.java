package app.tasks;

/**
 * Listener that tries to cancel a TaskCompletionSource's task with trySetCanceled when it fires.
 */
public final class CancelForwarder implements CancelListener {
    public final TaskCompletionSource taskSource;

    public CancelForwarder(TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public final void onCanceled() {
        TaskCompletionSource.getTaskImpl(this.taskSource).trySetCanceled();
    }
}
