/*
 * Runs when a service connects. Under the connection's lock, it clears the connecting flag and
 * hands the bound service to the connector only if the connector is not already connected, so an
 * existing connection is kept.
 */
package app.analytics.tasks;

/**
 * Task that is run when the connection callbacks detect the AppMeasurementService has
 * connected successfully.
 */
public final class ServiceConnectedTask implements Runnable {
    public final ConnectionCallbacks connection;
    public final MeasurementService service;

    public ServiceConnectedTask(ConnectionCallbacks connection, MeasurementService service) {
        this.connection = connection;
        this.service = service;
    }

    @Override
    public final void run() {
        // Holding this monitor makes the flag change and the connected check atomic with respect
        // to other code synchronized on the same connection.
        synchronized (connection) {
            ConnectionCallbacks.setConnecting(connection, false);

            if (!connection.connector.isConnected()) {
                connection.connector.getLogger().getVerboseLogger().logMessage("Connected to service");
                connection.connector.setRemoteService(service);
            }
        }
    }
}
