package analytics.conversion;

/**
 * Posted when a client's connection was suspended off the manager's thread: handles the
 * suspension on that thread.
 */
public final class ResumeTask implements Runnable {
    public final ApiManager.ApiClientHandler<?> handler;

    public ResumeTask(ApiManager.ApiClientHandler<?> handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // On the manager's looper this starts resolving at once.
        this.handler.onConnectionSuspended(1);
    }
}
