package app.tasks;

/**
 * Runs a failure listener of CancelListenerCallback with the task's exception, unless the
 * callback was cancelled in the meantime.
 */
public final class FailureListenerDispatch implements Runnable {
    public final CancelListenerCallback instance;
    public final Task task;

    public FailureListenerDispatch(CancelListenerCallback instance, Task task) {
        this.instance = instance;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (CancelListenerCallback.getLock(instance)) {
            FailureListener listener = CancelListenerCallback.getListener(instance);
            if (listener != null) {
                listener.onFailure(task.getException());
            }
        }
    }
}
