package app.tasks;

/**
 * Runs the cancel callback of FailureListenerCallback, unless the callback was cancelled in the
 * meantime.
 */
public final class CancelCallbackDispatch implements Runnable {
    public final FailureListenerCallback instance;

    public CancelCallbackDispatch(FailureListenerCallback instance) {
        this.instance = instance;
    }

    @Override
    public final void run() {
        synchronized (FailureListenerCallback.getLock(instance)) {
            CancelCallback callback = FailureListenerCallback.getCallback(instance);
            if (callback != null) {
                callback.onCanceled();
            }
        }
    }
}
