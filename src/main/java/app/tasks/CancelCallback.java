package app.tasks;

/**
 * Callback type that Task.addOnCanceledListener accepts, with one no-argument hook.
 */
public interface CancelCallback {
    void onCanceled();
}
