package app.analytics.tasks;

/**
 * Task that resets the remote service and flushes the pending tasks.
 */
public final class ServiceResetTask implements Runnable {
    public final ConnectionCallbacks connection;

    public ServiceResetTask(ConnectionCallbacks connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        // The reset with null comes before the flush, so pending tasks are flushed after the
        // service reference is reset.
        MeasurementServiceConnector.clearRemoteService(connection.connector, null);
        MeasurementServiceConnector.runPendingTasks(connection.connector);
    }
}
