package app.tasks;

/**
 * Listener registered on a CancelHandle through addCancelListener, with one no-argument hook.
 */
public interface CancelListener {
    void onCanceled();
}
