package app.analytics.tasks;

/**
 * Task that is run when the connection callbacks detect a remote instance of the
 * AppMeasurementService has connected successfully.
 */
public final class RemoteServiceConnectedTask implements Runnable {
    public final ConnectionCallbacks connection;
    public final MeasurementService service;

    public RemoteServiceConnectedTask(ConnectionCallbacks connection, MeasurementService service) {
        this.connection = connection;
        this.service = service;
    }

    @Override
    public final void run() {
        // Same locking rule as ServiceConnectedTask; the only difference is the debug-level log
        // message.
        synchronized (connection) {
            ConnectionCallbacks.setConnecting(connection, false);

            // If a connection already exists, this remote service is ignored rather than replacing
            // it.
            if (!connection.connector.isConnected()) {
                connection.connector.getLogger().getDebugLogger().logMessage("Connected to remote service");
                connection.connector.setRemoteService(service);
            }
        }
    }
}
